package com.solvivik.memorybooster.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fancyclean.solvivik.memorybooster.R;

public class CpuInfoMainAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CpuInfoMainAdapter$ViewHolder_ViewBinding(CpuInfoMainAdapter.ViewHolder target,
      View source) {
    // Sets the holder's itemRecyclerView from the row view found by R.id.itemRecyclerView.
    target.itemRecyclerView = Utils.findRequiredViewAsType(source, R.id.itemRecyclerView, "field 'itemRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The constructor keeps no reference to the holder or its views, so nothing is held here.
  }
}
