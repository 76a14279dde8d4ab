/*
 * Mutable record for one scan result, ordered by size with the system-cache item last.
 */
package com.solvivik.memorybooster.cleanernew.model;

import android.graphics.drawable.Drawable;

import com.fancyclean.solvivik.memorybooster.R;
import com.solvivik.memorybooster.solvivik.BaseApplication;

public class CacheItem implements Comparable<CacheItem> {

    public String name;
    public long size;
    public String path;
    public Drawable icon;
    public String label;

    public CacheItem() {
    }

    /**
     * The name check comes first, so an item named by the system_cache string sorts after the
     * others whatever its size: sizes 10 and 5 plus a system-cache item of size 1 sort as 5, 10,
     * then that item.
     */
    @Override
    public int compareTo(CacheItem o) {

        String specialItem = BaseApplication.getInstance().getString(R.string.system_cache);
        if(name != null && name.equals(specialItem)){
            return 1;
        }

        if(o.name != null && o.name.equals(specialItem)){
            return -1;
        }

        if(size > o.size)
            return 1;
        else if(size < o.size)
            return -1;
        else
            return 0;
    }
}
