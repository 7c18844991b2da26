/*
 * Shows AnalyseModel entries in item_image_list rows with a name, a size string, a path, a Glide
 * thumbnail decoded to 100 x 100 px and a checkbox. User toggles are forwarded to the
 * CompoundButton listener given at construction, with the position in the button's tag, after
 * which every row is rebound. While a row binds, onBind is true, so restoring its checkbox does
 * not count as a toggle. Image taps go to the given click listener, and the position sits in the
 * image's tag keyed by R.id.img_image.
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

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.MyViewHolder> {

    Activity context;

    public ArrayList<AnalyseModel> fileList;

    CompoundButton.OnCheckedChangeListener checkedChangeListener;
    View.OnClickListener onClickListener;

    /**
     * Distinguishes the setChecked call made while binding from a change made by the user.
     */
    private boolean onBind;

    public ImageListAdapter(Activity context,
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

        // getSize() is already display text and is shown as it is.
        holder.tv_imageSize.setText(fileList.get(position).getSize());

        holder.tv_imagePath.setText(fileList.get(position).getPath());

        // An empty path skips loading, and clears the recycled row's image and any load still
        // pending for it.
        if (!fileList.get(position).getPath().isEmpty()) {
            // The path is wrapped as a file Uri. A null path would have thrown at isEmpty() before
            // this point.
            Uri uri = Uri.fromFile(new File(fileList.get(position).getPath()));
            Glide.with(context).load(uri).override(100, 100).into(holder.img_image);
        } else {
            Glide.clear(holder.img_image);
            holder.img_image.setImageDrawable(null);
        }

        // A new listener per bind keeps the captured position equal to the row being shown.
        holder.check_isDelete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!onBind) {
                    // The position is handed to the shared listener through the tag, since its
                    // callback only carries the button and its state.
                    holder.check_isDelete.setTag(position);
                    checkedChangeListener.onCheckedChanged(compoundButton, b);
                    // Every row is rebound afterwards, resetting each checkbox from its model.
                    notifyDataSetChanged();
                }
            }
        });
        // Comes after the listener is set but before onBind is cleared, so the restored state is
        // not forwarded.
        holder.check_isDelete.setChecked(fileList.get(position).isCheckde());

        holder.img_image.setOnClickListener(onClickListener);

        // Stored under the key R.id.img_image so the click listener can read the position without
        // touching the view's plain tag.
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
