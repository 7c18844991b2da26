package com.lorreVik.models;

/**
 * One duplicate image row: the file path as name, its "WxH" resolution, its size in bytes and
 * whether the row is ticked.
 */
public class ChildDataModel {
    private String name;
    private String resolution;
    private double size;
    private boolean isSelected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
