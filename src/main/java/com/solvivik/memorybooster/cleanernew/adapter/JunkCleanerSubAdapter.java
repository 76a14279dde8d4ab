/*
 * Lists the cache items of one category with a checkbox each, holding one checked flag per item
 * that starts from the category's state. Checking an item reports it through
 * OnSubItemCheckedListener with the category index. It then recomputes whether all items are
 * checked and pushes that result onto the category row's checkbox. Before changing that checkbox
 * it sets JunkCleanerAdapter.skipCheckCallback, so the parent stores the new state without
 * rebuilding this adapter. Rows of the app cache category also show the app's icon and label.
 */
package com.solvivik.memorybooster.cleanernew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fancyclean.solvivik.memorybooster.R;
import com.solvivik.memorybooster.cleanernew.model.CacheItem;

import app.ads.AppUtils;

import java.util.ArrayList;

public class JunkCleanerSubAdapter extends RecyclerView.Adapter<JunkCleanerSubAdapter.ViewHolder> {

    ArrayList<CacheItem> items;
    Context context;
    int categoryIndex;
    CheckBox categoryCheckbox;
    String categoryName;
    JunkCleanerAdapter.OnSubItemCheckedListener categoryListener;
    /**
     * One flag per item, all equal to isChecked at construction; the parent creates a new instance
     * on every rebind or category check.
     */
    ArrayList<Boolean> checkedStates = new ArrayList<>();

    public JunkCleanerSubAdapter(Context context, ArrayList<CacheItem> items, int categoryIndex, JunkCleanerAdapter.OnSubItemCheckedListener categoryListener, boolean isChecked, CheckBox categoryCheckbox, String categoryName) {
        this.context = context;
        this.items = items;
        this.categoryIndex = categoryIndex;
        this.categoryListener = categoryListener;
        this.categoryCheckbox = categoryCheckbox;
        this.categoryName = categoryName;
        for (int i = 0; i < items.size(); i++) {
            if (isChecked)
                checkedStates.add(true);
            else
                checkedStates.add(false);
        }


    }

    @Override
    public JunkCleanerSubAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_junk_cleaner_sub, parent, false);

        return new ViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The category is matched by its display name against a string resource, so icons appear
        // only when the name equals that resource text.
        if (this.categoryName.equals(context.getString(R.string.app_cache))) {
            holder.ivAppIcon.setVisibility(View.VISIBLE);
            holder.tvAppName.setVisibility(View.VISIBLE);
            // The null cases clear the icon and the label so a recycled row shows nothing of its
            // previous app.
            if (items.get(position).icon != null)
                holder.ivAppIcon.setImageDrawable(items.get(position).icon);
            else
                holder.ivAppIcon.setImageDrawable(null);
            if (items.get(position).label != null)
                holder.tvAppName.setText(items.get(position).label);
            else
                holder.tvAppName.setText("");
        } else {
            holder.ivAppIcon.setVisibility(View.GONE);
            holder.tvAppName.setVisibility(View.GONE);
        }

        holder.tvTitleSub.setText(items.get(position).name);
        holder.tvSizeSub.setText(AppUtils.formatFileSize(items.get(position).size));

        // A recycled row still holds the listener of the row it showed before.
        holder.checkbox.setOnCheckedChangeListener(null);
        // Restored while no listener is attached, so scrolling rows back into view fires no
        // callbacks.
        if (checkedStates.get(position) == true)
            holder.checkbox.setChecked(true);
        else
            holder.checkbox.setChecked(false);

        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                checkedStates.set(position, isChecked);
                categoryListener.onSubItemChecked(categoryIndex, position, isChecked);

                // isChecked now becomes "all items checked": it stays true only when no flag is
                // false, and for an uncheck it is already false. Example: three items with one
                // unchecked gives false.
                for (int i = 0; i < checkedStates.size(); i++) {
                    if (checkedStates.get(i) != true) {
                        isChecked = false;
                        break;
                    }
                }

                // Only flag the skip when the category checkbox really changes, otherwise its callback never resets it
                if (categoryCheckbox.isChecked() != isChecked) {
                    JunkCleanerAdapter.skipCheckCallback = true;
                    if (isChecked)
                        categoryCheckbox.setChecked(true);
                    else
                        categoryCheckbox.setChecked(false);
                }

            }
        });
    }


    /**
     * Fields are assigned directly by JunkCleanerSubAdapter$ViewHolder_ViewBinding through
     * ButterKnife.bind, so they cannot be private.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTitleSub)
        TextView tvTitleSub;
        @BindView(R.id.tvSizeSub)
        TextView tvSizeSub;
        @BindView(R.id.tvAppName)
        TextView tvAppName;
        @BindView(R.id.checkbox)
        CheckBox checkbox;
        @BindView(R.id.ivAppIcon)
        ImageView ivAppIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
