/*
 * Shows the image files found under Constants.FLD_IMAGES in a RecyclerView, lets the user check
 * rows one by one or all at once, and deletes the checked ones after confirmation. Check state
 * lives on each AnalyseModel in imageList, which the activity shares with ImageListAdapter; row
 * checkbox and image taps come back to this activity's listeners. A delete click gathers checked
 * models into deletImageList and opens ConfirmDeleteDialog, and onConfirmDelete then removes those
 * paths through Storage and drops them from the list before refreshing the adapter.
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
import com.lorreVik.adapters.ImageListAdapter;
import com.lorreVik.dialogs.ConfirmDeleteDialog;
import com.lorreVik.extras.Constants;
import com.lorreVik.models.AnalyseModel;
import com.lorreVik.utils.AnalyseUtils;
import com.lorreVik.utils.FileUtils;

import java.util.ArrayList;

public class ImagesListActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, ConfirmDeleteDialog.ConfirmListener {

    private ImageView img_haderBack;
    private TextView tv_haderTitle;
    private RecyclerView recycler_imageList;
    private CheckBox ck_SelectAll;
    private Button btn_deleteImages;
    private ImageListAdapter imageListAdapter;
    CompoundButton.OnCheckedChangeListener checkedChangeListener;
    ArrayList<AnalyseModel> imageList;
    ArrayList<AnalyseModel> deletImageList;

    private RelativeLayout rel_haderMain,rl_storageMain;

    private Storage mStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_list);
        getSupportActionBar().hide();
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        imageList=new ArrayList<>();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("images")) {
                imageList = (ArrayList<AnalyseModel>)getIntent().getSerializableExtra("images");
            }
        }
        // The list the screen shows is the one read from the images folder here; initView hands
        // this same instance to the adapter, so later edits to imageList are what the rows
        // display.
        imageList= AnalyseUtils.getAllFileList(this, Constants.FLD_IMAGES);
        // Passed to the adapter so each row's check_isDelete box reports to onCheckedChanged
        // below.
        checkedChangeListener=this;

        mStorage = new Storage(getApplicationContext());
        initView();
    }

    private void initView() {
        img_haderBack=findViewById(R.id.img_haderBack);
        tv_haderTitle=findViewById(R.id.tv_haderTitle);
        ck_SelectAll=findViewById(R.id.ck_SelectAll);
        recycler_imageList=findViewById(R.id.recycler_imageList);
        btn_deleteImages=findViewById(R.id.btn_deleteImages);
        tv_haderTitle.setText(getResources().getString(R.string.images));
        img_haderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The activity is also given as the click listener, which is how taps on a row's image
        // reach onClick.
        imageListAdapter=new ImageListAdapter(this,imageList,checkedChangeListener,this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recycler_imageList.setLayoutManager(mLayoutManager);
        recycler_imageList.setItemAnimator(new DefaultItemAnimator());
        recycler_imageList.setAdapter(imageListAdapter);

        ck_SelectAll.setOnCheckedChangeListener(this);
        btn_deleteImages.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default handling finishes this screen, StorageAnalyzerActivity is started
        // again.
        startActivity(new Intent(getApplicationContext(),StorageAnalyzerActivity.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_image:{
                // Reads the row position stored on the view as a tag keyed by R.id.img_image and
                // opens that model in ZoomImageActivity under the "zoomOnly" extra.
                int position=(int)v.getTag(R.id.img_image);
                AnalyseModel model=imageList.get(position);
                Intent intent=new Intent(this,ZoomImageActivity.class);
                intent.putExtra("zoomOnly",model);
                startActivity(intent);
            }
            break;
            case R.id.btn_deleteImages:{
                // Rebuilt on every click so it holds only the models checked right now;
                // onConfirmDelete reads this field after the dialog returns.
                deletImageList=new ArrayList<>();
                for(int i=0;i<imageList.size();i++)
                {
                    AnalyseModel model=imageList.get(i);
                    if(model.isCheckde())
                    {
                        deletImageList.add(model);
                    }
                }

                if (deletImageList.size()>0)
                {
                    // With nothing checked no dialog opens; the dialog is given only the first
                    // selected path, even when several are queued.
                    ConfirmDeleteDialog.newInstance(deletImageList.get(0).getPath()).show(getFragmentManager(), "confirm_delete");
                }


            }
            break;
        }
    }

    private void deleteImageOneByOne(ArrayList<AnalyseModel> deletImageList) {
        for(int i=0;i<deletImageList.size();i++)
        {
            FileUtils.deletFile(this,deletImageList.get(i).getPath());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.check_isDelete:{
             // Here the row position is the checkbox's plain tag, not a keyed one.
             int postion=(int)buttonView.getTag();
             imageList.get(postion).setCheckde(isChecked);
             imageListAdapter.fileList=imageList;
            }
            break;
            case R.id.ck_SelectAll:{
                // Sets every model to the select-all state and refreshes the adapter so all row
                // checkboxes redraw to match.
                for(int i=0;i<imageList.size();i++)
                {
                    imageList.get(i).setCheckde(isChecked);
                    imageListAdapter.notifyDataSetChanged();
                }
            }
            break;
        }
    }

    @Override
    public void onConfirmDelete(String filePath) {

        // Sets StorageAnalyzerActivity's static isImage flag before any file is removed.
        StorageAnalyzerActivity.isImage=true;

        // Deletes every path in deletImageList as captured at the delete click; the filePath
        // argument is not used.
        for(int i=0;i<deletImageList.size();i++)
        {
            // Directories go through deleteDirectory and plain files through deleteFile, chosen by
            // asking Storage for the File first.
            if(mStorage.getFile(deletImageList.get(i).getPath()).isDirectory()){
                mStorage.deleteDirectory(deletImageList.get(i).getPath());
            }else{
                mStorage.deleteFile(deletImageList.get(i).getPath());
            }

            String selectdIMagePath=deletImageList.get(i).getPath();
            // Each deleted path is then dropped from the shown list.
            showFiles(selectdIMagePath);
        }
    }

    private void showFiles(String selectdIMagePath) {

        // Paths are matched ignoring case; each match is removed from imageList and the adapter is
        // notified at once.
        for(int i=0;i<imageList.size();i++)
        {
            if(imageList.get(i).getPath().equalsIgnoreCase(selectdIMagePath))
            {
                imageList.remove(i);
                imageListAdapter.fileList =imageList;
                imageListAdapter.notifyDataSetChanged();
            }
        }
    }
}
