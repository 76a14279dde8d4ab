package com.solvivik.memorybooster.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fancyclean.solvivik.memorybooster.R;

public class CpuInfoSubAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CpuInfoSubAdapter$ViewHolder_ViewBinding(CpuInfoSubAdapter.ViewHolder target,
      View source) {
    // The two labels are bound as TextView, but view is bound as a plain View because only its
    // visibility changes.
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  public void unbind() {
    // The constructor keeps no reference to the holder or its views, so nothing is held here.
  }
}
