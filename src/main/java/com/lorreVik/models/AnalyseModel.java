package com.lorreVik.models;

import java.io.Serializable;

/**
 * One file or folder found by AnalyseUtils: its name, absolute path, length in bytes, the length
 * as a display string and the user's tick. Lists of it travel as Serializable intent extras.
 */
public class AnalyseModel implements Serializable {
    private String name;
    private String path;
    private double length;
    private String size;
    private boolean checkde = false;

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

    public double getLength() {
        return length;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public boolean isCheckde() {
        return checkde;
    }

    public void setCheckde(boolean checkde) {
        this.checkde = checkde;
    }
}
