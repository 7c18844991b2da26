/*
 * A bean holding one path string, null until set.
 */
package com.lorreVik.models;

public class ChildDataDocxModel {
    String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
