/*
 * Shows a list of storage-analysis entries received in the intent extra "others" and deletes the
 * files or directories the user ticks, after a confirmation dialog. onCreate reads the list, and
 * initView binds the adapter to that same list object. The checkbox listener writes tick state
 * into the models. The delete button copies the ticked models into deletOtherList and opens the
 * dialog. onConfirmDelete then removes each path from storage and from the shared list, and sets
 * StorageAnalyzerActivity.isOther.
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
import com.lorreVik.adapters.OtherListAdapter;
import com.lorreVik.dialogs.ConfirmDeleteDialog;
import com.lorreVik.models.AnalyseModel;
import com.lorreVik.utils.FileUtils;

import java.util.ArrayList;

/**
 * Acts as its own checkbox, click and confirm listener, so the adapter and the dialog call back
 * into this instance.
 */
public class OtherListActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, ConfirmDeleteDialog.ConfirmListener {

    private ImageView img_haderBack;
    private TextView tv_haderTitle;

    private RecyclerView recycler_imageList;
    private CheckBox ck_SelectAll;

    /**
     * Serves as both the screen's data and the adapter's list; ticks are stored in its models, and
     * removals show once the adapter is notified.
     */
    ArrayList<AnalyseModel> otherList;
    private Button btn_deleteImages;

    CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private OtherListAdapter otherListAdapter;
    private RelativeLayout rel_haderMain,rl_storageMain;

    /**
     * Snapshot of the models ticked when delete was pressed; onConfirmDelete works from this
     * snapshot, not from the current ticks.
     */
    ArrayList<AnalyseModel> deletOtherList;
    private Storage mStorage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_list);

        getSupportActionBar().hide();
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        // Starts empty so the adapter still gets a list when the intent has no "others" extra.
        otherList = new ArrayList<>();

        //*********** get intent value  ***********
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("others")) {
            otherList = (ArrayList<AnalyseModel>) getIntent().getSerializableExtra("others");
        }


        // The adapter gets this activity as each row checkbox's listener, so row ticks arrive in
        // the check_isDelete case of onCheckedChanged.
        checkedChangeListener = this;
        mStorage = new Storage(getApplicationContext());


        initView();


    }

    //*****************   initilization *****************
    private void initView() {

        img_haderBack = (ImageView) findViewById(R.id.img_haderBack);
        tv_haderTitle = (TextView) findViewById(R.id.tv_haderTitle);
        ck_SelectAll = (CheckBox) findViewById(R.id.ck_SelectAll);
        recycler_imageList = (RecyclerView) findViewById(R.id.recycler_imageList);
        btn_deleteImages=(Button)findViewById(R.id.btn_deleteImages);


        tv_haderTitle.setText(getResources().getString(R.string.other));

        img_haderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //*************** set RecyclerView Adapter **********************
        otherListAdapter = new OtherListAdapter(this, otherList, checkedChangeListener, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recycler_imageList.setLayoutManager(mLayoutManager);
        recycler_imageList.setItemAnimator(new DefaultItemAnimator());
        recycler_imageList.setAdapter(otherListAdapter);

        ck_SelectAll.setOnCheckedChangeListener(this);
        btn_deleteImages.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After super finishes this screen, a new StorageAnalyzerActivity is started so the
        // analyzer screen is shown again.
        Intent intent = new Intent(getApplicationContext(), StorageAnalyzerActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.btn_deleteImages:
                deletOtherList=new ArrayList<>();

                // Collects the ticked models in list order; with nothing ticked the list stays
                // empty and no dialog opens.
                for(int i=0;i<otherList.size();i++)
                {
                    if(otherList.get(i).isCheckde()==true)
                    {
                        deletOtherList.add(otherList.get(i));
                    }
                }

                if(deletOtherList.size()>0)
                {
                    confirmDeleteDialog();
                }

                break;
            case R.id.img_image:

                // Row images carry their list position as a tag stored under the img_image key.
                int pos = (int) v.getTag(R.id.img_image);
                AnalyseModel model = otherList.get(pos);

                break;

        }

    }

    /**
     * Only the first ticked path goes to the dialog. onConfirmDelete does not use the path it gets
     * back; it deletes every entry in deletOtherList.
     */
    private void confirmDeleteDialog() {

        // deletOtherList always has at least one entry here, because onClick calls this only after
        // its size check.
        ConfirmDeleteDialog.newInstance(deletOtherList.get(0).getPath())
                .show(getFragmentManager(), "confirm_delete");
    }


    private void deleteOtherOneByOne(ArrayList<AnalyseModel> deletOtherList) {

        for(int i=0;i<deletOtherList.size();i++)
        {
            FileUtils.deletFile(this, deletOtherList.get(i).getPath());
        }
    }


    @Override // select delete checkbox or select all checkbox
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        final int id = buttonView.getId();
        switch (id) {
            case R.id.ck_SelectAll:

                // Sets every model to the select-all state; the adapter is redrawn so the row
                // checkboxes match.
                for (int i = 0; i < otherList.size(); i++) {
                    otherList.get(i).setCheckde(isChecked);
                    otherListAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.check_isDelete:
                // A row checkbox carries its list position as its plain tag.
                int pos = (int) buttonView.getTag();
                otherList.get(pos).setCheckde(isChecked);
                otherListAdapter.fileList = otherList;

                break;
        }


    }


    @Override // confirm delete dialog ok button click
    public void onConfirmDelete(String path) {


        // Records, in a static flag on StorageAnalyzerActivity, that entries of this list were
        // deleted.
        StorageAnalyzerActivity.isOther=true;

        for(int i=0;i<deletOtherList.size();i++)
        {
            // Directories and plain files need different Storage calls, so each path is checked
            // before it is deleted.
            if (mStorage.getFile(deletOtherList.get(i).getPath()).isDirectory()) { // The file is a directory

                mStorage.deleteDirectory(deletOtherList.get(i).getPath());

            } else {
                mStorage.deleteFile(deletOtherList.get(i).getPath());

            }

            // Drops the deleted path from the shown list as well, so the screen matches storage.
            showFiles(deletOtherList.get(i).getPath());
        }

    }

    /**
     * Removes entries of otherList whose path equals path ignoring case, and redraws the adapter
     * after each removal; for example, "/sdcard/A.zip" matches an entry "/sdcard/a.zip".
     */
    private void showFiles(String path) {

        for(int j=0;j<otherList.size();j++){
            if(otherList.get(j).getPath().equalsIgnoreCase(path)){
                otherList.remove(j);
                otherListAdapter.fileList = otherList;
                otherListAdapter.notifyDataSetChanged();

            }
        }
    }

}
