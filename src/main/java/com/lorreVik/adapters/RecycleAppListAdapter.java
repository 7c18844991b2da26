/*
 * Binds AppInfoModel entries to RecyclerView rows with an icon, a name, a total size and an
 * expandable panel listing eight separate size figures. Tapping the icon flips the model's open
 * flag and toggles the panel; ticking the checkbox is forwarded to the caller's listener. Both
 * actions then rebind every row, and each bind rebuilds the row's expand and check state from the
 * model. The onBind flag covers the whole of onBindViewHolder, so state restored during binding is
 * not reported as a user action.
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

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.lorreVik.R;
import com.lorreVik.models.AppInfoModel;
import com.lorreVik.utils.MemoryDetailUtils;

import java.util.ArrayList;

import net.cachapa.expandablelayout.ExpandableLayout;

public class RecycleAppListAdapter extends RecyclerView.Adapter<RecycleAppListAdapter.MyViewHolder> {
    Activity context;
    /**
     * True only while onBindViewHolder runs; callbacks fired in that window are not forwarded.
     */
    private boolean onBind;
    CompoundButton.OnCheckedChangeListener checkedChangeListener;
    public ArrayList<AppInfoModel> appInfoModelsList;
    /**
     * Handle of the animation last started by animateView, so that animation can be stopped before
     * another starts.
     */
    private YoYo.YoYoString rope;

    public RecycleAppListAdapter(Activity cntx, ArrayList<AppInfoModel> appInfoModelsList,
                                 CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        super();
        this.context = cntx;
        this.appInfoModelsList = appInfoModelsList;
        this.checkedChangeListener = checkedChangeListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apps_details, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        onBind = true;


        // Expanded state lives in the model, not the view, so a recycled holder takes on the state
        // of the row it now shows.
        if (appInfoModelsList.get(position).isOpen()) {
            holder.ex_searchDetail.expand();
        } else {
            holder.ex_searchDetail.collapse();
        }

        holder.img_appImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The model flag is set to the opposite of what the layout shows now, and then the
                // layout is toggled to match. onBind is false by the time a user taps, so the
                // whole list is stored as the image view's tag and every row is rebound, which
                // re-applies expand or collapse from isOpen().
                if (holder.ex_searchDetail.isExpanded()) {

                    appInfoModelsList.get(position).setOpen(false);

                } else {
                    appInfoModelsList.get(position).setOpen(true);
                }


                holder.ex_searchDetail.toggle();

                if (!onBind) {
                    // send back the list of items to be opened as expanded.
                    holder.img_appImage.setTag(appInfoModelsList);
                    notifyDataSetChanged();
                }

            }
        });
        holder.tv_packageName.setText(appInfoModelsList.get(position).getAppPackageName());

        holder.tv_version.setText(appInfoModelsList.get(position).getVersionName());
        // Each size string is parsed as a count of bytes and divided by 1048576 (2^20); for
        // example "5242880" becomes 5.0 before returnToDecimalPlaces formats it and "MB" is
        // appended. A null string throws NullPointerException and a non-numeric one
        // NumberFormatException, so the bind fails.
        holder.tv_packageSize.setText(
                MemoryDetailUtils.returnToDecimalPlaces((1.0 *
                        Double.parseDouble(appInfoModelsList.get(position).getAppCodeSize()) / 1048576.0))

                        + "MB"
        );
        holder.tv_dataSize.setText(
                MemoryDetailUtils.returnToDecimalPlaces((1.0 *
                        Double.parseDouble(appInfoModelsList.get(position).getAppDataSize()) / 1048576.0))

                        + "MB"
        );
        holder.tv_CacheSize.setText(
                MemoryDetailUtils.returnToDecimalPlaces((1.0 *
                        Double.parseDouble(appInfoModelsList.get(position).getAppCacheSize()) / 1048576.0))

                        + "MB"
        );

        // The external-storage figures below use the same bytes-to-MB conversion.
        holder.tv_ePackageSize.setText(
                MemoryDetailUtils.returnToDecimalPlaces((1.0 *
                        Double.parseDouble(
                                appInfoModelsList.get(position).getExternalCodeSize()
                        ) / 1048576.0)) + "MB");

        holder.tv_eCacheSize.setText(
                MemoryDetailUtils.returnToDecimalPlaces((1.0 *
                        Double.parseDouble(appInfoModelsList.get(position).getExternalCacheSize()) / 1048576.0))

                        + "MB"
        );

        holder.tv_eDataSize.setText(
                MemoryDetailUtils.returnToDecimalPlaces((1.0 *
                        Double.parseDouble(appInfoModelsList.get(position).getExternalDataSize()) / 1048576.0))

                        + "MB"
        );
        holder.tv_eMediaSize.setText(
                MemoryDetailUtils.returnToDecimalPlaces((1.0 *
                        Double.parseDouble(appInfoModelsList.get(position).getExternalMediaSize()) / 1048576.0))

                        + "MB"
        );
        holder.tv_eAAPKsize.setText(
                MemoryDetailUtils.returnToDecimalPlaces((1.0 *
                        Double.parseDouble(appInfoModelsList.get(position).getExternalObbSize()) / 1048576.0))

                        + "MB"
        );

        // Sum of all eight figures, internal and external, each parsed again from its string.
        Double totalSize = Double.parseDouble(appInfoModelsList.get(position).getExternalCacheSize())
                + Double.parseDouble(appInfoModelsList.get(position).getExternalCodeSize())
                + Double.parseDouble(appInfoModelsList.get(position).getExternalDataSize())
                + Double.parseDouble(appInfoModelsList.get(position).getExternalMediaSize())
                + Double.parseDouble(appInfoModelsList.get(position).getExternalObbSize())
                + Double.parseDouble(appInfoModelsList.get(position).getAppCacheSize())
                + Double.parseDouble(appInfoModelsList.get(position).getAppCodeSize())
                + Double.parseDouble(appInfoModelsList.get(position).getAppDataSize());


        Double dataInMb = (totalSize / 1048576.0);

        // The unit is chosen by strict comparisons. 1536 bytes gives about 0.0015 MB, so it falls
        // through to KB and shows 1.5 formatted plus "KB". Exactly 1048576 bytes gives 1.0, which
        // is not above 1.0, so it is shown as 1024 KB. A total of 1024 bytes or fewer is shown in
        // B.
        if (dataInMb > 1.0) {
            //size in MB
            holder.tv_appSize.setText(MemoryDetailUtils.returnToDecimalPlaces(dataInMb) + "MB");
        } else {
            //size is in KB
            dataInMb = (totalSize / 1024.0);

            if (dataInMb > 1.0) {
                //size in KB
                holder.tv_appSize.setText(MemoryDetailUtils.returnToDecimalPlaces(dataInMb) + "KB");
            } else {

                //size in bytes
                holder.tv_appSize.setText(MemoryDetailUtils.returnToDecimalPlaces(totalSize) + "B");
            }


        }

        holder.tv_appName.setText(appInfoModelsList.get(position).getAppName());


        holder.img_appImage.setImageDrawable(appInfoModelsList.get(position).getAppImage());


        // Only user taps are forwarded: the bind sets onBind first, so the setChecked below and
        // any call from a recycled row's old listener are dropped. The position tag tells the
        // outer listener which app changed. The adapter does not update isChecked() itself, and
        // the full rebind shows whatever the outer listener left in the model.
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
        // Must run before onBind is cleared; otherwise restoring the model state would be
        // forwarded as a user change and trigger another full rebind.
        holder.check_isDelete.setChecked(appInfoModelsList.get(position).isChecked());
        onBind = false;
    }

    @Override
    public int getItemCount() {
        return appInfoModelsList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ExpandableLayout ex_searchDetail;
        TextView tv_appSize, tv_appName, tv_packageName, tv_version, tv_packageSize, tv_dataSize,
                tv_CacheSize, tv_ePackageSize, tv_eCacheSize, tv_eDataSize, tv_eMediaSize, tv_eAAPKsize;
        ImageView img_appImage;
        CheckBox check_isDelete;

        /**
         * Looks up every row view once per holder, so binding makes no findViewById calls.
         */
        public MyViewHolder(View view) {
            super(view);
            ex_searchDetail = (ExpandableLayout) view.findViewById(R.id.ex_searchDetail);
            tv_appSize = (TextView) view.findViewById(R.id.tv_appSize);
            tv_appName = (TextView) view.findViewById(R.id.tv_appName);
            tv_packageName = (TextView) view.findViewById(R.id.tv_packageName);
            tv_version = (TextView) view.findViewById(R.id.tv_version);
            tv_packageSize = (TextView) view.findViewById(R.id.tv_packageSize);
            tv_dataSize = (TextView) view.findViewById(R.id.tv_dataSize);
            tv_CacheSize = (TextView) view.findViewById(R.id.tv_CacheSize);
            tv_ePackageSize = (TextView) view.findViewById(R.id.tv_ePackageSize);
            tv_eCacheSize = (TextView) view.findViewById(R.id.tv_eCacheSize);
            tv_eDataSize = (TextView) view.findViewById(R.id.tv_eDataSize);
            tv_eMediaSize = (TextView) view.findViewById(R.id.tv_eMediaSize);
            tv_eAAPKsize = (TextView) view.findViewById(R.id.tv_eAAPKsize);
            tv_appName = (TextView) view.findViewById(R.id.tv_appName);
            img_appImage = (ImageView) view.findViewById(R.id.img_appImage);
            check_isDelete = (CheckBox) view.findViewById(R.id.check_isDelete);

        }
    }

    /**
     * Stops any animation still running from the previous call before starting a one-second
     * SlideInRight on the given view, so at most one of these animations runs at a time in this
     * adapter.
     */
    private void animateView(View view) {
        if(rope!=null) {
            rope.stop(true);
        }
        rope = YoYo.with(Techniques.SlideInRight).duration(1000).playOn(view);
    }
}
