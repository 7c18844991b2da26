package com.lorreVik.models;

import java.util.ArrayList;

/**
 * One section of the duplicate list: its header title and its rows. The getters hand out the
 * stored lists themselves, so rows removed from them leave the section.
 */
public class DataModel {
    private String headerTitle;
    private ArrayList<ChildDataModel> allItemsInSection;
    private ArrayList<ChildDataDocxModel> allDocItemsInSection;

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public ArrayList<ChildDataModel> getAllItemsInSection() {
        return allItemsInSection;
    }

    public void setAllItemsInSection(ArrayList<ChildDataModel> allItemsInSection) {
        this.allItemsInSection = allItemsInSection;
    }

    public ArrayList<ChildDataDocxModel> getAllDocItemsInSection() {
        return allDocItemsInSection;
    }

    public void setAllDocItemsInSection(ArrayList<ChildDataDocxModel> allDocItemsInSection) {
        this.allDocItemsInSection = allDocItemsInSection;
    }
}
