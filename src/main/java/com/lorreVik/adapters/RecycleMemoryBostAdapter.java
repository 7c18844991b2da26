/*
 * Binds AppInfoModel entries to RecyclerView rows showing a name, an icon, a size derived from
 * getTotalPss and a checkbox. Checkbox taps are forwarded to the listener the caller supplies,
 * with the row position left in the checkbox tag, after which every row is rebound from the model.
 * The onBind flag covers the whole of onBindViewHolder, so the checkbox updates made there are not
 * reported as taps.
 */
package com.lorreVik.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.lorreVik.R;
import com.lorreVik.models.AppInfoModel;

import java.util.ArrayList;

public class RecycleMemoryBostAdapter extends RecyclerView.Adapter<RecycleMemoryBostAdapter.MyViewHolder> {
    Activity context;
    /**
     * Stays -1 until setAnimation records the position of the row it animated.
     */
    private int lastPosition = -1;
    private boolean onBind;
    CompoundButton.OnCheckedChangeListener checkedChangeListener;
    public ArrayList<AppInfoModel> appInfoModelsList;

    public RecycleMemoryBostAdapter(Activity cntx, ArrayList<AppInfoModel> appInfoModelsList,
                                    CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        super();
        this.context = cntx;
        this.appInfoModelsList = appInfoModelsList;
        this.checkedChangeListener = checkedChangeListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_runningapp, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        onBind = true;

        // Integer division by 1000 drops the remainder: "25600" gives "25MB" and anything below
        // "1000" gives "0MB". A null or non-integer string throws NumberFormatException.
        String totalSize = (Integer.parseInt(appInfoModelsList.get(position).getTotalPss()) / 1000) + "MB";

        holder.tv_appName.setText(appInfoModelsList.get(position).getAppName());
        holder.tv_appSize.setText(totalSize);
        holder.img_appImage.setImageDrawable(appInfoModelsList.get(position).getAppImage());

        // On a recycled holder this call fires the previous row's listener, which does nothing
        // only because onBind is already true.
        holder.check_isDelete.setChecked(appInfoModelsList.get(position).isChecked());

        holder.check_isDelete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Forwards user taps only; the adapter leaves updating isChecked() to the outer
                // listener, and the full rebind that follows shows whatever that listener stored.
                if (!onBind) {
                    holder.check_isDelete.setTag(position);
                    checkedChangeListener.onCheckedChanged(compoundButton, b);
                    notifyDataSetChanged();
                }
            }
        });

        holder.check_isDelete.setChecked(appInfoModelsList.get(position).isChecked());
        onBind = false;
    }

    @Override
    public int getItemCount() {
        return appInfoModelsList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_appSize, tv_appName;
        ImageView img_appImage;
        CheckBox check_isDelete;

        public MyViewHolder(View view) {
            super(view);
            tv_appName = (TextView) view.findViewById(R.id.tv_appName);
            tv_appSize = (TextView) view.findViewById(R.id.tv_appSize);
            img_appImage = (ImageView) view.findViewById(R.id.img_appImage);
            check_isDelete = (CheckBox) view.findViewById(R.id.check_isDelete);


        }
    }

    /**
     * Plays the up_from_bottom animation on the view and records its position in lastPosition.
     */
    private void setAnimation(View viewToAnimate, int position) {
        Animation animation = AnimationUtils.loadAnimation(context ,
                R.anim.up_from_bottom);
        viewToAnimate.startAnimation(animation);
        lastPosition = position;
    }

    private YoYo.YoYoString rope;

    /**
     * Stops any animation still running from the previous call before starting a one-second
     * SlideInRight, so this adapter runs at most one of these at a time.
     */
    private void animateView(View view) {
        if(rope!=null) {
            rope.stop(true);
        }
        rope = YoYo.with(Techniques.SlideInRight).duration(1000).playOn(view);
    }
}
