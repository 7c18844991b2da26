/*
 * ListView adapter that shows one row per installed app from AppInfoModel entries, reusing rows
 * through a ViewHolder kept in the view's tag. Each row has a collapsible detail panel whose open
 * state lives in the model, so it is kept when rows are recycled; tapping the app icon flips that
 * state and toggles the panel. Size fields are strings of byte counts that are parsed as doubles
 * and shown in MB, while the header total picks MB, KB or B. Check changes go to the caller's
 * listener, with the row index in the CheckBox tag.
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
import com.lorreVik.models.AppInfoModel;
import com.lorreVik.utils.MemoryDetailUtils;

import java.util.ArrayList;

import net.cachapa.expandablelayout.ExpandableLayout;

public class AppListAdapter extends BaseAdapter {
    CompoundButton.OnCheckedChangeListener checkedChangeListener;
    public ArrayList<AppInfoModel> appInfoModelsList;
    Activity context;


    public AppListAdapter(Activity context, ArrayList<AppInfoModel> appInfoModelsList, CompoundButton.OnCheckedChangeListener listener){
        this.context = context;
        this.appInfoModelsList = appInfoModelsList;
        this.checkedChangeListener = listener;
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
        // Every row reports the same id 0, so no code can tell rows apart by their ids.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        LayoutInflater inflater =  context.getLayoutInflater();
        // Inflation and view lookups happen only for a new row; recycled rows reuse the holder
        // stored in their tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_apps_details, null);
            holder = new ViewHolder();
            holder.ex_searchDetail = view.findViewById(R.id.ex_searchDetail);
            holder.tv_appSize = view.findViewById(R.id.tv_appSize);
            holder.tv_appName = view.findViewById(R.id.tv_appName);
            holder.tv_packageName = view.findViewById(R.id.tv_packageName);
            holder.tv_version = view.findViewById(R.id.tv_version);
            holder.tv_packageSize = view.findViewById(R.id.tv_packageSize);
            holder.tv_dataSize = view.findViewById(R.id.tv_dataSize);
            holder.tv_CacheSize = view.findViewById(R.id.tv_CacheSize);
            holder.tv_ePackageSize = view.findViewById(R.id.tv_ePackageSize);
            holder.tv_eCacheSize = view.findViewById(R.id.tv_eCacheSize);
            holder.tv_eDataSize = view.findViewById(R.id.tv_eDataSize);
            holder.tv_eMediaSize = view.findViewById(R.id.tv_eMediaSize);
            holder.tv_eAAPKsize = view.findViewById(R.id.tv_eAAPKsize);
            holder.tv_appName = view.findViewById(R.id.tv_appName);
            holder.img_appImage = view.findViewById(R.id.img_appImage);
            holder.check_isDelete = view.findViewById(R.id.check_isDelete);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        // A recycled holder may still show another row's panel state, so the state is restored
        // from the model on each call.
        if (appInfoModelsList.get(position).isOpen()) {
            holder.ex_searchDetail.expand();
        } else {
            holder.ex_searchDetail.collapse();
        }

        // Rebuilt on every getView call so that it captures the current position and holder.
        holder.img_appImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The model is updated from the panel's state before toggle(), so after the toggle
                // the model and the panel agree.
                if (holder.ex_searchDetail.isExpanded()) {
                    appInfoModelsList.get(position).setOpen(false);
                } else {
                    appInfoModelsList.get(position).setOpen(true);
                }
                holder.ex_searchDetail.toggle();
            }
        });


        holder.tv_packageName.setText(appInfoModelsList.get(position).getAppPackageName());
        holder.tv_version.setText(appInfoModelsList.get(position).getVersionName());

        // Each size string must parse as a number, or getView throws. The double numerator keeps
        // the division from truncating; for example, "5242880" / 1048576 gives 5.0 before
        // formatting.
        holder.tv_packageSize.setText(MemoryDetailUtils.returnToDecimalPlaces((Double.parseDouble(appInfoModelsList.get(position).getAppCodeSize()))/(1024*1024))+"MB");
        holder.tv_dataSize.setText(MemoryDetailUtils.returnToDecimalPlaces((Double.parseDouble(appInfoModelsList.get(position).getAppDataSize()))/(1024*1024))+"MB");
        holder.tv_CacheSize.setText(MemoryDetailUtils.returnToDecimalPlaces((Double.parseDouble(appInfoModelsList.get(position).getAppCacheSize()))/(1024*1024))+"MB");


        // External sizes get the same conversion to MB; "AAPK" is the field name used for the OBB
        // size.
        holder.tv_ePackageSize.setText(MemoryDetailUtils.returnToDecimalPlaces((Double.parseDouble(appInfoModelsList.get(position).getExternalCodeSize()))/(1024*1024))+"MB");
        holder.tv_eCacheSize.setText(MemoryDetailUtils.returnToDecimalPlaces((Double.parseDouble(appInfoModelsList.get(position).getExternalCacheSize()))/(1024*1024))+"MB");
        holder.tv_eDataSize.setText(MemoryDetailUtils.returnToDecimalPlaces((Double.parseDouble(appInfoModelsList.get(position).getExternalDataSize()))/(1024*1024))+"MB");
        holder.tv_eMediaSize.setText(MemoryDetailUtils.returnToDecimalPlaces((Double.parseDouble(appInfoModelsList.get(position).getExternalMediaSize()))/(1024*1024))+"MB");
        holder.tv_eAAPKsize.setText(MemoryDetailUtils.returnToDecimalPlaces((Double.parseDouble(appInfoModelsList.get(position).getExternalObbSize()))/(1024*1024))+"MB");

        // The header total adds all eight values, internal and external, all in bytes.
        double appTotalSize=Double.parseDouble(appInfoModelsList.get(position).getExternalCacheSize()) +
                Double.parseDouble(appInfoModelsList.get(position).getExternalCodeSize()) +
                Double.parseDouble(appInfoModelsList.get(position).getExternalDataSize()) +
                Double.parseDouble(appInfoModelsList.get(position).getExternalMediaSize()) +
                Double.parseDouble(appInfoModelsList.get(position).getExternalObbSize()) +
                Double.parseDouble(appInfoModelsList.get(position).getAppCacheSize()) +
                Double.parseDouble(appInfoModelsList.get(position).getAppCodeSize()) +
                Double.parseDouble(appInfoModelsList.get(position).getAppDataSize());

        double mb = appTotalSize / (1024 * 1024);
        // Picks the largest unit that is above 1. Example: 524288 B gives mb 0.5, so it falls
        // through to kb 512 and shows "512KB". Exactly 1048576 B gives mb 1, which is not above 1,
        // so it shows "1024KB".
        if (mb > 1) {
            holder.tv_appSize.setText(MemoryDetailUtils.returnToDecimalPlaces(mb) + "MB");
        } else {
            double kb = appTotalSize / 1024;
            if (kb > 1) {
                holder.tv_appSize.setText(MemoryDetailUtils.returnToDecimalPlaces(kb) + "KB");
            } else {
                // Totals of 1024 bytes or less are shown as raw bytes.
                holder.tv_appSize.setText(MemoryDetailUtils.returnToDecimalPlaces(appTotalSize) + "B");
            }
        }
        holder.tv_appName.setText(appInfoModelsList.get(position).getAppName());
        holder.img_appImage.setImageDrawable(appInfoModelsList.get(position).getAppImage());

        // Detach the recycled row's listener so it does not fire for the old position
        holder.check_isDelete.setOnCheckedChangeListener(null);
        // Runs while no listener is attached, so restoring the model's state does not notify the
        // caller.
        holder.check_isDelete.setChecked(appInfoModelsList.get(position).isChecked());

        holder.check_isDelete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The tag is set before forwarding, so the caller can read the row index from
                // compoundButton.
                holder.check_isDelete.setTag(position);
                checkedChangeListener.onCheckedChanged(compoundButton, b);
            }
        });

        return view;
    }
    private class ViewHolder {
        TextView tv_appName, tv_appSize,tv_CacheSize, tv_packageName, tv_version, tv_packageSize, tv_dataSize, tv_ePackageSize, tv_eCacheSize, tv_eDataSize, tv_eMediaSize, tv_eAAPKsize;
        private ExpandableLayout ex_searchDetail;
        CheckBox check_isDelete;
        ImageView img_appImage;
    }

}
