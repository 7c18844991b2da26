/*
 * Shows a list of document entries passed in through the launching intent, lets the user tick
 * single rows or all rows, and deletes the ticked entries from storage after a confirmation
 * dialog. onCreate reads the list and initView binds that same list to the adapter. Row and
 * select-all checkboxes report to onCheckedChanged, which sets each model's checked flag in
 * documentList. onClick gathers the ticked models into deletDocumentList and opens the dialog, and
 * onConfirmDelete deletes each gathered path and drops it from documentList through showFiles.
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
import com.lorreVik.adapters.DocumentsListAdapter;
import com.lorreVik.dialogs.ConfirmDeleteDialog;
import com.lorreVik.models.AnalyseModel;
import com.lorreVik.utils.FileUtils;

import java.util.ArrayList;

public class DocumentsListActivity extends AppCompatActivity implements
        CompoundButton.OnCheckedChangeListener, View.OnClickListener ,ConfirmDeleteDialog.ConfirmListener{

    private Button btn_deleteImages;
    private CheckBox ck_SelectAll;
    private RecyclerView recycler_imageList;
    private DocumentsListAdapter documentsListAdapter;
    private RelativeLayout rel_haderMain, rl_storageMain;
    private ImageView img_haderBack;
    private TextView tv_haderTitle;
    CompoundButton.OnCheckedChangeListener checkedChangeListener;

    private Storage mStorage;
    /**
     * Filled in onClick and read again in onConfirmDelete, so it keeps the selection as it stood
     * when the delete button was pressed.
     */
    ArrayList<AnalyseModel> deletDocumentList;

    ArrayList<AnalyseModel> documentList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_documents_list);
        getSupportActionBar().hide();
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        documentList = new ArrayList<>();
        Bundle extras = getIntent().getExtras();
        // Without the "documents" extra, documentList stays empty, so the adapter shows no rows
        // and every loop over it runs zero times.
        if (extras != null) {
            if (extras.containsKey("documents")) {
                documentList = (ArrayList<AnalyseModel>) getIntent().getSerializableExtra("documents");
            }
        }
        // The activity itself is handed to the adapter as the row checkbox listener, so row
        // toggles arrive in onCheckedChanged below.
        checkedChangeListener=DocumentsListActivity.this;
        mStorage=new Storage(getApplicationContext());
        initView();
    }

    private void initView() {

        img_haderBack =  (ImageView)findViewById(R.id.img_haderBack);
        tv_haderTitle =  (TextView)findViewById(R.id.tv_haderTitle);

        ck_SelectAll =  (CheckBox)findViewById(R.id.ck_SelectAll);
        recycler_imageList =  (RecyclerView)findViewById(R.id.recycler_imageList);
        btn_deleteImages =  (Button)findViewById(R.id.btn_deleteImages);

        tv_haderTitle.setText(getResources().getString(R.string.documents));
        img_haderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The adapter gets the same documentList reference, so flag changes and removals made here
        // are what it shows once notified.
        documentsListAdapter = new DocumentsListAdapter(this, documentList,checkedChangeListener,this);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recycler_imageList.setLayoutManager(mLayoutManager);
        recycler_imageList.setItemAnimator(new DefaultItemAnimator());
        recycler_imageList.setAdapter(documentsListAdapter);

        ck_SelectAll.setOnCheckedChangeListener(this);
        btn_deleteImages.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Besides the default back handling, the analyzer screen is started explicitly.
        startActivity(new Intent(getApplicationContext(), StorageAnalyzerActivity.class));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_deleteImages:
                // Rebuilt on every press, so a selection from an earlier press is not carried
                // over.
                deletDocumentList = new ArrayList<>();
                for (int i = 0; i < documentList.size(); i++) {
                    // Example: with three items where items 0 and 2 are checked, deletDocumentList
                    // ends up holding those two in that order.
                    if (documentList.get(i).isCheckde()) {
                        deletDocumentList.add(documentList.get(i));

                    }
                }
                // The dialog opens only when at least one item is checked; it is given the first
                // checked path, but onConfirmDelete works through the whole list.
                if (deletDocumentList.size()>0) {
                    ConfirmDeleteDialog.newInstance(deletDocumentList.get(0).getPath()).show(getFragmentManager(), "confirm_delete");
                }
                break;
            case R.id.img_image:
                // The image view's tag, stored under the R.id.img_image key, holds the row
                // position.
                int pos = (int) v.getTag(R.id.img_image);
                AnalyseModel model = documentList.get(pos);
                break;
        }
    }

    private void deleteDocumentOneByOne(ArrayList<AnalyseModel> finalDeletDocumentList) {
        for (int i = 0; i < finalDeletDocumentList.size(); i++) {
            FileUtils.deletFile(this, finalDeletDocumentList.get(i).getPath());

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.check_isDelete:
                // The row checkbox tag holds the item's position in documentList, the same list the
                // adapter shows.
                int pos = (int) buttonView.getTag();
                documentList.get(pos).setCheckde(isChecked);
                documentsListAdapter.fileList = documentList;

                break;
            case R.id.ck_SelectAll:
                // Setting the flag on every model means a following delete press collects all
                // items.
                for (int i = 0; i < documentList.size(); i++) {
                    documentList.get(i).setCheckde(isChecked);
                    documentsListAdapter.notifyDataSetChanged();
                }

                break;

        }

    }

    @Override
    public void onConfirmDelete(String fileToDeletePath) {
        StorageAnalyzerActivity.isDocumrnt=true;
        // Deletes every checked item, not just the path the dialog was shown for; deletDocumentList
        // must still hold the selection made in onClick.
        for (int i = 0; i < deletDocumentList.size(); i++) {
            // The path is looked up through Storage to choose deleteDirectory for folders and
            // deleteFile for anything else.
            if (mStorage.getFile(deletDocumentList.get(i).getPath()).isDirectory()) {
                mStorage.deleteDirectory(deletDocumentList.get(i).getPath());
            } else {
                mStorage.deleteFile(deletDocumentList.get(i).getPath());
            }
            // Each path is removed from the shown list right after its own delete call.
            showFiles(deletDocumentList.get(i).getPath());
        }
    }

    /**
     * update UI
     *
     * @param fileToDeletePath Delete path from  ArrayList
     */
    private void showFiles(String fileToDeletePath) {

        for (int i = 0; i < documentList.size(); i++) {
            // The match ignores letter case, so an entry whose path differs only in case is
            // removed as well.
            if (documentList.get(i).getPath().equalsIgnoreCase(fileToDeletePath)) {
                documentList.remove(i);
                // The reference is reassigned and the adapter notified on each removal so the row
                // disappears from the list.
                documentsListAdapter.fileList = documentList;
                documentsListAdapter.notifyDataSetChanged();
            }

        }
    }
}
