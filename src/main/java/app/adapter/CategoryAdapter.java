/*
 * Binds a list of Category objects to text rows in a RecyclerView and reports taps to the listener
 * as an adapter position. Which row looks selected is not stored here but read from the static
 * SubCategoryListActivity.selectedCategory on each bind, so whoever changes that field must also
 * refresh this adapter for the highlight to move.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallavo.activity.SubCategoryListActivity;

import app.R;
import app.callback.OnItemSelectListener;
import app.model.Category;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    Context context;
    ArrayList<Category> categories;
    OnItemSelectListener listener;

    public CategoryAdapter(Context context,ArrayList<Category> categories, OnItemSelectListener listener){
        this.context=context;
        this.categories =categories;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null; an empty list shows no rows.
        return categories.size();
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position) {
        Category category= this.categories.get(position);

        // Selection is matched by position, not by category id: with selectedCategory set to 2,
        // the third row gets the bordered background and every other row the filled one. Both
        // branches set the same text colour, so only the background marks the selection.
        if (SubCategoryListActivity.selectedCategory == position){
            holder.categoryName.setBackground(context.getResources().getDrawable(R.drawable.bg_black_rounded_border));
            holder.categoryName.setTextColor(context.getResources().getColor(R.color.white_stickers));
        }else {
            holder.categoryName.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_black_filled));
            holder.categoryName.setTextColor(context.getResources().getColor(R.color.white_stickers));
        }
        holder.categoryName.setText(category.name);
        holder.categoryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound, so the listener gets that value
                // even if the list changed without the row being rebound.
                listener.onItemSelected(position);
            }
        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_category, parent, false);
        return new CategoryViewHolder(view);
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryName;

            public CategoryViewHolder(View itemView) {
            super(itemView);
            categoryName = itemView.findViewById(R.id.txtCategoryName);
        }
    }


}
