/*
 * RecyclerView adapter that lists archive files held as AnalyseModel entries, showing each file's
 * name, size, path and the app icon read from the archive itself. Check toggles go to the caller's
 * listener, with the row index stored as the CheckBox tag. Image taps go to the caller's click
 * listener, with the index stored under the key R.id.img_image. The onBind flag brackets every
 * bind, so only real user toggles are forwarded, each followed by a full refresh.
 */
package com.lorreVik.adapters;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorreVik.R;
import com.lorreVik.models.AnalyseModel;

import java.util.ArrayList;

public class ApkListAdapter extends RecyclerView.Adapter<ApkListAdapter.MyViewHolder> {
    CompoundButton.OnCheckedChangeListener checkedChangeListener;
    /**
     * The constructor keeps the caller's list itself, so changes the caller makes to it appear on
     * the next refresh.
     */
    public ArrayList<AnalyseModel> fileList;
    Activity context;
    View.OnClickListener onClickListener;

    // Set while binding so programmatic setChecked calls are ignored by the listener
    private boolean onBind;

    public ApkListAdapter(Activity context, ArrayList<AnalyseModel> fileList, CompoundButton.OnCheckedChangeListener checkedChangeListener, View.OnClickListener onClickListener) {
        this.context = context;
        this.fileList = fileList;
        this.checkedChangeListener = checkedChangeListener;
        this.onClickListener = onClickListener;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_image_list, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        onBind = true;

        holder.tv_imageName.setText(fileList.get(position).getName());
        holder.tv_imageSize.setText(fileList.get(position).getSize());
        holder.tv_imagePath.setText(fileList.get(position).getPath());
        String APKPath = fileList.get(position).getPath();
        PackageManager pm = context.getPackageManager();
        // The icon is read from the archive file itself on every bind. A damaged or partly
        // written archive gives no info, and its row then shows no icon.
        PackageInfo info = pm.getPackageArchiveInfo(APKPath,0);
        Drawable d = info != null ? info.applicationInfo.loadIcon(pm) : null;
        String file_name = info != null ? (String)info.applicationInfo.loadLabel(pm) : null;
        holder.img_image.setImageDrawable(d);


        // A new listener is set on every bind, replacing the one from the holder's previous row,
        // so it captures this row's position.
        holder.check_isDelete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (onBind == false) {
                    // The tag carries the row index to the caller's listener, which receives this
                    // same CheckBox as compoundButton.
                    holder.check_isDelete.setTag(position);
                    checkedChangeListener.onCheckedChanged(compoundButton, b);
                    // Rebinds every row; the setChecked calls made during those binds are
                    // swallowed by the onBind check above.
                    notifyDataSetChanged();
                }
            }
        });
        // Called after the listener is attached, so it fires that listener; because onBind is
        // still true, nothing is forwarded.
        holder.check_isDelete.setChecked(fileList.get(position).isCheckde());
        holder.img_image.setOnClickListener(onClickListener);
        // A keyed tag is used, so the caller must read it back with R.id.img_image as the key.
        holder.img_image.setTag(R.id.img_image,position);

        // Cleared at the end, so that later taps by the user reach the caller.
        onBind = false;
    }

    @Override
    public int getItemCount() {
        return fileList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_imageName, tv_imageSize, tv_imagePath;
        ImageView img_image;
        CheckBox check_isDelete;

        public MyViewHolder(View view) {
            super(view);
            tv_imageName = view.findViewById(R.id.tv_imageName);
            tv_imageSize = view.findViewById(R.id.tv_imageSize);
            tv_imagePath = view.findViewById(R.id.tv_imagePath);
            img_image = view.findViewById(R.id.img_image);
            check_isDelete = view.findViewById(R.id.check_isDelete);

        }
    }

}
