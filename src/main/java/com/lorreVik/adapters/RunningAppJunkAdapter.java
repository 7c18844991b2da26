/*
 * Feeds a ListView with running apps, one row per AppInfoModel showing the app name, icon, a
 * formatted memory figure and a checkbox. Rows are reused through a ViewHolder kept in the view's
 * tag. Toggling a checkbox stores the new flag on that position's model and then hands the whole
 * list to the RuuningAppCloseInterface callback, so the receiver sees every app's current flag.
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
import com.lorreVik.interfaces.RuuningAppCloseInterface;
import com.lorreVik.models.AppInfoModel;
import com.lorreVik.utils.AnalyseUtils;

import java.util.ArrayList;

public class RunningAppJunkAdapter extends BaseAdapter {

    Activity context;
    /**
     * Backing list; each getView reads its entry by position, and checkbox changes write into
     * these same objects.
     */
    public ArrayList<AppInfoModel> appInfoModelsList;
    public ArrayList<AppInfoModel> selectedList;
    RuuningAppCloseInterface ruuningAppCloseInterface;

    public RunningAppJunkAdapter(Activity context, ArrayList<AppInfoModel> appInfoModelsList, RuuningAppCloseInterface ruuningAppCloseInterface) {
        this.context = context;
        this.appInfoModelsList = appInfoModelsList;
        this.ruuningAppCloseInterface = ruuningAppCloseInterface;
    }

    public int getCount() {
        return appInfoModelsList.size();
    }

    public Object getItem(int position) {
        return appInfoModelsList.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = this.context.getLayoutInflater();
        ViewHolder vHolder;
        if (view == null) {
            // A new row is inflated only when there is no view to reuse; its child views are
            // looked up once and cached in the ViewHolder.
            view = inflater.inflate(R.layout.item_cache_junk, null);
            vHolder = new ViewHolder();
            vHolder.tv_appSize = (TextView) view.findViewById(R.id.tv_appSize);
            vHolder.tv_appName = (TextView) view.findViewById(R.id.tv_appName);
            vHolder.img_appImage = (ImageView) view.findViewById(R.id.img_appImage);
            vHolder.check_isDelete = (CheckBox) view.findViewById(R.id.check_isDelete);

            view.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) view.getTag();
        }

        selectedList = new ArrayList<>();

        // getTotalPss returns a string that is parsed and multiplied by 1024 before formatting, so
        // "2048" becomes 2097152.0; a non-numeric string makes parseDouble throw
        // NumberFormatException.
        Double totalPss = Double.parseDouble(this.appInfoModelsList.get(position).getTotalPss()) * 1024.0;
        vHolder.tv_appSize.setText(AnalyseUtils.getFileSize(totalPss));
        vHolder.tv_appName.setText(this.appInfoModelsList.get(position).getAppName());

        vHolder.img_appImage.setImageDrawable(this.appInfoModelsList.get(position).getAppImage());

        // Checked state is restored from the model on every call, since reused views keep their
        // previous state. The recycled row's listener, bound to its previous position, is dropped
        // first so that the restore does not change that other app's flag.
        vHolder.check_isDelete.setOnCheckedChangeListener(null);
        if (this.appInfoModelsList.get(position).isChecked()) {
            vHolder.check_isDelete.setChecked(true);
        } else {
            vHolder.check_isDelete.setChecked(false);
        }

        vHolder.check_isDelete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                RunningAppJunkAdapter.this.appInfoModelsList.get(position).setChecked(isChecked);
                // The callback receives the full list rather than only the changed entry, after
                // that entry's flag has been set.
                RunningAppJunkAdapter.this.ruuningAppCloseInterface.removeAppRunning(RunningAppJunkAdapter.this.appInfoModelsList);
            }
        });
        return view;
    }

    /**
     * Cached child views of one row, stored in the row's tag.
     */
    private class ViewHolder {
        public CheckBox check_isDelete;
        public ImageView img_appImage;
        public TextView tv_appName;
        public TextView tv_appSize;
    }
}
