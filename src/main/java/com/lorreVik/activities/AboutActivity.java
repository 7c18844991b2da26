/*
 * Shows a screen with a fixed header and a web view that loads an about page. onCreate sets the
 * layout, hides the action bar and plays a slide-in transition, then inItView wires the views. The
 * back arrow and the back key both leave through onBackPressed, which plays the matching
 * slide-out. A touch handler hides the soft keyboard when a tap lands outside a focused text
 * field.
 */
package com.lorreVik.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorreVik.R;

public class AboutActivity extends AppCompatActivity {

    private TextView tv_haderTitle;
    private ImageView img_haderBack;
    private CheckBox ck_SelectAll;
    private WebView webView_about;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        getSupportActionBar().hide();
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        inItView();
    }

    private void inItView() {

        img_haderBack = (ImageView) findViewById(R.id.img_haderBack);
        tv_haderTitle = (TextView) findViewById(R.id.tv_haderTitle);
        ck_SelectAll = (CheckBox) findViewById(R.id.ck_SelectAll);
        webView_about = (WebView) findViewById(R.id.webView_about);
        String webUrl = "https://www.app-maker.example/super-quick-cleaner/about-us.html";
        webView_about.loadUrl(webUrl);
        // The header layout carries a select-all box, but this screen has nothing to select, so
        // the box is removed from the layout with GONE.
        ck_SelectAll.setVisibility(View.GONE);
        tv_haderTitle.setText(getResources().getString(R.string.about));

        img_haderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going through onBackPressed means the exit transition in that method plays for
                // the arrow as well.
                onBackPressed();
            }
        });

    }

    // Hides the soft keyboard when touching outside the focused EditText
    public boolean dispatchTouchEvent(MotionEvent event) {
        View v = getCurrentFocus();
        // Only up and move events count, and only while the focused view is an EditText that is
        // not a web view's own input field.
        if (v != null &&
                (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) &&
                v instanceof EditText &&
                !v.getClass().getName().startsWith("android.webkit.")) {
            int[] scrcoords = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Converts the raw screen point into the focused view's parent coordinates. For
            // example, a view with left 20 whose screen x is 50 turns a raw x of 200 into 170,
            // which is then compared with its left and right.
            float x = event.getRawX() + v.getLeft() - scrcoords[0];
            float y = event.getRawY() + v.getTop() - scrcoords[1];
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                ((InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow((this.getWindow().getDecorView().getApplicationWindowToken()), 0);
        }
        // The event is always passed on, so normal touch handling still runs after the keyboard
        // check.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so that the reverse slide replaces the default finish animation.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

}
