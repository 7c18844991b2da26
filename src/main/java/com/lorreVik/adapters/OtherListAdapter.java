/*
 * Binds AnalyseModel entries to RecyclerView rows showing a name, size text, path and a thumbnail
 * loaded with Glide. Checkbox toggles and thumbnail clicks are not handled here: they go to the
 * listeners the caller supplies, and the row position is left in the view tags for those listeners
 * to read. The onBind flag covers the span of onBindViewHolder, so setting a checkbox from the
 * model is not reported as a user change.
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

public class OtherListAdapter extends RecyclerView.Adapter<OtherListAdapter.MyViewHolder> {
    Activity context;
    /**
     * True only while onBindViewHolder runs; checkbox callbacks fired in that window are ignored.
     */
    private boolean onBind;
    CompoundButton.OnCheckedChangeListener checkedChangeListener;
    public ArrayList<AnalyseModel> fileList;
    View.OnClickListener onClickListener;

    public OtherListAdapter(Activity cntx, ArrayList<AnalyseModel> fileList,
                            CompoundButton.OnCheckedChangeListener checkedChangeListener, View.OnClickListener onClickListener) {
        super();
        this.context = cntx;
        this.fileList = fileList;
        this.checkedChangeListener = checkedChangeListener;
        this.onClickListener = onClickListener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false: RecyclerView adds the row itself, but the parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        onBind = true;

        holder.tv_imageName.setText(fileList.get(position).getName());
        holder.tv_imageSize.setText((fileList.get(position).getSize()));
        holder.tv_imagePath.setText(fileList.get(position).getPath());

        // Glide is only called for a non-empty path, and the image is decoded at 100x100. An empty
        // path clears the recycled row's image and any load still pending for it.
        if (!fileList.get(position).getPath().isEmpty()) {
            Uri imgUri = Uri.fromFile(new File(fileList.get(position).getPath()));

            Glide.with(context)
                    .load(imgUri)
                    .override(100, 100)
                    .into(holder.img_image);
        } else {
            Glide.clear(holder.img_image);
            holder.img_image.setImageDrawable(null);
        }


        holder.check_isDelete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Skips calls caused by setChecked during binding, including those from a recycled
                // row's old listener. A user tap stores the position as the checkbox tag, forwards
                // the event, then rebinds every row. The adapter does not write b into the model,
                // so the row keeps the new state only if the outer listener updates isCheckde().
                if (!onBind) {

                    holder.check_isDelete.setTag(position);
                    checkedChangeListener.onCheckedChanged(compoundButton, b);
                    notifyDataSetChanged();
                }
            }
        });
        holder.check_isDelete.setChecked(fileList.get(position).isCheckde());
        holder.img_image.setOnClickListener(onClickListener);

        // Stored under the key R.id.img_image, so a handler given the image view can read the row
        // with getTag(R.id.img_image).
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
