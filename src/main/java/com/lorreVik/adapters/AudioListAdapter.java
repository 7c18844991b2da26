/*
 * RecyclerView adapter for audio files held as AnalyseModel entries. It reuses the image-list row
 * layout to show each file's name, size and path. Every row with a non-empty path shows the app's
 * launcher icon rather than art from the file. Check toggles are forwarded to the caller with the
 * row index in the CheckBox tag, and image taps go to the caller's click listener with the index
 * under R.id.img_image. The onBind flag keeps the setChecked calls made during binding from being
 * forwarded.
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

import com.bumptech.glide.Glide;
import com.lorreVik.R;
import com.lorreVik.models.AnalyseModel;

import java.util.ArrayList;

public class AudioListAdapter extends RecyclerView.Adapter<AudioListAdapter.MyViewHolder>  {
    CompoundButton.OnCheckedChangeListener checkedChangeListener;
    public ArrayList<AnalyseModel> fileList;
    Activity context;
    View.OnClickListener onClickListener;

    // Set while binding so programmatic setChecked calls are ignored by the listener
    private boolean onBind;

    public AudioListAdapter(Activity context, ArrayList<AnalyseModel> fileList,CompoundButton.OnCheckedChangeListener checkedChangeListener,View.OnClickListener onClickListener){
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
        String audioPath=fileList.get(position).getPath();

        // The icon load happens only for rows whose path is not empty.
        if (!audioPath.isEmpty()) {
            // The same launcher icon resource is decoded at 100x100 for every row.
            Glide.with(context).load(R.mipmap.ic_launcher_round).override(100,100).into(holder.img_image);
        }

        // Replaced on each bind so that it captures this row's position and holder.
        holder.check_isDelete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (onBind==false) {
                    holder.check_isDelete.setTag(position);
                    checkedChangeListener.onCheckedChanged(compoundButton, b);
                    // Rebinds all rows; their setChecked calls are ignored because onBind is true
                    // during each bind.
                    notifyDataSetChanged();
                }
            }
        });
        // Fires the listener just attached, but onBind is still true, so nothing reaches the
        // caller.
        holder.check_isDelete.setChecked(fileList.get(position).isCheckde());
        holder.img_image.setOnClickListener(onClickListener);
        // The caller must read this tag back using the key R.id.img_image.
        holder.img_image.setTag(R.id.img_image,position);

        // Cleared so that later user taps are forwarded.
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
