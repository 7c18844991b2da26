/*
 * Browses external storage from its root and lets the user pick a folder to scan for duplicate
 * images. getDir lists one directory into two parallel lists, display labels and target paths, and
 * binds a fresh adapter whose clicks call getDir again for readable directories. The select button
 * is enabled only below the root. Pressing it sends the shown path with the Select Folder option
 * to DuplicateImageActivity and finishes this screen.
 */
package com.lorreVik.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorreVik.R;
import com.lorreVik.adapters.Recycle_FileExplorer_ListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileExplorerActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout btn_selectFolder;
    private TextView myPath;
    /**
     * The external storage path; getDir compares against it to decide whether to offer the root
     * and parent rows.
     */
    private String root;
    /**
     * itemList holds row labels and path the matching file paths; an entry at one index in each
     * describes the same row, which the click handler relies on.
     */
    private List<String> itemList = null;
    private List<String> path = null;
    private RecyclerView rv_dir;
    /**
     * Must equal DuplicateImageActivity.SELECT_FOLDER (case-insensitively), or the scan there
     * skips its folder branch.
     */
    public static final String SELECT_FOLDER = "Select Folder";
    private static final String TAG = "FileExplorerActivity";
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_explorer);
        init();
        root = Environment.getExternalStorageDirectory().getPath();
        getDir(root);
    }
    // to initialize whole class variables and layout
    public void init() {
        toolbar  = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        btn_selectFolder    = (LinearLayout) findViewById(R.id.btn_selectFolder);
        btn_selectFolder.setOnClickListener(this);
        myPath              = (TextView)findViewById(R.id.tv_location);
        rv_dir =(RecyclerView) findViewById(R.id.rv_dir);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_dir.setLayoutManager(layoutManager);

    }
    //set dir
    private void getDir(String dirPath) {

        // The shown text is the current directory and is exactly what onClick sends as
        // SELECTED_PATH.
        myPath.setText(dirPath);
        itemList = new ArrayList<>();
        path = new ArrayList<>();
        File f = new File(dirPath);
        File[] files = f.listFiles();
        // Below the root, rows 0 and 1 are the root and "../", which maps to the parent directory.
        if (!dirPath.equals(root)) {

            itemList.add(root);
            path.add(root);

            itemList.add("../");
            path.add(f.getParent());
            // Selecting is allowed only inside a subfolder; at the root the button is disabled and
            // greyed.
            btn_selectFolder.setEnabled(true);
            btn_selectFolder.setBackgroundColor(Color.parseColor("#1B1F4F"));
        }else{
            btn_selectFolder.setEnabled(false);
            btn_selectFolder.setBackgroundColor(Color.parseColor("#A9A9A9"));
        }
        // files is null when the directory cannot be listed (no storage permission, not mounted)
        for (int i = 0; files != null && i < files.length; i++) {
            File file = files[i];
            // Label and path are added together for the same entries, so the two lists stay
            // aligned; files are listed too, but clicking one does nothing.
            if (!file.isHidden() && file.canRead()) {
                path.add(file.getPath());

                if (file.isDirectory()) {
                    itemList.add(file.getName() + "/");
                } else {
                    itemList.add(file.getName());
                }
            }
        }
        // A new adapter and click listener are built for each directory shown.
        Recycle_FileExplorer_ListAdapter mAdapter = new Recycle_FileExplorer_ListAdapter(FileExplorerActivity.this,itemList);
        rv_dir.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new Recycle_FileExplorer_ListAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                Log.i(TAG, " Click on Item "+position);

                // position indexes path, so row 0 below the root opens the root itself.
                File file = new File(path.get(position));
                if (file.isDirectory()) {
                    if(file.canRead())
                        getDir(path.get(position));
                    else{
                        new AlertDialog.Builder(FileExplorerActivity.this)
                                .setIcon(R.mipmap.ic_launcher)
                                .setTitle("[" + file.getName() + "] folder can't be read!")
                                .setPositiveButton("OK", null).show();
                    }}}
        });
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btn_selectFolder){
            // Read from the location view, which getDir keeps set to the current directory.
            String selected_path = myPath.getText().toString().trim();
            if(!selected_path.isEmpty()){
                Intent i=new Intent(this,DuplicateImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("OPTION",SELECT_FOLDER);
                bundle.putString("SELECTED_PATH",selected_path);
                i.putExtras(bundle);
                startActivity(i);
                // Finishing removes the explorer, so the results screen does not return here on
                // back.
                finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
