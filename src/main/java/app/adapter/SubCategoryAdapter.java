/*
 * Lists SubCategory items with a name and a thumbnail and sends the tapped row's position to the
 * listener. The image field may hold either a full URL or a bare file name; the bind step decides
 * which and builds the address Glide loads.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.callback.OnItemSelectListener;
import app.model.SubCategory;

import java.util.ArrayList;

public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.SubCategoryViewHolder> {

    Activity activity;
    OnItemSelectListener listener;
    ArrayList<SubCategory> subCategories;

    public SubCategoryAdapter(Activity activity, ArrayList<SubCategory> subCategories, OnItemSelectListener listener) {
        this.activity = activity;
        this.subCategories = subCategories;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.subCategories.size();
    }


    @Override
    public void onBindViewHolder(SubCategoryViewHolder holder, int position) {
        holder.name.setText(this.subCategories.get(position).name);

        // Any value containing "http" anywhere is loaded as given; for example "a.png" becomes the
        // upload folder address followed by "a.png". The image field must not be null, or this
        // check throws.
        if (this.subCategories.get(position).image.contains("http")){
            com.bumptech.glide.Glide.with(activity)
                    .load(this.subCategories.get(position).image)
                    .placeholder(R.drawable.progress_view)
                    .into(holder.image);
        }else {
            // Plain file names are resolved against the subcategory upload folder
            String imgUrl = "http://cdn.example/assets/uploaded/subcategory/"+this.subCategories.get(position).image;
            com.bumptech.glide.Glide.with(activity)
                    .load(imgUrl)
                    .placeholder(R.drawable.progress_view)
                    .into(holder.image);
        }

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time, passed to the listener unchanged.
                listener.onItemSelected(position);
            }
        });

    }

    @Override
    public SubCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sub_cat_list_item, parent, false);
        return new SubCategoryViewHolder(view);
    }

    public class SubCategoryViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView name;
        RelativeLayout layout;

        SubCategoryViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.imgCat1);
            this.name = itemView.findViewById(R.id.txtSubCat1);
            // Taps are caught on this container, so touching either the name or the image selects
            // the row.
            this.layout = itemView.findViewById(R.id.mainLayOut);
        }
    }
}
