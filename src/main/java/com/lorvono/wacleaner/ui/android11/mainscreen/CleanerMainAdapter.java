/*
 * Turns a list of CleanerItem entries into rows showing an icon, title, data text and a file
 * count, and reports a tap on a row by its position to OnItemClickListener. Every row uses the one
 * layout, and all its text comes from the item at the bound position.
 */
package com.lorvono.wacleaner.ui.android11.mainscreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import g.model.IdRes;
import g.model.LayoutRes;
import app.media.core.listener.OnItemClickListener;

import java.util.ArrayList;

public class CleanerMainAdapter extends RecyclerView.Adapter<CleanerMainAdapter.CleanerViewHolder> {
    /**
     * The caller's list object is kept, so changes to it show only after the caller notifies the
     * adapter.
     */
    ArrayList<CleanerItem> items;
    Context context;
    OnItemClickListener listener;

    public CleanerMainAdapter(Context context, ArrayList<CleanerItem> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(CleanerViewHolder holder, final int position) {
        holder.title.setText(items.get(position).getTitle()); //setting title
        holder.icon.setImageResource(items.get(position).getIconRes()); //setting icon
        holder.data.setText(items.get(position).getData()); //setting data
        // The count string gets a fixed suffix, so "12" shows as "12 Files".
        holder.totalFiles.setText(items.get(position).getTotalFiles()+" Files");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the position captured at bind time; listener is called without a null
                // check, so the constructor needs a non-null one.
                listener.onItemClick(position);
            }
        });
    }


    @NonNull
    @Override
    public CleanerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes.item_cleaner_main, parent, false);
        CleanerViewHolder viewHolder = new CleanerViewHolder(view);
        return viewHolder;
    }

    class CleanerViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title, totalFiles, data;

        public CleanerViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(IdRes.image);
            title = itemView.findViewById(IdRes.title);
            totalFiles = itemView.findViewById(IdRes.tvTotalFiles);
            data = itemView.findViewById(IdRes.data);
        }
    }
}
