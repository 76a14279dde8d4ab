/*
 * Row data that never changes after construction: the constructor sets every value and getters
 * only read them. The size is kept as ready display text, while the file count stays numeric for
 * callers that need to count.
 */
package com.lorvono.wacleaner.ui.model;

/**
 * One row of the main cleaner list: a category's name, formatted size, folder path, icon and file
 * count.
 */
public class CategoryItem {
    private String name;
    private String size;
    private String path;
    private int imageRes;
    private int fileCount;

    public CategoryItem(String name, String size, String path, int imageRes, int colorRes, int fileCount) {
        this.name = name;
        this.size = size;
        this.path = path;
        this.imageRes = imageRes;
        this.fileCount = fileCount;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public String getPath() {
        return path;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getFileCount() {
        return fileCount;
    }
}
