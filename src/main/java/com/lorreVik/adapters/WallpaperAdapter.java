/*
 * Supplies a fixed grid of 30 RecyclerView cells, each holding an image view sized to a third of
 * the screen in both directions, with no data list behind them. Every cell shares one click
 * listener passed in by the caller. Each cell's position is stored as its view tag, so that
 * listener can tell the cells apart.
 */
package com.lorreVik.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorreVik.R;

public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.MyViewHolder> {
    Activity context;
    View.OnClickListener onClickListener;

    public WallpaperAdapter(Activity context,  View.OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;

    }

    private boolean onBind;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_appName, tv_appSize;
        ImageView img_wallpaperItem;
        CheckBox check_isDelete;

        public MyViewHolder(View view) {
            super(view);
            img_wallpaperItem = (ImageView) view.findViewById(R.id.img_wallpaperItem);


        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_wallpaper, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        onBind = true;

        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        // Each cell takes a third of the display less a margin. On a 1080x1920 screen, the height
        // is (1920-100)/3 = 606 and the width is (1080-50)/3 = 343 pixels, with integer division
        // truncating.
        int iHeight = (height - 100) / 3;
        int iWidth = (width - 50) / 3;

        holder.img_wallpaperItem.setLayoutParams(new LinearLayout.LayoutParams(
                iWidth, iHeight));
        holder.img_wallpaperItem.setOnClickListener(onClickListener);
        // A plain tag holding the boxed Integer position, which the click listener reads back with
        // getTag().
        holder.img_wallpaperItem.setTag(position);

        onBind = false;
    }

    @Override
    public int getItemCount() {
        return 30;
    }
}
