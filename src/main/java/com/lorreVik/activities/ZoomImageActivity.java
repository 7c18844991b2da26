/*
 * Shows one image in a zoomable view, with a back button, a download button and a set-wallpaper
 * button. onCreate reads the optional "zoomOnly" extra before calling inItView, because inItView
 * branches on isZoomOnly: in that mode it hides both buttons and loads the file at the model's
 * path through Glide; otherwise a bundled demo image stays in view. Both buttons capture what the
 * view currently draws, stretch it to the display size with SetBitmapSize, then either set it as
 * the wallpaper or hand it to Utils.saveFileToSDcard, and close the screen. onBackPressed plays
 * the reverse slide animation, and dispatchTouchEvent hides the keyboard on touches outside a
 * focused EditText.
 */
package com.lorreVik.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lorreVik.CustomUtil.ZoomableImageView;
import com.lorreVik.R;
import com.lorreVik.models.AnalyseModel;
import com.lorreVik.utils.Utils;

import java.io.File;
import java.io.IOException;

public class ZoomImageActivity extends AppCompatActivity {

    private ImageView img_haderBack;
    private ZoomableImageView img_Zoom;
    private TextView tv_haderTitle;
    private Button btn_download, btn_setWallpaper;
    AnalyseModel analyseModel;
    /**
     * Set to true only when the intent carries the "zoomOnly" extra, and analyseModel is assigned
     * in the same step, so zoomOnly() can read the model whenever this flag is true.
     */
    boolean isZoomOnly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_image);
        getSupportActionBar().hide();
        // Entry slide animation; onBackPressed plays the matching reverse pair on exit.
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        Bundle bundle = getIntent().getExtras();
        if (bundle !=null){
            if (bundle.containsKey("zoomOnly")) {
                isZoomOnly = true;
                analyseModel = (AnalyseModel) bundle.getSerializable("zoomOnly");
            }
        }

        // Must run after the extras are read, since inItView calls zoomOnly() when isZoomOnly is
        // set.
        inItView();
    }

    public void zoomOnly() {
        btn_download.setVisibility(View.GONE);
        btn_setWallpaper.setVisibility(View.GONE);

        // An empty path skips the Glide load, and the demo image set in inItView stays visible.
        if (!analyseModel.getPath().isEmpty()) {
            Uri uri = Uri.fromFile(new File(analyseModel.getPath()));
            Glide.with(this)
                    .load(uri)
                    .into(img_Zoom);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void inItView() {
        img_haderBack = findViewById(R.id.img_haderBack);
        img_Zoom = findViewById(R.id.img_Zoom);
        tv_haderTitle = findViewById(R.id.tv_haderTitle);
        btn_download = findViewById(R.id.btn_download);
        btn_setWallpaper = findViewById(R.id.btn_setWallpaper);
        tv_haderTitle.setVisibility(View.GONE);

        // The demo image is set first, so a zoomOnly() call below can replace it with the model's
        // file.
        img_Zoom.setImageResource(R.mipmap.wallpaper_demo);
        img_Zoom.setMaxZoom(4f);

        if (isZoomOnly) {
            zoomOnly();
        }

        img_haderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btn_setWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                // The drawing cache holds the view's rendered content, so the wallpaper is what is
                // drawn on screen rather than the source file.
                img_Zoom.buildDrawingCache();
                // The capture is stretched to the full display size, for example 1080x1920, before
                // it is handed to WallpaperManager.
                Bitmap bitmap = SetBitmapSize(img_Zoom.getDrawingCache());
                try {
                    myWallpaperManager.setBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(ZoomImageActivity.this, "Unable to set wallpaper", Toast.LENGTH_SHORT).show();
                }
                // Runs after both success and failure, so the screen closes either way; the toast
                // is still shown after a failure.
                onBackPressed();
            }
        });

        btn_download.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                img_Zoom.buildDrawingCache();
                // Uses the same capture and scaling as the wallpaper button, then closes the
                // screen.
                Utils.saveFileToSDcard(SetBitmapSize(img_Zoom.getDrawingCache()), ZoomImageActivity.this);
                onBackPressed();
            }
        });
    }

    // Hides the soft keyboard when touching outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        // Acts only on ACTION_UP or ACTION_MOVE while an EditText has focus; WebView-based editors
        // are left alone.
        if (v != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) && v instanceof EditText && !v.getClass().getName().startsWith("android.webkit.")) {
            int[] sourceCoordinates = new int[2];
            v.getLocationOnScreen(sourceCoordinates);

            // Turns the raw screen point into the parent's coordinates, where getLeft and getRight
            // are measured. Example: view at screen x 100 with left 20 and a touch at raw x 350
            // gives x = 350 + 20 - 100 = 270; if getRight is 220, the touch is outside the field.
            float x = ev.getRawX() + v.getLeft() - sourceCoordinates[0];
            float y = ev.getRawY() + v.getTop() - sourceCoordinates[1];

            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom()) {

                InputMethodManager imm = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
                // Uses the decor view's window token, so the keyboard hides whichever field opened
                // it.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
            }
        }
        // The event is always passed on, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(ev);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the exit animation replaces the default transition
        // of the closing activity.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    /**
     * Scales to exactly the display width and height in pixels, without keeping the aspect ratio,
     * and with filtering off. Example: a 720x1280 capture on a 1080x1920 display is enlarged 1.5
     * times on each axis.
     */
    public Bitmap SetBitmapSize(Bitmap bitmap) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        return Bitmap.createScaledBitmap(bitmap, width, height, false);
    }


}
