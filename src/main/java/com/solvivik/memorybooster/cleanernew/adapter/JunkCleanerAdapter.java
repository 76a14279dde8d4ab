/*
 * Shows cache categories as expandable rows, each holding a nested JunkCleanerSubAdapter list of
 * its items, and keeps one checked flag per category. Binding a row rebuilds its sub adapter from
 * the category's flag. Checking the row's checkbox reports to OnCategoryCheckedListener and
 * rebuilds the sub list so all its items follow. The static skipCheckCallback flag is shared with
 * JunkCleanerSubAdapter: when a sub item change flips the category checkbox, the flag makes the
 * next category callback only store the state, without reporting or rebuilding the items.
 */
package com.solvivik.memorybooster.cleanernew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fancyclean.solvivik.memorybooster.R;
import com.solvivik.memorybooster.cleanernew.model.CacheGroup;

import app.ads.AppUtils;

import java.util.ArrayList;

public class JunkCleanerAdapter extends RecyclerView.Adapter<JunkCleanerAdapter.ViewHolder> {

    ArrayList<CacheGroup> categories;
    Context context;
    LinearLayoutManager layoutManager;
    OnSubItemCheckedListener subItemListener;
    OnCategoryCheckedListener categoryListener;
    /**
     * Indexed like categories and sized to them once in the constructor; onBindViewHolder and the
     * checkbox listener read and write it by position.
     */
    ArrayList<Boolean> checkedStates = new ArrayList<>();

    public JunkCleanerAdapter(Context context, ArrayList<CacheGroup> categories, OnSubItemCheckedListener subItemListener, OnCategoryCheckedListener categoryListener) {
        this.context = context;
        this.categories = categories;
        this.subItemListener = subItemListener;
        this.categoryListener = categoryListener;
        //Add all categories default checked
        for (int i = 0; i < categories.size(); i++)
            checkedStates.add(true);
    }

    // Set by the sub adapter before it updates a category checkbox, so that the category callback is skipped once
    public static boolean skipCheckCallback;

    @Override
    public JunkCleanerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_junk_cleaner_new, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Replacing the adapter resets every item to isChecked and discards item-level choices; the
     * category checkbox is passed so item changes can update it.
     */
    private void updateSubAdapter(ViewHolder holder, boolean isChecked, int position) {

        JunkCleanerSubAdapter junkCleanerSubAdapter = new JunkCleanerSubAdapter(context, categories.get(position).items, position, subItemListener, isChecked, holder.checkbox, categories.get(position).name);
        holder.recylerViewSub.setAdapter(junkCleanerSubAdapter);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.tvHeading.setText(categories.get(position).name);
        holder.tvHeadingSize.setText(AppUtils.formatFileSize(categories.get(position).size));
        // Each bind creates a new layout manager because one manager cannot be attached to two
        // RecyclerViews; the field only holds the latest one.
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);

        holder.recylerViewSub.setLayoutManager(layoutManager);
        // Each bind rebuilds the item list with every item taking the category's saved state, so
        // an unchecked category also drops the items still selected in it.
        if (!checkedStates.get(position)) categoryListener.onCategoryChecked(position, false);
        updateSubAdapter(holder, checkedStates.get(position), position);

        // Only the first two categories can collapse; both the arrow visibility and the click
        // toggle test for position 0 or 1.
        if (position == 0 || position == 1)
            holder.ivArrow.setVisibility(View.VISIBLE);
        else
            holder.ivArrow.setVisibility(View.GONE);

        holder.relativeMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (position == 0 || position == 1) {
                    // Rotation 270 marks a collapsed list and 90 an expanded one.
                    if (holder.recylerViewSub.getVisibility() == View.VISIBLE) {
                        holder.recylerViewSub.setVisibility(View.GONE);
                        holder.ivArrow.setRotation(270f);
                    } else {
                        holder.recylerViewSub.setVisibility(View.VISIBLE);
                        holder.ivArrow.setRotation(90f);
                    }
                }

            }
        });

        // A recycled row still holds the listener of the row it showed before.
        holder.checkbox.setOnCheckedChangeListener(null);
        // Set while no listener is attached, so restoring the saved state fires no callback.
        if (checkedStates.get(position) == true)
            holder.checkbox.setChecked(true);
        else
            holder.checkbox.setChecked(false);

        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The state is saved even when the callback is skipped, so a later bind shows the
                // box as the sub adapter left it.
                checkedStates.set(position, isChecked);
                // Example: with two items checked, unchecking one makes the sub adapter set the
                // flag and uncheck this box. Because the flag is true here, the other item stays
                // checked instead of being reset by a rebuild.
                if (!skipCheckCallback) {
                    categoryListener.onCategoryChecked(position, checkedStates.get(position));
                    updateSubAdapter(holder, isChecked, position);
                }
                // Reset after every change, so only the single change that the sub adapter
                // announced is skipped.
                skipCheckCallback = false;
            }
        });
    }


    /**
     * Fields are filled by ButterKnife.bind through JunkCleanerAdapter$ViewHolder_ViewBinding,
     * which assigns them directly, so they cannot be private.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvHeading)
        TextView tvHeading;
        @BindView(R.id.tvHeadingSize)
        TextView tvHeadingSize;
        @BindView(R.id.ivArrow)
        ImageView ivArrow;
        @BindView(R.id.recylerViewSub)
        RecyclerView recylerViewSub;
        @BindView(R.id.relativeMain)
        RelativeLayout relativeMain;
        @BindView(R.id.checkbox)
        CheckBox checkbox;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The positions passed are indexes into categories and into that category's items.
     */
    public interface OnSubItemCheckedListener {
        void onSubItemChecked(int categoryPosition, int subItemPosition, boolean isChecked);
    }

    public interface OnCategoryCheckedListener {
        void onCategoryChecked(int categoryPosition, boolean isChecked);
    }
}
