/*
 * Shows one ListView row per AnalyseModel with a size formatted from getLength(), the name, a
 * fixed icon and a checkbox. Toggling a checkbox writes the new state into the model and hands the
 * whole list to EmptyFolderListener.emptyFolderList, so the listener sees every model's current
 * flag. Rows are recycled through a ViewHolder kept in the view's tag.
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
import com.lorreVik.interfaces.EmptyFolderListener;
import com.lorreVik.models.AnalyseModel;
import com.lorreVik.utils.AnalyseUtils;

import java.util.ArrayList;

public class EmptyFolderAdapter extends BaseAdapter {
    Activity context;

    public ArrayList<AnalyseModel> fileList;

    EmptyFolderListener emptyFolderListener;


    public EmptyFolderAdapter(Activity context, ArrayList<AnalyseModel> fileList, EmptyFolderListener emptyFolderListener) {
        this.context = context;
        this.fileList = fileList;
        this.emptyFolderListener = emptyFolderListener;
    }

    @Override
    public int getCount() {
        return fileList.size();
    }

    @Override
    public Object getItem(int i) {
        return fileList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so callers have to identify rows by position.
        return 0;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewgroup) {

        LayoutInflater inflater = context.getLayoutInflater();
        ViewHolder holder;

        // A new row is inflated and its four views are found once. Recycled rows take their holder
        // from the tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_cache_junk, null);

            holder = new ViewHolder();

            holder.tv_appSize = (TextView) convertView.findViewById(R.id.tv_appSize);
            holder.tv_appName = (TextView) convertView.findViewById(R.id.tv_appName);
            holder.img_appImage = (ImageView) convertView.findViewById(R.id.img_appImage);
            holder.check_isDelete=(CheckBox) convertView.findViewById(R.id.check_isDelete);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The raw length is turned into display text by AnalyseUtils.getFileSize.
        holder.tv_appSize.setText(AnalyseUtils.getFileSize(fileList.get(i).getLength()));
        holder.tv_appName.setText(fileList.get(i).getName());
        // Every row gets the same app_manager icon, set as the view's background.
        holder.img_appImage.setBackground(context.getResources().getDrawable(R.mipmap.app_manager));

        // A recycled row still carries the listener of its previous position
        holder.check_isDelete.setOnCheckedChangeListener(null);

        // Runs while no listener is attached, so restoring the state neither writes back to the
        // model nor calls EmptyFolderListener.
        if (fileList.get(i).isCheckde()){
            holder.check_isDelete.setChecked(true);
        }else {
            holder.check_isDelete.setChecked(false);
        }

        holder.check_isDelete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Updates the model at this bind's position, so the flag survives recycling and
                // rebinding.
                fileList.get(i).setCheckde(b);

                // The full list, not just the item that changed, is passed on each toggle.
                emptyFolderListener.emptyFolderList(fileList);
            }
        });

        holder.check_isDelete.setChecked(fileList.get(i).isCheckde());


        return convertView;
    }

    /**
     * Holds one row's views and is kept as that row's tag.
     */
    private class ViewHolder {
        TextView tv_appSize, tv_appName;
        ImageView img_appImage;
        CheckBox check_isDelete;
    }
}
