/*
 * Scan tasks call onStart first, may call onProgress while scanning, then onComplete with results.
 */
package com.solvivik.memorybooster.cleanernew.callback;

import com.solvivik.memorybooster.cleanernew.model.CacheItem;

import java.util.ArrayList;

public interface ScanCallback {

    void onStart();
    void onProgress();
    void onComplete(ArrayList<CacheItem> results);
}
