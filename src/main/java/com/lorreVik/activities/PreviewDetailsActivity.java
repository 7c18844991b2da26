/*
 * Shows one image file with its path, size and resolution, all taken as strings from the intent
 * extras PATH, SIZE and RESOLUTION. init binds the toolbar and views first, and onCreate then
 * fills them in. Picasso loads the image from the file, BitmapTransform bounds it, and the request
 * then resizes it into a square. The toolbar's home button finishes the activity.
 */
package com.lorreVik.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lorreVik.R;
import com.lorreVik.utils.BitmapTransform;

import java.io.File;

public class PreviewDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    private final static String TAG = "PreviewDetailsActivity";
    private ImageView myimage;
    private Toolbar toolbar;
    private TextView tv_file_size, tv_resolution, tv_path, tv_date;


    /**
     * Bounds passed to BitmapTransform, also used to work out the square load size.
     */
    private static final int MAX_WIDTH = 768;
    private static final int MAX_HEIGHT = 1024;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        init();

        Intent intent = getIntent();
        if (intent != null) {

            // Each extra has to be present and non-null, since the isEmpty checks below call
            // methods on it directly.
            String path = intent.getExtras().getString("PATH");
            String size = intent.getExtras().getString("SIZE");
            String resolution = intent.getExtras().getString("RESOLUTION");

            if (!path.isEmpty()) {
                tv_path.setText(path);

                // Gives the side of a square with the same area as 768×1024: sqrt(786432) ≈ 886.8,
                // which rounds up to 887.
                int squareSide = (int) Math.ceil(Math.sqrt(MAX_WIDTH * MAX_HEIGHT));


                try {
                    Uri uri = Uri.fromFile(new File(path));

                    // skipMemoryCache keeps this image out of Picasso's memory cache; centerInside
                    // fits the whole picture inside the 887-pixel square without cropping.
                    Picasso.with(this)
                            .load(uri)
                            .transform(new BitmapTransform(MAX_WIDTH, MAX_HEIGHT))
                            .skipMemoryCache()
                            .resize(squareSide, squareSide)
                            .centerInside()
                            .into(myimage);

                } catch (Exception e) {
                    // A failure while building the request, such as from Uri.fromFile, is only
                    // logged, and the view is left without an image.
                    e.printStackTrace();
                }
            }

            if (!size.isEmpty()) {
                tv_file_size.setText(size);
            }
            if (!resolution.isEmpty()) {
                tv_resolution.setText(resolution);
            }

        }

    }

    public void init() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        myimage = (ImageView) findViewById(R.id.myimage);

        tv_file_size = (TextView) findViewById(R.id.tv_file_size);
        tv_resolution = (TextView) findViewById(R.id.tv_resolution);
        tv_path = (TextView) findViewById(R.id.tv_path);


    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // android.R.id.home is the up arrow enabled in init; it closes this screen, and the item
        // is still passed on to super.
        if (id == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
