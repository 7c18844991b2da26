/*
 * Turns each of three buttons into a launch of the next screen. Two of them start
 * DuplicateImageActivity with an "OPTION" extra that names the scan kind, and the folder button
 * opens FileExplorerActivity with no extra. This activity is the click listener for all three, so
 * onClick tells them apart by view id.
 */
package com.lorreVik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lorreVik.R;

/**
 * Chooses where to look for duplicate images: the camera folder, the whole storage, or a folder
 * picked in FileExplorerActivity.
 */
public class ScanTypeActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_type);

        findViewById(R.id.btn_camera).setOnClickListener(this);
        findViewById(R.id.btn_fullScan).setOnClickListener(this);
        findViewById(R.id.btn_folder).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A click from a view whose id is not listed here does nothing.
        switch (view.getId()) {
            case R.id.btn_camera:
                startActivity(new Intent(this, DuplicateImageActivity.class).putExtra("OPTION", DuplicateImageActivity.CAMERA));
                break;
            case R.id.btn_fullScan:
                startActivity(new Intent(this, DuplicateImageActivity.class).putExtra("OPTION", DuplicateImageActivity.FULL_SCAN));
                break;
            case R.id.btn_folder:
                startActivity(new Intent(this, FileExplorerActivity.class));
                break;
        }
    }
}
