package com.lorvono.wacleaner.ui.android11.mainscreen;

import android.net.Uri;

import java.io.Serializable;

public class CleanerItem implements Serializable {
    private String data, title, totalFiles;
    private int iconRes;



    private long totalSize;

    /**
     * getTotalSize returns the last argument, totalSize; colorRes and folderUri are not kept. The
     * order is data, totalFiles, title, which differs from the order the fields are declared in.
     */
    public CleanerItem( String data, String totalFiles, String title, int iconRes, int colorRes, Uri folderUri, long totalSize) {
        this.data = data;
        this.totalFiles = totalFiles;
        this.title = title;
        this.iconRes = iconRes;
        this.totalSize = totalSize;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getData() {
        return data;
    }

    public long getTotalSize() {
        return totalSize;
    }
    public String getTotalFiles(){
        return totalFiles;
    }
}
