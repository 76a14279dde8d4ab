/*
 * Mutable bean filled one value at a time through setters, with getters reading the values back.
 * Size is kept both as a number and as display text, set by separate calls, so nothing keeps the
 * two in step.
 */
package com.lorvono.wacleaner.ui.model;

/**
 * One file of a category list: name, path, modified time, size, icon, colour, extension and a
 * selection flag. The icon is written by setIcon and read by getIconRes.
 */
public class FileItem {
    private String name;
    private String path;
    /**
     * date and size are boxed and stay null until their setters run, so unboxing them before that
     * throws NullPointerException.
     */
    private Long date;
    private Long size;
    private String sizeText;
    private int iconRes;
    private int color;
    private String extension;
    /**
     * selected starts false and changes only through setSelected.
     */
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getSizeText() {
        return sizeText;
    }

    public void setSizeText(String sizeText) {
        this.sizeText = sizeText;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIcon(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
