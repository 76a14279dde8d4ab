/*
 * Plain holder for a named list of cache items with a size.
 */
package com.solvivik.memorybooster.cleanernew.model;

import java.util.ArrayList;

public class CacheGroup {

    public ArrayList<CacheItem> items;
    public String name;
    public long size;
}
