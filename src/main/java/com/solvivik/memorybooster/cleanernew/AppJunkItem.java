package com.solvivik.memorybooster.cleanernew;

import android.graphics.drawable.Drawable;

/**
 * Holder with public mutable fields. Each field stays null until it is assigned.
 */
public class AppJunkItem {
    public String title, appName;
    public Drawable icon;
}
