/*
 * Lists APK files handed in by the caller and lets the user tick rows one by one or all at once,
 * then deletes the ticked ones after a confirmation. The list arrives as a serializable "apks"
 * extra and is given to ApkListAdapter. The rows' check boxes report back through
 * onCheckedChanged, which flips each model's flag. The delete button gathers the ticked models
 * into deletApkList and opens ConfirmDeleteDialog. onConfirmDelete then removes each file or
 * folder through Storage, drops its row and sets a static flag on StorageAnalyzerActivity.
 */
package com.lorreVik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.snatik.storage.Storage;
import com.lorreVik.R;
import com.lorreVik.adapters.ApkListAdapter;
import com.lorreVik.dialogs.ConfirmDeleteDialog;
import com.lorreVik.models.AnalyseModel;
import com.lorreVik.utils.FileUtils;

import java.util.ArrayList;

public class ApkListsActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, ConfirmDeleteDialog.ConfirmListener {
    private TextView tv_haderTitle;
    private ImageView img_haderBack;
    private CheckBox ck_SelectAll;
    private RecyclerView recycler_imageList;
    /**
     * apkList backs the adapter. deletApkList holds the selection taken at the last delete click
     * and is read later by onConfirmDelete, so it stays null until the button has been pressed
     * once.
     */
    ArrayList<AnalyseModel> apkList, deletApkList;
    CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private Button btn_deleteImages;
    private ApkListAdapter apkListAdapter;
    private RelativeLayout rl_storageMain;
    private Storage mStorage;
    private RelativeLayout rel_haderMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apk_lists);
        getSupportActionBar().hide();
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        // Starts empty so the screen still builds when no "apks" extra is present.
        apkList = new ArrayList<>();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("apks")) {
                apkList = (ArrayList<AnalyseModel>) getIntent().getSerializableExtra("apks");
            }
        }

        // The activity itself is the listener for every row check box that the adapter creates.
        checkedChangeListener = this;
        mStorage = new Storage(getApplicationContext());
        initView();
    }

    private void initView() {
        img_haderBack = (ImageView) findViewById(R.id.img_haderBack);
        tv_haderTitle = (TextView) findViewById(R.id.tv_haderTitle);
        ck_SelectAll = (CheckBox) findViewById(R.id.ck_SelectAll);
        recycler_imageList = (RecyclerView) findViewById(R.id.recycler_imageList);
        btn_deleteImages = (Button) findViewById(R.id.btn_deleteImages);

        tv_haderTitle.setText(getResources().getString(R.string.apk));

        img_haderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The activity is passed twice: once as the check-box listener and once as the click
        // listener, so row taps reach onClick here.
        apkListAdapter = new ApkListAdapter(ApkListsActivity.this, apkList, checkedChangeListener, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recycler_imageList.setLayoutManager(mLayoutManager);
        recycler_imageList.setItemAnimator(new DefaultItemAnimator());
        recycler_imageList.setAdapter(apkListAdapter);

        // The select-all box and the delete button share the activity's own onCheckedChanged and
        // onClick, which tell them apart by view id.
        ck_SelectAll.setOnCheckedChangeListener(this);
        btn_deleteImages.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Each time this screen is left with back, a new intent starts StorageAnalyzerActivity.
        startActivity(new Intent(getApplicationContext(), StorageAnalyzerActivity.class));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_deleteImages:
                deletApkList = new ArrayList<>();

                // Takes a fresh snapshot of every model whose flag is set, in list order.
                for (int i = 0; i < apkList.size(); i++) {
                    if (apkList.get(i).isCheckde()) {
                        deletApkList.add(apkList.get(i));
                    }
                }
                // With nothing ticked, no dialog appears. Only the first path goes to the dialog;
                // the full selection stays in deletApkList.
                if (deletApkList.size() > 0) {
                    ConfirmDeleteDialog.newInstance(deletApkList.get(0).getPath()).show(getFragmentManager(), "confirm_delete");
                }
                break;

            case R.id.img_image:

                // Row images carry their list position as a tag keyed by the image view's id.
                int pos = (int) view.getTag(R.id.img_image);
                AnalyseModel model = apkList.get(pos);

                break;
        }
    }

    private void deleteApkOneByOne(ArrayList<AnalyseModel> deletApkModelList) {

        for (int i = 0; i < deletApkModelList.size(); i++) {

            FileUtils.deletFile(ApkListsActivity.this, deletApkModelList.get(i).getPath());

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.ck_SelectAll:
                // Sets every model's flag to the box's new state, so unticking select-all also
                // clears rows that were ticked one by one. The adapter is then refreshed to redraw
                // the boxes.
                for (int i = 0; i < apkList.size(); i++) {
                    apkList.get(i).setCheckde(b);
                    apkListAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.check_isDelete:

                // Row check boxes carry their list position as a plain tag; only that model's flag
                // changes.
                int pos = (int) compoundButton.getTag();
                apkList.get(pos).setCheckde(b);
                apkListAdapter.fileList = apkList;
                break;
        }
    }

    @Override
    public void onConfirmDelete(String path) {
        // Sets the static isAPK flag on StorageAnalyzerActivity before any file is removed.
        StorageAnalyzerActivity.isAPK = true;
        // Works from deletApkList rather than the dialog's path, so one confirmation deletes every
        // ticked row. For example, three ticked rows give three deletions.
        for (int i = 0; i < deletApkList.size(); i++) {

            // A directory path goes through deleteDirectory and anything else through deleteFile.
            if (mStorage.getFile(deletApkList.get(i).getPath()).isDirectory()) {
                mStorage.deleteDirectory(deletApkList.get(i).getPath());
            } else {
                mStorage.deleteFile(deletApkList.get(i).getPath());
            }
            // Removes the row for the path that was just deleted.
            showFiles(deletApkList.get(i).getPath());
        }

    }

    private void showFiles(String path) {
        // Compares paths ignoring case and removes each matching entry before refreshing the
        // adapter. Removing index i shifts every later entry down by one.
        for (int i = 0; i < apkList.size(); i++) {
            if (apkList.get(i).getPath().equalsIgnoreCase(path)) {

                apkList.remove(i);
                apkListAdapter.fileList = apkList;
                apkListAdapter.notifyDataSetChanged();
            }
        }
    }

}
