/*
 * Binds the six view fields of a JunkCleanerAdapter.ViewHolder to views found by id in a row view,
 * and clears them again on unbind. The constructor does every lookup at once and fails if any id
 * is missing or has the wrong type. unbind nulls the fields and the target, so calling it twice
 * throws IllegalStateException.
 */
package com.solvivik.memorybooster.cleanernew.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fancyclean.solvivik.memorybooster.R;

public class JunkCleanerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private JunkCleanerAdapter.ViewHolder target;

  public JunkCleanerAdapter$ViewHolder_ViewBinding(JunkCleanerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Lookups run against the row view passed in, so every id must exist in that row's layout.
    target.tvHeading = Utils.findRequiredViewAsType(source, R.id.tvHeading, "field 'tvHeading'", TextView.class);
    target.tvHeadingSize = Utils.findRequiredViewAsType(source, R.id.tvHeadingSize, "field 'tvHeadingSize'", TextView.class);
    target.recylerViewSub = Utils.findRequiredViewAsType(source, R.id.recylerViewSub, "field 'recylerViewSub'", RecyclerView.class);
    target.relativeMain = Utils.findRequiredViewAsType(source, R.id.relativeMain, "field 'relativeMain'", RelativeLayout.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    JunkCleanerAdapter.ViewHolder target = this.target;
    // target is set to null at the end of unbind, which marks this binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.tvHeading = null;
    target.tvHeadingSize = null;
    target.recylerViewSub = null;
    target.relativeMain = null;
    target.checkbox = null;
    target.ivArrow = null;

    this.target = null;
  }
}
