/*
 * Shows the received videos with a tick box on each row and a select-all box in the header. The
 * ticks are stored in the AnalyseModel objects themselves, so the select-all and row callbacks
 * change the same flags that onClick later reads. The delete button gathers the ticked rows into
 * deletVideoList and opens ConfirmDeleteDialog. Files are removed from storage and from the list
 * only when onConfirmDelete runs after OK. Back leaves this screen and then starts
 * StorageAnalyzerActivity.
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
import android.widget.TextView;

import com.snatik.storage.Storage;
import com.lorreVik.R;
import com.lorreVik.adapters.VideoListAdapter;
import com.lorreVik.dialogs.ConfirmDeleteDialog;
import com.lorreVik.models.AnalyseModel;

import java.util.ArrayList;

/**
 * Lists the video files passed in the "videos" extra and deletes the ticked ones after
 * confirmation, as the other storage-analyser lists do.
 */
public class VIdeoListActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, ConfirmDeleteDialog.ConfirmListener {
    private TextView tv_haderTitle;
    private ImageView img_haderBack;
    private CheckBox ck_SelectAll;
    private RecyclerView recycler_imageList;
    /**
     * videoList backs the adapter. deletVideoList is rebuilt on every delete tap and read later by
     * onConfirmDelete.
     */
    ArrayList<AnalyseModel> videoList, deletVideoList;
    private Button btn_deleteImages;
    private VideoListAdapter videoListAdapter;
    private Storage mStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        getSupportActionBar().hide();
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        // Starts empty, so the adapter and the loops never get null when the intent has no
        // "videos" extra.
        videoList = new ArrayList<>();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("videos")) {
            videoList = (ArrayList<AnalyseModel>) getIntent().getSerializableExtra("videos");
        }
        mStorage = new Storage(getApplicationContext());
        initView();
    }

    private void initView() {
        img_haderBack = (ImageView) findViewById(R.id.img_haderBack);
        tv_haderTitle = (TextView) findViewById(R.id.tv_haderTitle);
        ck_SelectAll = (CheckBox) findViewById(R.id.ck_SelectAll);
        recycler_imageList = (RecyclerView) findViewById(R.id.recycler_imageList);
        btn_deleteImages = (Button) findViewById(R.id.btn_deleteImages);

        tv_haderTitle.setText(getResources().getString(R.string.video));

        img_haderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        videoListAdapter = new VideoListAdapter(VIdeoListActivity.this, videoList, this, this);
        recycler_imageList.setLayoutManager(new LinearLayoutManager(this));
        recycler_imageList.setItemAnimator(new DefaultItemAnimator());
        recycler_imageList.setAdapter(videoListAdapter);

        ck_SelectAll.setOnCheckedChangeListener(this);
        btn_deleteImages.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), StorageAnalyzerActivity.class));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_deleteImages) {
            deletVideoList = new ArrayList<>();
            for (int i = 0; i < videoList.size(); i++) {
                if (videoList.get(i).isCheckde()) {
                    deletVideoList.add(videoList.get(i));
                }
            }
            // With nothing ticked, no dialog opens. The dialog is given only the first ticked
            // path, but onConfirmDelete works through all of deletVideoList, so ticking rows 2 and
            // 5 deletes both.
            if (deletVideoList.size() > 0) {
                ConfirmDeleteDialog.newInstance(deletVideoList.get(0).getPath()).show(getFragmentManager(), "confirm_delete");
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            // Select-all overwrites every row's tick with the header's state and redraws all rows,
            // so unticking it also clears ticks that were set one by one.
            case R.id.ck_SelectAll:
                for (int i = 0; i < videoList.size(); i++) {
                    videoList.get(i).setCheckde(b);
                }
                videoListAdapter.notifyDataSetChanged();
                break;

            case R.id.check_isDelete:
                // Row checkboxes hold their position as the unkeyed tag.
                videoList.get((int) compoundButton.getTag()).setCheckde(b);
                break;
        }
    }

    @Override
    public void onConfirmDelete(String path) {
        StorageAnalyzerActivity.isVideo = true;
        for (int i = 0; i < deletVideoList.size(); i++) {
            String filePath = deletVideoList.get(i).getPath();
            // An entry may be a folder as well as a file, and each kind goes through its own
            // Storage call.
            if (mStorage.getFile(filePath).isDirectory()) {
                mStorage.deleteDirectory(filePath);
            } else {
                mStorage.deleteFile(filePath);
            }
            // remove(Object) matches by equals, which AnalyseModel does not override, so only the
            // identical object is found. This works because deletVideoList holds the very objects
            // taken from videoList.
            videoList.remove(deletVideoList.get(i));
        }
        // One full refresh after the loop redraws the list without the deleted rows.
        videoListAdapter.notifyDataSetChanged();
    }
}
