/*
 * Shows one RecyclerView row per AppInfoModel with the app's name, its icon, a summed storage size
 * and a delete checkbox. Each bind adds up eight size strings from the model, scales the total to
 * MB, KB or B, and sets the checkbox from the model's checked flag. When the user toggles a
 * checkbox, the change goes to the listener given at construction, with the row position stored as
 * the button's tag, and then every row is rebound. The onBind flag is set for the length of each
 * bind, so the checkbox state restored during binding does not reach that listener.
 */
package com.lorreVik.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.YoYo;
import com.lorreVik.R;
import com.lorreVik.models.AppInfoModel;
import com.lorreVik.utils.MemoryDetailUtils;

import java.util.ArrayList;

public class CacheListAdapter extends RecyclerView.Adapter<CacheListAdapter.MyViewHolder> {

    Activity context;

    public ArrayList<AppInfoModel> appInfoModelsList;

    CompoundButton.OnCheckedChangeListener checkedChangeListener;

    /**
     * True only while onBindViewHolder runs, so the checkbox listener can tell a change made by
     * binding from one made by the user.
     */
    private boolean onBind;
    private YoYo.YoYoString rope;

    public CacheListAdapter(Activity context, ArrayList<AppInfoModel> appInfoModelsList, CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        this.context = context;
        this.appInfoModelsList = appInfoModelsList;
        this.checkedChangeListener = checkedChangeListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cache_junk, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        onBind=true;


        // Each string is parsed as a double. A null throws NullPointerException and non-numeric
        // text throws NumberFormatException, and either one fails the whole bind.
        double total_usedSpace = Double.parseDouble(appInfoModelsList.get(position).getExternalCacheSize()) +
                Double.parseDouble(appInfoModelsList.get(position).getExternalCodeSize()) +
                Double.parseDouble(appInfoModelsList.get(position).getExternalDataSize()) +
                Double.parseDouble(appInfoModelsList.get(position).getExternalMediaSize()) +
                Double.parseDouble(appInfoModelsList.get(position).getExternalObbSize()) +
                Double.parseDouble(appInfoModelsList.get(position).getAppCacheSize()) +
                Double.parseDouble(appInfoModelsList.get(position).getAppCodeSize()) +
                Double.parseDouble(appInfoModelsList.get(position).getAppDataSize());

        // 1024 * 1024 is the int 1,048,576. For example, 3,670,016 bytes gives 3.5 and takes the
        // MB branch. 512,000 bytes gives about 0.49 MB, so it falls to the KB branch as 500. A
        // total of 1,024 bytes or less is shown in B.
        double sizeInMb = total_usedSpace / (1024 * 1024);

        if (sizeInMb > 1) {
            holder.tv_appSize.setText(MemoryDetailUtils.returnToDecimalPlaces(sizeInMb) + "MB");
        } else {
            double sizeInKb = total_usedSpace / 1024;
            if (sizeInKb > 1) {
                holder.tv_appSize.setText(MemoryDetailUtils.returnToDecimalPlaces(sizeInKb) + "KB");
            } else {

                holder.tv_appSize.setText(MemoryDetailUtils.returnToDecimalPlaces(total_usedSpace) + "B");
            }
        }

        holder.tv_appName.setText(appInfoModelsList.get(position).getAppName());
        holder.img_appImage.setImageDrawable(appInfoModelsList.get(position).getAppImage());

        // A fresh listener replaces the one from the row's previous binding, so the captured
        // holder and position belong to this bind.
        holder.check_isDelete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!onBind) {
                    // The shared listener receives only the button and its state, so the row
                    // position has to travel as the button's tag.
                    holder.check_isDelete.setTag(position);
                    checkedChangeListener.onCheckedChanged(compoundButton, b);
                    // Rebinds every row, which resets each checkbox from its model's isChecked()
                    // under the onBind guard.
                    notifyDataSetChanged();
                }
            }
        });
        // Runs after the new listener is attached but while onBind is still true, so the restored
        // state is not reported as a user change.
        holder.check_isDelete.setChecked(appInfoModelsList.get(position).isChecked());

        onBind=false;
    }

    @Override
    public int getItemCount() {
        return appInfoModelsList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_appName, tv_appSize;
        ImageView img_appImage;
        CheckBox check_isDelete;

        public MyViewHolder(View view) {
            super(view);

            tv_appSize = (TextView) view.findViewById(R.id.tv_appSize);
            tv_appName = (TextView) view.findViewById(R.id.tv_appName);
            img_appImage = (ImageView) view.findViewById(R.id.img_appImage);
            check_isDelete = (CheckBox) view.findViewById(R.id.check_isDelete);
        }
    }

}
