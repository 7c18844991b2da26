/*
 * Feeds an ExpandableListView with one group per AppInfoModel, and each group expands to five
 * child rows. Group rows inflate item_apps_details and child rows inflate item_app_sub_detail,
 * reusing convertView when one is given. Neither kind of row is filled with model data here.
 * getGroup and getChild both return the model at the group position.
 */
package com.lorreVik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.lorreVik.R;
import com.lorreVik.models.AppInfoModel;

import java.util.ArrayList;

public class CustomExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<AppInfoModel> appInfoModelsList;

    public CustomExpandableListAdapter(Context context, ArrayList<AppInfoModel> appInfoModelsList) {
        this.context = context;
        this.appInfoModelsList = appInfoModelsList;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is not used, so all five children of a group return the same model that
        // getGroup returns.
        return appInfoModelsList.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is only the position inside its group, so children of different groups
        // share ids 0 to 4.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_app_sub_detail, null);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A fixed count, so every group expands to five children whatever its model holds.
        return 5;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return appInfoModelsList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return appInfoModelsList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The id is the group's position, which is why hasStableIds below reports false.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_apps_details, null);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions and change when the list changes, so they are not declared
        // stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
