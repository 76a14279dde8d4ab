/*
 * Drawable resource ids. SavedStatusFragment loads loading_animation through Glide as a GIF into
 * its progress view.
 */
package com.ixvilor.statussaver;

import com.fancyclean.solvivik.memorybooster.R;

/**
 * Drawables that this part loads, taken from the generated R.
 */
public final class DrawableIds {
    public static final int ic_delete_status = R.drawable.ic_delete_status;
    public static final int ic_status_download = R.drawable.ic_status_download;
    public static final int loading_animation = R.drawable.loading_animation;
}
