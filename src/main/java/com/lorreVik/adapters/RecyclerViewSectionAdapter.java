/*
 * Shows image files grouped into sections, one header per DataModel and one row per
 * ChildDataModel, and lets the user check rows and delete the checked files. Binding a row
 * restores its checkbox from the model's selected flag; toggling it updates that flag, the byte
 * total in markedSize, the label tv_marked and the imgFilesSelected list. The activity's delete
 * button opens a confirmation dialog, whose yes button shows a progress dialog and starts a worker
 * thread that runs DeleteImageFiles on a copy of the selection. That method deletes each file and
 * posts each row removal to the UI thread, then signals the Handler to dismiss the progress dialog
 * and posts a dialog reporting the recovered space, after which the total is reset to zero.
 */
package com.lorreVik.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.lorreVik.R;
import com.lorreVik.activities.PreviewDetailsActivity;
import com.lorreVik.models.ChildDataModel;
import com.lorreVik.models.DataModel;
import com.lorreVik.models.SelectedImageDetailsModel;
import com.lorreVik.utils.SectionedRecyclerViewAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sectioned list of image files, each row showing a thumbnail, resolution, size and a checkbox.
 * Checked rows add to a running byte total in markedSize, shown in tv_marked, and are collected in
 * imgFilesSelected for the shared delete button.
 */
public class RecyclerViewSectionAdapter extends SectionedRecyclerViewAdapter<RecyclerView.ViewHolder> {

    private static final String TAG = "RecyclerViewAdapter";
    /**
     * Entries for checked rows, re-sorted by descending section and child index after every add.
     */
    ArrayList<SelectedImageDetailsModel> imgFilesSelected = new ArrayList<>();
    /**
     * Total in bytes of the rows currently checked, added to on check and subtracted on uncheck
     * using each row's raw size tag; reset to 0 after a deletion.
     */
    double markedSize = 0.00;
    /**
     * Set by showProgress; null until the first deletion starts.
     */
    ProgressDialog pd;
    /**
     * Message code sent by DeleteImageFiles once its loop has finished.
     */
    public static final int DELETION_COMPLETED = 103;
    // dismisses the progress dialog once deletion has finished
    private Handler handle = new Handler() {
        // The Handler is created without a Looper argument, so it is bound to the looper of the
        // thread that constructs the adapter, and handleMessage runs there even though the message
        // is sent from the deletion worker.
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case DELETION_COMPLETED: {

                    // pd is null if no deletion has shown progress yet, and it may already be
                    // closed.
                    if(pd != null && pd.isShowing()) {

                        pd.dismiss();
                    }
                }
                break;
            }
        }
    };

    private Activity ac;
    private List<DataModel> allData;
    private TextView tv_marked;
    private Button deleteBtn;


    /**
     * Both views are looked up in the activity's current layout, so the activity must already have
     * a content view containing tv_marked and deleteBtn; findViewById returns null otherwise.
     */
    public RecyclerViewSectionAdapter(Activity ac, List<DataModel> allData) {

        this.ac = ac;
        this.allData = allData;
        tv_marked = (TextView) ac.findViewById(R.id.tv_marked);
        deleteBtn = (Button) ac.findViewById(R.id.deleteBtn);

    }

    @Override
    public int getSectionCount() {
        // One section per DataModel, in list order; removing a DataModel in DeleteImageFiles
        // removes its header.
        return allData.size();
    }

    @Override
    public int getItemCount(int section) {
        return allData.get(section).getAllItemsInSection().size();
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, final int section) {

        final String sectionName = allData.get(section).getHeaderTitle();
        SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
        sectionViewHolder.sectionTitle.setText(sectionName);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int section, final int relativePosition, final int absolutePosition) {

        // The item name doubles as the file path: it is shown as the title, loaded as the
        // thumbnail and later deleted.
        final ArrayList<ChildDataModel> allItemsInSection = allData.get(section).getAllItemsInSection();
        final String itemName = allItemsInSection.get(relativePosition).getName();
        String resolution = allItemsInSection.get(relativePosition).getResolution();
        double fileSize = allItemsInSection.get(relativePosition).getSize();
        Log.e("AdapterSectionRecycler:", "len: " + fileSize);
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        if (!itemName.isEmpty()) {

            itemViewHolder.itemTitle.setText(itemName);
            Uri imageUri = Uri.fromFile(new File(itemName));
            // Picasso loads the file URI asynchronously, scaling and center-cropping it to 80 by
            // 80 pixels before setting it on the row's image.
            Picasso.with(ac).load(imageUri).resize(80, 80).centerCrop().into(itemViewHolder.itemImage);
        }

        if (!resolution.isEmpty()) {

            itemViewHolder.itemResolution.setText(resolution + "px");
        }

        // Sizes below 1024 bytes are shown raw in B, below 1048576 in KB, otherwise in MB, rounded
        // to two decimals by multiplying by 100, rounding and dividing by 100.00; each branch
        // stores the raw byte count in the tag.
        try {

            //if file size is less than 1024 bytes
            if (fileSize < 1024) {
                String fileSize_tobeShown = String.valueOf(fileSize);
                itemViewHolder.itemSize.setText(fileSize_tobeShown);
                itemViewHolder.tv_unit.setText("B");
                // The tag keeps the unrounded byte count, so the checkbox listener adds exact
                // bytes rather than the rounded display value.
                itemViewHolder.itemSize.setTag(fileSize);

            }
            else if ((fileSize) >= 1024 && (fileSize) < 1048576) {

                // For 1536 bytes: 1536 / 1024 = 1.5, times 100 is 150, Math.round gives 150,
                // divided by 100.00 gives 1.5, shown as 1.5 KB.
                String fileSize_tobeShown = String.valueOf(Math.round((fileSize / 1024) * 100) / 100.00);
                itemViewHolder.itemSize.setText(fileSize_tobeShown);
                itemViewHolder.tv_unit.setText("KB");
                itemViewHolder.itemSize.setTag(fileSize);
            }
            else {

                // For 5000000 bytes: 5000000 / 1048576 is about 4.768, times 100 is about 476.8,
                // rounded to 477, giving 4.77 MB.
                String fileSize_tobeShown = String.valueOf(Math.round((fileSize / (1024 * 1024)) * 100) / 100.00);
                itemViewHolder.itemSize.setText(fileSize_tobeShown);
                itemViewHolder.tv_unit.setText("MB");
                itemViewHolder.itemSize.setTag(fileSize);

            }

        } catch (Exception ex) {
            ex.toString();
        }




        // The listener is cleared before restoring the checked state. Otherwise setChecked on a
        // recycled holder would fire the previous row's listener and change markedSize and the
        // selection list.
        itemViewHolder.itemchkBox.setOnCheckedChangeListener(null);
        // The checkbox mirrors the model's selected flag, which the listener below writes back, so
        // the state survives holder reuse.
        itemViewHolder.itemchkBox.setChecked(allData.get(section).getAllItemsInSection().get(relativePosition).isSelected());

        itemViewHolder.itemchkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                allData.get(section).getAllItemsInSection().get(relativePosition).setIsSelected(isChecked);

                if (buttonView.isChecked()) {
                    Log.e(TAG, "onCheck:path= " + itemName);

                    // The amount comes from the raw byte tag set during this bind, parsed from its
                    // string form.
                    markedSize = (markedSize + Double.parseDouble(itemViewHolder.itemSize.getTag().toString()));

                    // The total uses the same bands as a row, but the unit is appended directly
                    // and a space is prepended; 2048 bytes gives 2048 / 1024 = 2.0, times 100
                    // rounds to 200, divided by 100.00 is 2.0, shown as " 2.0KB".
                    if (markedSize < 1024) {
                        String memorySpace = String.valueOf(markedSize).concat("B");
                        tv_marked.setText(" "+memorySpace);
                    }
                    else if (markedSize >= 1024 && markedSize < 1048576) {

                        String memorySpace = String.valueOf(Math.round((markedSize / 1024) * 100) / 100.00).concat("KB");
                        tv_marked.setText(" "+memorySpace);
                    }
                    else {

                        String memorySpace = String.valueOf(Math.round((markedSize / (1024 * 1024)) * 100) / 100.00).concat("MB");
                        tv_marked.setText(" "+memorySpace);
                    }

                    // The entry records the path plus the section and row indexes that
                    // DeleteImageFiles later uses to find and remove the row.
                    SelectedImageDetailsModel selectedImageDetailsModel = new SelectedImageDetailsModel();

                    selectedImageDetailsModel.setImagePath(itemName);
                    selectedImageDetailsModel.setChildIndex(relativePosition);
                    selectedImageDetailsModel.setHeaderIndex(section);

                    imgFilesSelected.add(selectedImageDetailsModel);
                    // With section and child indexes in descending order, later rows and sections are
                    // removed before earlier ones. Indexes stored for the earlier rows then still
                    // point at the same items.
                    Collections.sort(imgFilesSelected, new PriceComparatorDesc());

                }
                else {

                    //Unchecked operation is performed.
                    markedSize = (markedSize - Double.parseDouble(itemViewHolder.itemSize.getTag().toString()));

                    // The label is redrawn from the reduced total with the same three bands;
                    // unchecking the only checked row of a 2048-byte total gives 0.0, shown as "
                    // 0.0B".
                    if (markedSize < 1024) {
                        String memorySpace = String.valueOf(markedSize).concat("B");
                        tv_marked.setText(" "+memorySpace);
                    }
                    else if (markedSize >= 1024 && markedSize < 1048576) {

                        String memorySpace = String.valueOf(Math.round((markedSize / 1024) * 100) / 100.00).concat("KB");
                        tv_marked.setText(" "+memorySpace);
                    }
                    else {

                        String memorySpace = String.valueOf(Math.round((markedSize / (1024 * 1024)) * 100) / 100.00).concat("MB");
                        tv_marked.setText(" "+memorySpace);
                    }

                    // Entries whose path equals this row's name, ignoring case, are removed from
                    // the selection list.
                    if (imgFilesSelected != null && imgFilesSelected.size() > 0) {

                        for (int cnt = 0; cnt < imgFilesSelected.size(); cnt++) {

                            if (imgFilesSelected.get(cnt).getImagePath().equalsIgnoreCase(itemName)) {
                                imgFilesSelected.remove(cnt);
                            }
                        }

                    }
                }
            }
        });

        // The listener is set again on every row bind, so the button carries the section of the
        // row bound most recently; DeleteImageFiles reads each entry's own section index instead.
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e(TAG, "imgFilesSelected size: " + imgFilesSelected.size());

                // With nothing checked, a toast is shown and no dialog opens.
                if (imgFilesSelected.size() > 0) {

                    CustomDialog2 dialog = new CustomDialog2();
                    dialog.showDialog(ac, imgFilesSelected, section);
                } else {

                    Toast.makeText(ac, "Please select image to delete!", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * A true viewType asks for a section header built from list_item_section; otherwise a row is
     * built from list_item.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, boolean viewType) {


        View v;

        if (viewType) {

            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_section, parent, false);
            return new SectionViewHolder(v);
        }

        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        return new ItemViewHolder(v);

    }

    /**
     * Not cancelable, so the dialog stays up until the Handler dismisses it on DELETION_COMPLETED;
     * each call replaces pd with a new dialog.
     */
    private void showProgress(String msg) {

        pd = new ProgressDialog(ac);
        pd.setIcon(R.mipmap.ic_launcher);
        pd.setTitle("Please wait...");
        pd.setMessage(msg);
        pd.setCancelable(false);
        pd.show();
    }

    public void DeleteImageFiles(ArrayList<SelectedImageDetailsModel> imgFilesSelectedList,int section) {

        for (int cnt = 0; cnt < imgFilesSelectedList.size(); cnt++) {

            String imagePath = imgFilesSelectedList.get(cnt).getImagePath();
            final int secPos = imgFilesSelectedList.get(cnt).getHeaderIndex();
            final int chilPos = imgFilesSelectedList.get(cnt).getChildIndex();

            Log.e(TAG,"DeleteImageFiles: secPos= "+secPos +" chilPos="+chilPos);

            // The section's list is fetched on the worker thread, but it is only changed inside
            // the posted Runnable on the UI thread.
            final ArrayList<ChildDataModel> itemsInSectionList = allData.get(secPos).getAllItemsInSection();

            File imgFile = new File(imagePath);
            if (imgFile.exists() && imgFile.isFile()) {

                imgFile.delete();
                Log.e(TAG, "" + imagePath);

                ac.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The indexes are checked against the current sizes, so an index past the
                        // end of the list is skipped instead of throwing.
                        if(secPos < allData.size() && secPos >=0 && chilPos < itemsInSectionList.size() && chilPos>=0){

                            itemsInSectionList.remove(chilPos);
                            notifyDataSetChanged();

                            // An emptied section is removed from allData, which takes its header
                            // out of the list.
                            if(itemsInSectionList.size() == 0){

                                allData.remove(secPos);
                                notifyDataSetChanged();
                            }

                            // The shared selection is cleared here on the UI thread; the worker
                            // loop keeps going over its own copy.
                            imgFilesSelected.clear();
                        }

                    }
                });

            }

        }

        // Sent once the loop has handled every entry, so the progress dialog closes only after all
        // files have been deleted.
        handle.sendEmptyMessage(DELETION_COMPLETED);

        ac.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The result dialog reports the text of tv_marked before the reset below; the back
                // key or the ok button closes it.
                final Dialog dialog = new Dialog(ac);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.custom_dialog);

                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                         KeyEvent event) {

                        // Returning true consumes every key event; only the back key dismisses the
                        // dialog.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {

                            dialogInterface.dismiss();
                        }
                        return true;
                    }
                });

                TextView okButton = (TextView) dialog.findViewById(R.id.btn_ok);
                TextView msg = (TextView) dialog.findViewById(R.id.txt_msg);
                msg.setText("Space Recovered: " + tv_marked.getText().toString().trim());
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                });

                dialog.show();

                // After the report, the total is reset and the label shows " 0.0" with no unit
                // until the next checkbox change.
                markedSize = 0.00;
                tv_marked.setText(" "+markedSize);
            }
        });


    }

    /**
     * Confirmation dialog for deletion: yes closes it, shows the progress dialog and starts a
     * worker thread for DeleteImageFiles, while no or the back key just closes it. It is not
     * cancelable, so touching outside does not close it.
     */
    public class CustomDialog2 {

        public void showDialog(Activity activity, final ArrayList<SelectedImageDetailsModel> imgFilesSelectedList,final int section) {

            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.custom_dialog_delete);

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                     KeyEvent event) {

                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        dialogInterface.dismiss();
                    }
                    return true;
                }
            });

            TextView yesButton = (TextView) dialog.findViewById(R.id.btn_yes);
            yesButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                    // Progress is shown on the UI thread before the worker starts, so pd exists
                    // when DELETION_COMPLETED arrives.
                    showProgress("Deleting!");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            // The worker walks a copy: the row removals it posts clear
                            // imgFilesSelected, and the UI thread may run them mid-loop.
                            DeleteImageFiles(new ArrayList<>(imgFilesSelected),section);
                        }
                    }).start();

                }
            });

            TextView noButton = (TextView) dialog.findViewById(R.id.btn_no);
            noButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });


            dialog.show();

        }
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {

        final TextView sectionTitle;

        public SectionViewHolder(View view) {

            super(view);
            sectionTitle = (TextView) view.findViewById(R.id.sectionTitle);
        }
    }

    /**
     * Row views; clicking a row opens PreviewDetailsActivity with that row's path, size and
     * resolution.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        final TextView itemTitle;
        final TextView itemSize;
        final TextView tv_unit;
        final TextView itemResolution;
        final ImageView itemImage;
        final CheckBox itemchkBox;

        public ItemViewHolder(View view) {
            super(view);

            itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            itemImage = (ImageView) view.findViewById(R.id.itemImage);
            itemchkBox = (CheckBox) view.findViewById(R.id.itemchkBox);
            itemSize = (TextView) view.findViewById(R.id.itemSize);
            tv_unit = (TextView) view.findViewById(R.id.tv_unit);
            itemResolution = (TextView) view.findViewById(R.id.itemResolution);

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The extras are read back from the displayed text, so SIZE holds the rounded
                    // number without its unit and RESOLUTION includes the appended px.
                    String path = itemTitle.getText().toString().trim();
                    String size = itemSize.getText().toString().trim();
                    String resolution = itemResolution.getText().toString().trim();

                    Intent intent = new Intent(v.getContext(), PreviewDetailsActivity.class);
                    Bundle extras = new Bundle();
                    extras.putString("PATH", path);
                    extras.putString("SIZE", size);
                    extras.putString("RESOLUTION", resolution);
                    intent.putExtras(extras);
                    v.getContext().startActivity(intent);
                }
            });
        }

    }


    /**
     * Sorts by section index, then child index, highest first.
     */
    public class PriceComparatorDesc implements Comparator<SelectedImageDetailsModel> {
        /**
         * Header indexes decide first; equal headers fall back to child indexes, and only an
         * identical pair returns 0. Example: (header 1, child 3) against (header 2, child 0)
         * returns 1, so the sorted list is (2, 0) then (1, 3).
         */
        @Override
        public int compare(SelectedImageDetailsModel lhs, SelectedImageDetailsModel rhs) {   //descending order
            int rhsChildIndex = rhs.getChildIndex();
            int lhsChildIndex = lhs.getChildIndex();
            if (lhs.getHeaderIndex() != rhs.getHeaderIndex()) {
                return rhs.getHeaderIndex() > lhs.getHeaderIndex() ? 1 : -1;
            }
            return rhsChildIndex == lhsChildIndex ? 0 : rhsChildIndex > lhsChildIndex ? 1 : -1;
        }
    }


}
