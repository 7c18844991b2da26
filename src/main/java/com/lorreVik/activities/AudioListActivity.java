/*
 * Lists audio files passed in by the caller, lets the user tick rows singly or all at once, and
 * deletes the ticked ones after a confirmation dialog. The "audio" extra supplies the list, which
 * AudioListAdapter displays. Row check boxes report back to onCheckedChanged, which sets each
 * model's flag. A delete click copies the ticked models into deletAudioList and shows
 * ConfirmDeleteDialog. onConfirmDelete then deletes each path with Storage, removes its row and
 * raises the isAudio flag on StorageAnalyzerActivity.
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
import com.lorreVik.adapters.AudioListAdapter;
import com.lorreVik.dialogs.ConfirmDeleteDialog;
import com.lorreVik.models.AnalyseModel;
import com.lorreVik.utils.FileUtils;

import java.util.ArrayList;

public class AudioListActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, ConfirmDeleteDialog.ConfirmListener {
    private TextView tv_haderTitle;
    private ImageView img_haderBack;
    private CheckBox ck_SelectAll;
    private RecyclerView recycler_imageList;
    /**
     * audioList feeds the adapter. deletAudioList is the selection captured by the last delete
     * click and read by onConfirmDelete; it is null before the first click.
     */
    ArrayList<AnalyseModel> audioList, deletAudioList;
    CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private Button btn_deleteImages;
    private AudioListAdapter audioListAdapter;
    private RelativeLayout rl_storageMain;
    private Storage mStorage;
    private RelativeLayout rel_haderMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_list);
        getSupportActionBar().hide();
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        // An empty list is the fallback when the intent brings no "audio" extra.
        audioList = new ArrayList<>();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("audio")) {
                audioList = (ArrayList<AnalyseModel>) getIntent().getSerializableExtra("audio");
            }
        }
        // This activity serves as the listener that the adapter attaches to each row's check box.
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

        tv_haderTitle.setText(getResources().getString(R.string.audio));

        img_haderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The activity doubles as the click listener, so taps on row views arrive in onClick.
        audioListAdapter = new AudioListAdapter(AudioListActivity.this, audioList, checkedChangeListener, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recycler_imageList.setLayoutManager(mLayoutManager);
        recycler_imageList.setItemAnimator(new DefaultItemAnimator());
        recycler_imageList.setAdapter(audioListAdapter);

        // Both header controls are routed to this activity's handlers, which tell them apart by
        // view id.
        ck_SelectAll.setOnCheckedChangeListener(this);
        btn_deleteImages.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving with back always launches StorageAnalyzerActivity with a new intent after
        // finishing.
        startActivity(new Intent(getApplicationContext(), StorageAnalyzerActivity.class));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_deleteImages:

                deletAudioList = new ArrayList<>();

                // Rebuilt on every click, so a selection never carries over from an earlier click.
                for (int i = 0; i < audioList.size(); i++) {
                    if (audioList.get(i).isCheckde()) {
                        deletAudioList.add(audioList.get(i));
                    }
                }
                // With nothing ticked, no dialog appears. The dialog is given only the first
                // ticked path, but every selected model stays in deletAudioList.
                if (deletAudioList.size() > 0) {
                    ConfirmDeleteDialog.newInstance(deletAudioList.get(0).getPath()).show(getFragmentManager(), "confirm_delete");
                }

                break;

            case R.id.img_image:

                // Row images store their position under a tag keyed by their own id.
                int pos = (int) view.getTag(R.id.img_image);
                AnalyseModel model = audioList.get(pos);

                break;
        }
    }

    private void deleteAudioOneByOne(ArrayList<AnalyseModel> deletAudioModelList) {

        for (int i = 0; i < deletAudioModelList.size(); i++) {

            FileUtils.deletFile(AudioListActivity.this, deletAudioModelList.get(i).getPath());

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.ck_SelectAll:
                // Copies the box's state onto every model, so clearing select-all also clears
                // single ticks. The adapter is refreshed to redraw the rows.
                for (int i = 0; i < audioList.size(); i++) {
                    audioList.get(i).setCheckde(b);
                    audioListAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.check_isDelete:

                // The row's position comes from the check box's plain tag, and only that model's
                // flag is updated.
                int pos = (int) compoundButton.getTag();
                audioList.get(pos).setCheckde(b);
                audioListAdapter.fileList = audioList;
                break;
        }
    }

    @Override
    public void onConfirmDelete(String path) {
        // Raises StorageAnalyzerActivity's static isAudio flag before deleting.
        StorageAnalyzerActivity.isAudio = true;
        // Every ticked model is deleted, not just the path the dialog received. For example, two
        // ticked rows lead to two deletions.
        for (int i = 0; i < deletAudioList.size(); i++) {

            // Folders go through deleteDirectory and plain files through deleteFile.
            if (mStorage.getFile(deletAudioList.get(i).getPath()).isDirectory()) {
                mStorage.deleteDirectory(deletAudioList.get(i).getPath());
            } else {
                mStorage.deleteFile(deletAudioList.get(i).getPath());
            }
            // Removes the row for the path that was just deleted.
            showFiles(deletAudioList.get(i).getPath());
        }
    }

    private void showFiles(String path) {
        // Matches paths case-insensitively, removes each hit and refreshes the adapter. Later
        // entries move down one index after each removal.
        for (int i = 0; i < audioList.size(); i++) {
            if (audioList.get(i).getPath().equalsIgnoreCase(path)) {

                audioList.remove(i);
                audioListAdapter.fileList = audioList;
                audioListAdapter.notifyDataSetChanged();
            }
        }
    }

}
