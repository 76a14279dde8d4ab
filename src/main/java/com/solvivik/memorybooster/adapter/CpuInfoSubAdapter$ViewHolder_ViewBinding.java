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
    target.textView1 = Utils.c(source, R.id.textView1, "field 'textView1'", TextView.class);
    target.textView2 = Utils.c(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.view = Utils.b(source, R.id.view, "field 'view'");
  }
}
