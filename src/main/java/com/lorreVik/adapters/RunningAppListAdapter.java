/*
 * Feeds a ListView with one row per AppInfoModel, showing the app's name, icon, a memory figure in
 * MB and a check box. The list passed in is held by reference, and check changes write into that
 * same list. Each change sets that model's checked flag and then hands the whole list to the
 * SendResponseInterface callback, so the caller can read every current selection from it.
 */
package com.lorreVik.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorreVik.R;
import com.lorreVik.interfaces.SendResponseInterface;
import com.lorreVik.models.AppInfoModel;

import java.util.ArrayList;

public class RunningAppListAdapter extends BaseAdapter {
    Activity context;
    public ArrayList<AppInfoModel> appInfoModelsList;
    SendResponseInterface sendResponseInterface;

    public RunningAppListAdapter(Activity context, ArrayList<AppInfoModel> appInfoModelsList, SendResponseInterface sendResponseInterface) {
        this.context = context;
        this.appInfoModelsList = appInfoModelsList;
        this.sendResponseInterface = sendResponseInterface;
    }

    @Override
    public int getCount() {
        return appInfoModelsList.size();
    }

    @Override
    public Object getItem(int position) {
        return appInfoModelsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        // Rows are recycled: a row is inflated and its child views cached in a ViewHolder tag only
        // when no convertView is offered. Otherwise the cached holder is reused, so findViewById
        // runs once per inflated row, not once per bind.
        ViewHolder holder;
        LayoutInflater inflater = context.getLayoutInflater();
        if (v == null) {
            v = inflater.inflate(R.layout.item_runningapp, null);
            holder = new ViewHolder();
            holder.tv_appName = (TextView) v.findViewById(R.id.tv_appName);
            holder.tv_appSize = (TextView) v.findViewById(R.id.tv_appSize);
            holder.img_appImage = (ImageView) v.findViewById(R.id.img_appImage);
            holder.check_isDelete = (CheckBox) v.findViewById(R.id.check_isDelete);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // getTotalPss is a numeric string, and integer division by 1000 truncates: "45678" gives
        // "45MB" and "999" gives "0MB". A non-numeric value makes parseInt throw
        // NumberFormatException.
        String size=Integer.parseInt(appInfoModelsList.get(position).getTotalPss())/1000+"MB";
        holder.tv_appName.setText(appInfoModelsList.get(position).getAppName());
        holder.tv_appSize.setText(size);

        holder.img_appImage.setImageDrawable(appInfoModelsList.get(position).getAppImage());
        // Drops the recycled row's listener, bound to its previous position, before the restore.
        holder.check_isDelete.setOnCheckedChangeListener(null);
        // Restores the box from the model, so a recycled row never shows the previous item's check
        // state.
        holder.check_isDelete.setChecked(appInfoModelsList.get(position).isChecked());

        // The listener closes over this call's position, which is why it is replaced on every
        // bind. It writes the new state into that model, then reports the full list.
        holder.check_isDelete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                appInfoModelsList.get(position).setChecked(b);
                sendResponseInterface.responseData(appInfoModelsList);

            }
        });

        return v;
    }

    private class ViewHolder {
        TextView tv_appName, tv_appSize;
        ImageView img_appImage;
        CheckBox check_isDelete;
    }
}
