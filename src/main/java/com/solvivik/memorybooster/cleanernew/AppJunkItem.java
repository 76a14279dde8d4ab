/*
 * Holds one app's package name, display name and icon as a plain record.
 */
package com.solvivik.memorybooster.cleanernew;

import android.graphics.drawable.Drawable;

public class AppJunkItem {
    public String packageName, appName;
    public Drawable icon;
}
