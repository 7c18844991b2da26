/*
 * Binds AnalyseModel entries to RecyclerView rows showing name, size, path, a 100x100 Glide
 * thumbnail of the file at that path, and a check box. Check changes and thumbnail clicks are not
 * handled here but passed to the two listeners the caller supplies. The row position is stored as
 * a view tag, so those listeners can tell which entry was touched. The onBind flag is true only
 * while a bind runs, so restoring the check box during binding does not count as a user change.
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

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.MyViewHolder> {
    Activity context;
    View.OnClickListener onClickListener;
    public ArrayList<AnalyseModel> fileList;
    CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public VideoListAdapter(Activity context, ArrayList<AnalyseModel> fileList, CompoundButton.OnCheckedChangeListener chackedChnageListener, View.OnClickListener onClickListener) {
        this.context = context;
        this.fileList = fileList;
        this.checkedChangeListener = chackedChnageListener;
        this.onClickListener = onClickListener;

    }
    /**
     * Set at the start of onBindViewHolder and cleared at its end. The check box listener reads it
     * to ignore changes that setChecked makes during a bind.
     */
    private boolean onBind;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_imageName, tv_imageSize,tv_imagePath;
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


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_image_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        onBind=true;
        holder.tv_imageName.setText(fileList.get(position).getName());
        holder.tv_imageSize.setText(fileList.get(position).getSize());
        holder.tv_imagePath.setText(fileList.get(position).getPath());
        // An empty path skips the Glide load, and clears the recycled row's image and any load
        // still pending for it.
        if (!fileList.get(position).getPath().isEmpty()) {
            Uri imageUri = Uri.fromFile(new File(fileList.get(position).getPath()));
            Glide.with(context).load(imageUri).override(100, 100).into(holder.img_image);
        } else {
            Glide.clear(holder.img_image);
            holder.img_image.setImageDrawable(null);
        }
        // The listener is attached before setChecked, so restoring a recycled row would fire it,
        // and the onBind guard drops that call. On a real tap, the position goes into the check
        // box's plain tag for the outer listener to read, and then every row is rebound.
        holder.check_isDelete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!onBind) {
                    holder.check_isDelete.setTag(position);
                    checkedChangeListener.onCheckedChanged(compoundButton, b);
                    notifyDataSetChanged();
                }
            }
        });
        holder.check_isDelete.setChecked(fileList.get(position).isCheckde());

        holder.img_image.setOnClickListener(onClickListener);
        // Stored under the R.id.img_image key rather than as the plain tag, so the shared click
        // listener must read it with getTag(R.id.img_image).
        holder.img_image.setTag(R.id.img_image, position);
        onBind=false;
    }

    @Override
    public int getItemCount() {
        return fileList.size();
    }
}
