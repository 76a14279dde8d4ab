/*
 * Binds the five view fields of a JunkCleanerSubAdapter.ViewHolder to views in an item row, and
 * clears them on unbind. Every lookup is required, so a missing id or wrong view type makes the
 * constructor throw. unbind nulls the fields and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.solvivik.memorybooster.cleanernew.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fancyclean.solvivik.memorybooster.R;

public class JunkCleanerSubAdapter$ViewHolder_ViewBinding implements Unbinder {
  private JunkCleanerSubAdapter.ViewHolder target;

  public JunkCleanerSubAdapter$ViewHolder_ViewBinding(JunkCleanerSubAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTitleSub = Utils.findRequiredViewAsType(source, R.id.tvTitleSub, "field 'tvTitleSub'", TextView.class);
    target.tvSizeSub = Utils.findRequiredViewAsType(source, R.id.tvSizeSub, "field 'tvSizeSub'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // ivAppIcon and tvAppName are looked up for every row, though only app cache rows show them.
    target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.ivAppIcon, "field 'ivAppIcon'", ImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", TextView.class);
  }

  @Override
  public void unbind() {
    JunkCleanerSubAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.tvTitleSub = null;
    target.tvSizeSub = null;
    target.checkbox = null;
    target.ivAppIcon = null;
    target.tvAppName = null;

    this.target = null;
  }
}
