/*
 * To get the actual colour value, resolve the id through a Context's resources.
 */
package com.ixvilor.statussaver;

import com.fancyclean.solvivik.memorybooster.R;

/**
 * Colours that this part reads, taken from the generated R.
 */
public final class ColorResIds {
    public static final int black = R.color.black;
}
