package com.lorreVik.models;

/**
 * One ticked duplicate row: its image path and where it sits (section and row index).
 */
public class SelectedImageDetailsModel {
    private String imagePath;
    private int childIndex;
    private int headerIndex;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getChildIndex() {
        return childIndex;
    }

    public void setChildIndex(int childIndex) {
        this.childIndex = childIndex;
    }

    public int getHeaderIndex() {
        return headerIndex;
    }

    public void setHeaderIndex(int headerIndex) {
        this.headerIndex = headerIndex;
    }
}
