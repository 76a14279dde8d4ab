/*
 * Shows one group's entries as label and value rows, with a divider view under each row except the
 * last. Each row inflates item_cpu_info_sub, and ButterKnife fills its two text views and the
 * divider. The caller supplies the entry list, which replaces the empty list created by the field
 * initializer.
 */
package com.solvivik.memorybooster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.booster.memory.model.CpuInfoGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fancyclean.solvivik.memorybooster.R;

import java.util.ArrayList;

public class CpuInfoSubAdapter extends RecyclerView.Adapter<CpuInfoSubAdapter.ViewHolder> {

    Context context;
    ArrayList<CpuInfoGroup.Entry> items = new ArrayList<>();

    public CpuInfoSubAdapter(Context context, ArrayList<CpuInfoGroup.Entry> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public CpuInfoSubAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_cpu_info_sub, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CpuInfoSubAdapter.ViewHolder holder, int position) {

        holder.textView1.setText(items.get(position).getLabel());
        holder.textView2.setText(items.get(position).getValue());

        // With 3 entries, positions 0 and 1 show the divider and position 2 hides it, and a single
        // entry gets no divider. The else branch matters because a recycled holder may still be
        // GONE from an earlier last-row bind.
        if(position == items.size()-1){
            holder.view.setVisibility(View.GONE);
        }else{
            holder.view.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textView1)
        TextView textView1;

        @BindView(R.id.textView2)
        TextView textView2;

        @BindView(R.id.view)
        View view;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this,itemView);
        }

    }
}
