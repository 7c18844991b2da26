/*
 * Backs a ListView with one row per AppInfoModel showing the app's name, its icon and its cache
 * size. getView reuses a recycled row through the ViewHolder kept in the row's tag, then parses
 * the cache size string and picks MB, KB or B for display. Every item id is 0.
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

public class DialogCleardataAdapter extends BaseAdapter {
    Activity context;

    public ArrayList<AppInfoModel> appInfoModelsList;

    public DialogCleardataAdapter(Activity context, ArrayList<AppInfoModel> appInfoModelsList) {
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
        // Every row reports id 0, so the id cannot tell rows apart and callers have to use the
        // position.
        return 0;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewgroup) {

        LayoutInflater inflater = context.getLayoutInflater();
        ViewHolder holder;

        // A new row is inflated and its views are looked up once. The holder stored in the tag
        // spares those findViewById calls whenever the row is recycled.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_uninstall_dialog, null);

            holder = new ViewHolder();

            holder.tv_appName = (TextView) convertView.findViewById(R.id.tv_appName);
            holder.tv_appSize = (TextView) convertView.findViewById(R.id.tv_appSize);
            holder.img_appImage = (ImageView) convertView.findViewById(R.id.img_appImage);

            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder set when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        // Read as a long, so caches of 2 GiB and more fit; a null or non-numeric value throws
        // NumberFormatException.
        long cacheSize = Long.parseLong(appInfoModelsList.get(i).getAppCacheSize());

        // Divided as a double, so 5,767,168 bytes gives 5.5MB and 1,572,864 bytes 1.5MB. Values of
        // 1 MB or less show in KB, and of 1,024 bytes or less in bytes.
        double sizeInMb = cacheSize / (1024.0 * 1024);

        if (sizeInMb > 1) {
            holder.tv_appSize.setText(MemoryDetailUtils.returnToDecimalPlaces(sizeInMb) + "MB");
        } else {
            double sizeInKb = cacheSize / 1024.0;
            if (sizeInKb > 1) {
                holder.tv_appSize.setText(MemoryDetailUtils.returnToDecimalPlaces(sizeInKb) + "KB");
            } else {

                // Counts of 1,024 bytes or less, including 0, are shown without scaling.
                holder.tv_appSize.setText(MemoryDetailUtils.returnToDecimalPlaces(cacheSize) + "B");
            }
        }


        holder.tv_appName.setText(appInfoModelsList.get(i).getAppName());
        holder.img_appImage.setImageDrawable(appInfoModelsList.get(i).getAppImage());

        return convertView;
    }

    /**
     * Holds the three child views of one row and is stored as that row view's tag.
     */
    private class ViewHolder {
        TextView tv_appName;
        TextView tv_appSize;
        ImageView img_appImage;
    }
}
