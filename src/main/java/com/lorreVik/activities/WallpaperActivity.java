/*
 * Sets up the wallpaper grid under the shared header. The header's select-all checkbox is hidden,
 * and the RecyclerView gets a three-column GridLayoutManager and a WallpaperAdapter that reports
 * tile clicks to this activity. The screen slides in from the left on entry, and leaving by back,
 * from the arrow or the key, slides it out to the right.
 */
package com.lorreVik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorreVik.R;
import com.lorreVik.adapters.WallpaperAdapter;

/**
 * Shows the wallpapers in a three-column grid; a tile opens ZoomImageActivity, where the picture
 * can be set as the wallpaper or saved.
 */
public class WallpaperActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView img_haderBack;
    private TextView tv_haderTitle;
    private CheckBox ck_SelectAll;
    private RecyclerView recycler_wallpaper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        getSupportActionBar().hide();
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        inItView();
    }

    private void inItView() {
        img_haderBack = (ImageView) findViewById(R.id.img_haderBack);
        tv_haderTitle = (TextView) findViewById(R.id.tv_haderTitle);
        ck_SelectAll = (CheckBox) findViewById(R.id.ck_SelectAll);
        recycler_wallpaper = (RecyclerView) findViewById(R.id.recycler_wallpaper);

        ck_SelectAll.setVisibility(View.GONE);
        tv_haderTitle.setText(getResources().getString(R.string.wallpaper));

        recycler_wallpaper.setLayoutManager(new GridLayoutManager(this, 3));
        // The activity is passed in as the click listener, so its onClick receives the clicks on
        // the tiles.
        recycler_wallpaper.setAdapter(new WallpaperAdapter(this, this));

        img_haderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    // wallpaper tile click: the preview shows the picture with its set and download buttons
    @Override
    public void onClick(View view) {
        // The intent carries no extras, so the preview opens the same way whichever tile was
        // clicked.
        startActivity(new Intent(getApplicationContext(), ZoomImageActivity.class));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed so that the right-slide animation replaces the default one
        // as the screen closes.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
}
