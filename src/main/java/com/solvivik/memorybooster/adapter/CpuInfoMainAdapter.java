/*
 * Shows a list of groups in which each outer row holds its own nested vertical list of that
 * group's entries. Rows inflate item_listview, and the ViewHolder constructor runs
 * ButterKnife.bind to fill itemRecyclerView. Binding a row gives that nested list a fresh layout
 * manager and a fresh CpuInfoSubAdapter built from the group's entries. The layoutManager and
 * subAdapter fields are overwritten on every bind, so they only ever refer to the most recently
 * bound row's objects.
 */
package com.solvivik.memorybooster.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.booster.memory.model.CpuInfoGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fancyclean.solvivik.memorybooster.R;

import java.util.ArrayList;

public class CpuInfoMainAdapter extends RecyclerView.Adapter<CpuInfoMainAdapter.ViewHolder> {

    Activity activity;
    ArrayList<CpuInfoGroup> items;
    LayoutInflater inflater;
    LinearLayoutManager layoutManager;
    CpuInfoSubAdapter subAdapter;

    /**
     * sectionNumber is unused. The list is stored as is, not copied.
     */
    public CpuInfoMainAdapter(Activity activity, int sectionNumber, ArrayList<CpuInfoGroup> groups) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.activity = activity;
        items = groups;
    }

    @Override
    public CpuInfoMainAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = inflater.inflate(R.layout.item_listview, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CpuInfoMainAdapter.ViewHolder holder, int position) {

        // A new manager is created on every bind because RecyclerView rejects a LayoutManager that
        // is already attached to another RecyclerView, so sharing one across rows would throw.
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        holder.itemRecyclerView.setLayoutManager(layoutManager);

        // Builds a new sub-adapter on each bind, so a recycled holder drops the previous group's
        // entries and shows only the group at this position.
        subAdapter = new CpuInfoSubAdapter(activity, items.get(position).entries);
        holder.itemRecyclerView.setAdapter(subAdapter);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.itemRecyclerView)
        RecyclerView itemRecyclerView;

        public ViewHolder(View itemView) {
            super(itemView);

            // This must run before onBindViewHolder, which reads itemRecyclerView.
            ButterKnife.bind(this,itemView);
        }

    }
}
