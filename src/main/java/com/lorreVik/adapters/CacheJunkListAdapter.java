/*
 * ListView adapter for cache junk: one row per app, showing the sum of its internal and external
 * cache sizes through AnalyseUtils.getFileSize. The check state lives in the model. A toggle
 * writes the new state to that row's item and then passes the whole list to
 * JunkDeleteInterface.junkDelete, so the caller works from the full set of checked items. Rows are
 * reused through a ViewHolder kept in the view tag.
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
import com.lorreVik.interfaces.JunkDeleteInterface;
import com.lorreVik.models.AppInfoModel;
import com.lorreVik.utils.AnalyseUtils;

import java.util.ArrayList;

public class CacheJunkListAdapter extends BaseAdapter {
    public ArrayList<AppInfoModel> appInfoModelsList;
    Activity context;
    JunkDeleteInterface junkDeleteInterface;

    public CacheJunkListAdapter(Activity context, ArrayList<AppInfoModel> appInfoModelsList, JunkDeleteInterface junkDeleteInterface) {
        this.context = context;
        this.appInfoModelsList = appInfoModelsList;
        this.junkDeleteInterface = junkDeleteInterface;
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
        // All rows report id 0, so row identity comes only from the position.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        LayoutInflater inflater = context.getLayoutInflater();
        if (view == null) {
            view = inflater.inflate(R.layout.item_cache_junk, null);
            holder = new ViewHolder();
            holder.tv_appSize = view.findViewById(R.id.tv_appSize);
            holder.tv_appName = view.findViewById(R.id.tv_appName);
            holder.img_appImage = view.findViewById(R.id.img_appImage);
            holder.check_isDelete = view.findViewById(R.id.check_isDelete);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Both cache sizes are byte-count strings that must parse as numbers. Example: "1024" plus
        // "2048" gives 3072.0 bytes for getFileSize.
        Double finalCalculateSize = Double.parseDouble(appInfoModelsList.get(position).getAppCacheSize()) + Double.parseDouble(appInfoModelsList.get(position).getExternalCacheSize());

        holder.tv_appSize.setText(AnalyseUtils.getFileSize(finalCalculateSize));
        holder.tv_appName.setText(appInfoModelsList.get(position).getAppName());
        holder.img_appImage.setImageDrawable(appInfoModelsList.get(position).getAppImage());

        // Detach the recycled row's listener so it does not update the old position
        holder.check_isDelete.setOnCheckedChangeListener(null);
        // Restores the model's check state while no listener is attached, so recycling never
        // changes the model.
        if (appInfoModelsList.get(position).isChecked()) {
            holder.check_isDelete.setChecked(true);
        } else {
            holder.check_isDelete.setChecked(false);
        }

        // A fresh listener is set on every call, so it captures the current position.
        holder.check_isDelete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The model is updated before the callback, so the list passed next already holds
                // the new state.
                appInfoModelsList.get(position).setChecked(b);
                // The whole list is passed, not just the changed item, so the receiver sees every
                // item's check state.
                junkDeleteInterface.junkDelete(appInfoModelsList);
            }
        });
        return view;
    }

    private class ViewHolder {
        TextView tv_appName, tv_appSize;
        CheckBox check_isDelete;
        ImageView img_appImage;
    }
}
