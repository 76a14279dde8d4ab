/*
 * Shows status items in a RecyclerView, loading each with Glide and showing a video marker on
 * names ending in ".mp4". Selection state lives in two lists: checkedStates holds one flag per
 * position and selectedItems holds the chosen items themselves. toggleSelection keeps both lists
 * in step and reports the count through OnItemActionListener. Once anything is selected, a tap
 * toggles instead of opening, and a long press starts selection only from an empty state. Share,
 * download and open actions go straight to the listener by position.
 */
package com.ixvilor.statussaver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvilor.statussaver.DrawableIds;
import com.ixvilor.statussaver.IdResources;
import com.ixvilor.statussaver.LayoutIds;

import java.io.File;
import java.util.ArrayList;

public class StatusGridAdapter extends RecyclerView.Adapter<StatusGridAdapter.StatusViewHolder> {

    ArrayList<Object> items = new ArrayList<>();
    /**
     * Built in the constructor with one false per item, so it must stay the same length as items.
     * get(position) fails if items grows while this adapter is still in use.
     */
    ArrayList<Boolean> checkedStates = new ArrayList<>();

    /**
     * Holds the selected item objects in the order they were picked. contains and remove compare
     * them by equals.
     */
    ArrayList<Object> selectedItems = new ArrayList<>();
    Context context;
    OnItemActionListener listener;
    /**
     * Only changes which icon the download button shows; a click on it still calls onDownload.
     */
    boolean deleteMode;

    public StatusGridAdapter(Context context, ArrayList<Object> items,
                             boolean deleteMode, OnItemActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.deleteMode = deleteMode;

        selectedItems = new ArrayList<>();
        checkedStates = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            checkedStates.add(false);
        }
        // Reports an empty selection at once (position 0, count 0, null list), so the listener
        // starts from a known state.
        listener.onSelectionChanged(
                0, 0, null);
    }

    /**
     * Flips the flag at position, the checkbox and the item's membership in selectedItems
     * together. For example, selecting position 2 and then 5 ends with onSelectionChanged(5, 2,
     * list). Clearing 5 and then 2 ends with onSelectionChanged(2, 0, null).
     */
    private void toggleSelection(StatusViewHolder holder, int position) {
        if (checkedStates.get(position)) {
            checkedStates.set(position, false);
            holder.checkBox.setChecked(false);
            if (selectedItems.contains(items.get(position)))
                selectedItems.remove(items.get(position));
        } else {
            checkedStates.set(position, true);
            holder.checkBox.setChecked(true);
            if (!selectedItems.contains(items.get(position)))
                selectedItems.add(items.get(position));
        }

        // An empty selection is reported with a null list rather than an empty one, so listeners
        // must check the count before using the list. The non-empty case passes the adapter's own
        // list, not a copy.
        if (selectedItems != null && selectedItems.size() > 0) {
            listener.onSelectionChanged(position, selectedItems.size(), selectedItems);
        } else {
            listener.onSelectionChanged(position, 0, null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the adapter's own list. Changing it does not update checkedStates or the checkboxes.
     */
    public ArrayList<Object> getSelectedItems() {
        return selectedItems;
    }


    @Override
    public void onBindViewHolder(StatusViewHolder holder, int position) {
        if (deleteMode)
            holder.downloadButton.setImageDrawable
                    (context.getResources().getDrawable(DrawableIds.ic_delete_status));
        else
            holder.downloadButton.setImageDrawable
                    (context.getResources().getDrawable(DrawableIds.ic_status_download));

        // Non-File items are handed to Glide as they are, and their video marker depends on
        // toString(). The ".mp4" check is case-sensitive, so "clip.MP4" shows no marker.
        if (items.get(position) instanceof File) {
            File file = (File) items.get(position);
            Glide.with(context).load(file).into(holder.image);
            holder.videoContainer.setVisibility(file.getName().endsWith(".mp4") ? View.VISIBLE : View.GONE);
        } else {
            Glide.with(context).load(items.get(position)).into(holder.image);
            holder.videoContainer.setVisibility(items.get(position).toString()
                    .endsWith(".mp4") ? View.VISIBLE : View.GONE);
        }

        // Each of these listeners captures the position passed to this bind.
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShare(position);
            }
        });

        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDownload(position);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap opens the item only while nothing is selected; otherwise it adds the item
                // to or removes it from the selection.
                if (selectedItems.size() > 0) {
                    toggleSelection(holder, position);
                } else {
                    listener.onItemClick(position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (selectedItems.size() == 0) {
                    toggleSelection(holder, position);
                }
                // Returning true consumes the long press, so the click listener does not also run
                // for it.
                return true;
            }
        });

        // The checkbox area toggles in either state, so selection can also start from here.
        holder.checkContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelection(holder, position);
            }
        });

        // Holders are reused, so the checkbox must be reset from checkedStates on every bind. The
        // size check skips this when the list is empty.
        if (checkedStates.size() > 0) {
            if (checkedStates.get(position))
                holder.checkBox.setChecked(true);
            else
                holder.checkBox.setChecked(false);
        }
    }

    @Override
    public StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context)
                .inflate(LayoutIds.item_status_saver_main, parent, false);
        return new StatusViewHolder(v);
    }

    public interface OnItemActionListener {

        void onItemClick(int position);                                // item click

        void onShare(int position);                     // callback on share status

        void onDownload(int position);          // callback on download status

        /**
         * countSelected is 0 exactly when selectedItems is null. position is the item last
         * toggled, or 0 from the constructor.
         */
        void onSelectionChanged(int position, int countSelected,
                                ArrayList<Object> selectedItems);
        // callback on when selected items change for multi selection
    }

    public class StatusViewHolder extends RecyclerView.ViewHolder
    {
        ImageView image, downloadButton, shareButton;
        RelativeLayout videoContainer, checkContainer;
        CheckBox checkBox;

        /**
         * Looks up each child view once, so every later bind reuses these references.
         */
        public StatusViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(IdResources.ivStatus);
            videoContainer = itemView.findViewById(IdResources.rlVideo);
            shareButton = itemView.findViewById(IdResources.ivShare);
            downloadButton = itemView.findViewById(IdResources.ivDownload);
            checkBox = itemView.findViewById(IdResources.checkbox);
            checkContainer = itemView.findViewById(IdResources.relativeCheckUncheck);
        }
    }
}
