/*
 * Lists apps in a ListView, one row per AppInfoModel, showing the name, the icon and the app's
 * total size. Rows are recycled through a ViewHolder kept in the view's tag. Each getView parses
 * the total size string and scales it to MB, KB or B. All item ids are 0.
 */
package com.lorreVik.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorreVik.R;
import com.lorreVik.models.AppInfoModel;
import com.lorreVik.utils.MemoryDetailUtils;

import java.util.ArrayList;

public class DialogListAdapter extends BaseAdapter {
    Activity context;

    public ArrayList<AppInfoModel> appInfoModelsList;

    public DialogListAdapter(Activity context, ArrayList<AppInfoModel> appInfoModelsList) {
        this.context = context;
        this.appInfoModelsList = appInfoModelsList;
    }

    @Override
    public int getCount() {
        return appInfoModelsList.size();
    }

    @Override
    public Object getItem(int i) {
        return appInfoModelsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The same id 0 is returned for every position, so ids do not identify rows.
        return 0;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewgroup) {

        LayoutInflater inflater = context.getLayoutInflater();
        ViewHolder holder;

        // Only a new row is inflated and searched for its views. Recycled rows get their holder
        // back from the tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_uninstall_dialog, null);

            holder = new ViewHolder();

            holder.tv_appName = (TextView) convertView.findViewById(R.id.tv_appName);
            holder.tv_appSize = (TextView) convertView.findViewById(R.id.tv_appSize);
            holder.img_appImage = (ImageView) convertView.findViewById(R.id.img_appImage);

            convertView.setTag(holder);
        } else {
            // The holder was attached to this view the first time it was inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        // The total size string is read as a long, so sizes of 2 GiB and more fit; a null value or
        // text throws NumberFormatException.
        long totalSize = Long.parseLong(appInfoModelsList.get(i).getAppTotalSize());

        // Divided as a double, so 3,670,016 bytes shows as 3.5MB. Anything up to 1 MB drops to KB,
        // and up to 1,024 bytes to B.
        double sizeInMb = totalSize / (1024.0 * 1024);

        if (sizeInMb > 1) {
            holder.tv_appSize.setText(MemoryDetailUtils.returnToDecimalPlaces(sizeInMb) + "MB");
        } else {
            double sizeInKb = totalSize / 1024.0;
            if (sizeInKb > 1) {
                holder.tv_appSize.setText(MemoryDetailUtils.returnToDecimalPlaces(sizeInKb) + "KB");
            } else {

                // For example, a total of 800 bytes stays in this branch and shows as bytes.
                holder.tv_appSize.setText(MemoryDetailUtils.returnToDecimalPlaces(totalSize) + "B");
            }
        }


        holder.tv_appName.setText(appInfoModelsList.get(i).getAppName());
        holder.img_appImage.setImageDrawable(appInfoModelsList.get(i).getAppImage());


        return convertView;
    }

    /**
     * Caches the name, size and icon views of one row so that rebinding does not search the layout
     * again.
     */
    private class ViewHolder {
        TextView tv_appName;
        TextView tv_appSize;
        ImageView img_appImage;
    }
}
