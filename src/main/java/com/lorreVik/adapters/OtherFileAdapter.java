/*
 * Feeds a ListView with rows for AnalyseModel entries, each showing a formatted size, a name, a
 * fixed icon and a delete checkbox. getView reuses recycled row views by keeping their child views
 * in a ViewHolder stored as the view's tag. Ticking a box writes the flag back into fileList and
 * then hands the whole list to the OtherFilesListener, so the caller sees every row's state, not
 * just the one that changed.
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
import com.lorreVik.interfaces.OtherFilesListener;
import com.lorreVik.models.AnalyseModel;
import com.lorreVik.utils.AnalyseUtils;

import java.util.ArrayList;

public class OtherFileAdapter extends BaseAdapter {

    Activity context;
    /**
     * Holds the caller's list itself, not a copy, so checkbox changes are written into the
     * caller's own objects.
     */
    public ArrayList<AnalyseModel> fileList;
    OtherFilesListener otherFilesListener;

    public OtherFileAdapter(Activity cntx, ArrayList<AnalyseModel> fileList, OtherFilesListener otherFilesListener) {
        super();
        this.context = cntx;
        this.fileList = fileList;
        this.otherFilesListener = otherFilesListener;
    }

    public int getCount() {
        return fileList.size();
    }

    public Object getItem(int position) {
        return fileList.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0; nothing in this adapter looks rows up by id.
        return 0;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        ViewHolder holder;
        // Inflation and the four findViewById lookups happen only for a new row; a recycled row
        // gets its holder back from the tag set below.
        if (view == null) {
            view = inflater.inflate(R.layout.item_cache_junk, null);
            holder = new ViewHolder();

            holder.tv_appSize = (TextView) view.findViewById(R.id.tv_appSize);
            holder.tv_appName = (TextView) view.findViewById(R.id.tv_appName);
            holder.img_appImage = (ImageView) view.findViewById(R.id.img_appImage);
            holder.check_isDelete = (CheckBox) view.findViewById(R.id.check_isDelete);


            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tv_appSize.setText(AnalyseUtils.getFileSize(fileList.get(position).getLength()));
        holder.tv_appName.setText(fileList.get(position).getName());
        holder.img_appImage.setBackground(context.getResources().getDrawable(R.mipmap.app_manager));

        // A recycled row still carries the listener of its previous position: drop it so that
        // restoring this row's state does not write into that other model.
        holder.check_isDelete.setOnCheckedChangeListener(null);
        if (fileList.get(position).isCheckde()) {
            holder.check_isDelete.setChecked(true);
        } else {
            holder.check_isDelete.setChecked(false);

        }

        holder.check_isDelete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // position is the one captured in this bind; because the listener is cleared and
                // replaced on every bind, it matches the row the checkbox now shows.
                fileList.get(position).setCheckde(b);
                otherFilesListener.OtherFilesList(fileList);
            }
        });

        holder.check_isDelete.setChecked(fileList.get(position).isCheckde());

        return view;
    }

    private class ViewHolder {
        CheckBox check_isDelete;
        TextView tv_appSize, tv_appName;
        ImageView img_appImage;
    }
}
