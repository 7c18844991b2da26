/*
 * Binds AnalyseModel entries to item_image_list rows showing a name, a size text, a path, a 100 x
 * 100 thumbnail loaded by Glide from the file path, and a delete checkbox. When the user changes a
 * checkbox, the change goes to the shared CompoundButton listener with the row position as the
 * button's tag, and then all rows are rebound. The onBind flag blocks the change caused by
 * restoring the checkbox during binding. Taps on the thumbnail go to the shared click listener,
 * and the image carries its position under the key R.id.img_image.
 */
package com.lorreVik.adapters;

import android.app.Activity;
import android.net.Uri;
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

import java.io.File;
import java.util.ArrayList;

public class DocumentsListAdapter extends RecyclerView.Adapter<DocumentsListAdapter.MyViewHolder> {

    Activity context;

    public ArrayList<AnalyseModel> fileList;

    CompoundButton.OnCheckedChangeListener checkedChangeListener;
    View.OnClickListener onClickListener;

    /**
     * Set to true for the length of onBindViewHolder so the checkbox listener ignores the
     * setChecked made while binding.
     */
    private boolean onBind;

    public DocumentsListAdapter(Activity context,
                                ArrayList<AnalyseModel> fileList,
                                CompoundButton.OnCheckedChangeListener checkedChangeListener,
                                View.OnClickListener onClickListener) {
        this.context = context;
        this.fileList = fileList;
        this.checkedChangeListener = checkedChangeListener;
        this.onClickListener = onClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView;

        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_image_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        onBind = true;

        holder.tv_imageName.setText(fileList.get(position).getName());

        // The size string is shown as it is, with no unit scaling.
        holder.tv_imageSize.setText(fileList.get(position).getSize());

        holder.tv_imagePath.setText(fileList.get(position).getPath());

        // With an empty path no Glide load starts, and the recycled row's image and any load still
        // pending for it are cleared. Glide decodes to 100 x 100 px.
        if (!fileList.get(position).getPath().isEmpty()) {
            // A null path would already have thrown at isEmpty() above. Here the path becomes a
            // file Uri for Glide.
            Uri uri = Uri.fromFile(new File(fileList.get(position).getPath()));
            Glide.with(context).load(uri).override(100, 100).into(holder.img_image);
        } else {
            Glide.clear(holder.img_image);
            holder.img_image.setImageDrawable(null);
        }

        // Replaced on every bind so the closure refers to this binding's holder and position.
        holder.check_isDelete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!onBind) {
                    // The shared listener gets only the button, so the row position is passed
                    // through its tag.
                    holder.check_isDelete.setTag(position);
                    checkedChangeListener.onCheckedChanged(compoundButton, b);
                    // Rebinds every row so each checkbox is set again from its model's flag.
                    notifyDataSetChanged();
                }
            }
        });
        // Runs while onBind is true, so the listener attached just above ignores it.
        holder.check_isDelete.setChecked(fileList.get(position).isCheckde());

        holder.img_image.setOnClickListener(onClickListener);

        // A keyed tag, so the position is stored without replacing any other tag on the image.
        holder.img_image.setTag(R.id.img_image, position);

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
            tv_imageName = (TextView) view.findViewById(R.id.tv_imageName);
            tv_imageSize = (TextView) view.findViewById(R.id.tv_imageSize);
            tv_imagePath = (TextView) view.findViewById(R.id.tv_imagePath);
            img_image = (ImageView) view.findViewById(R.id.img_image);
            check_isDelete = (CheckBox) view.findViewById(R.id.check_isDelete);
        }
    }

}
