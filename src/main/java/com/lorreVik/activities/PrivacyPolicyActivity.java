/*
 * Shows the privacy policy page in a WebView under the shared header layout, with the header
 * checkbox hidden and the title set. The back arrow and the back key both leave with a right-slide
 * transition, the reverse of the left-slide used on entry. dispatchTouchEvent hides the soft
 * keyboard when a touch lifts or moves outside a focused EditText.
 */
package com.lorreVik.activities;

import android.content.Context;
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

public class PrivacyPolicyActivity extends AppCompatActivity {


    private ImageView img_haderBack;
    private CheckBox ck_SelectAll;
    private TextView tv_haderTitle;
    private WebView webView_about;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        getSupportActionBar().hide();
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);


        inItView();

    }

    private void inItView() {
        img_haderBack=(ImageView)findViewById(R.id.img_haderBack);
        tv_haderTitle=(TextView)findViewById(R.id.tv_haderTitle);
        ck_SelectAll=(CheckBox)findViewById(R.id.ck_SelectAll);
        webView_about=(WebView)findViewById(R.id.webView_about);


        // Loads the remote policy page once, when the views are set up.
        webView_about.loadUrl("https://www.cleaner-app.example/super-quick-cleaner/policy.html");



        // The header layout is shared with list screens, and its select-all box has no use here.
        ck_SelectAll.setVisibility(View.GONE);
        tv_haderTitle.setText(getResources().getString(R.string.privacyPolicy));

        img_haderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    // hide the soft keyboard when touching outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        View v = getCurrentFocus();
        // Acts only on a lift or move while an EditText has focus, and skips focused views whose
        // class is in the android.webkit package.
        if (v != null &&
                (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) &&
                v instanceof EditText &&
                !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Turns the raw screen position into the view's parent coordinates: raw x 500, with
            // the view's left at 20 and its screen x at 40, gives 480, which is then compared with
            // left and right.
            float x = event.getRawX() + v.getLeft() - scrcoords[0];
            float y = event.getRawY() + v.getTop() - scrcoords[1];

            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getWindow().getDecorView().getApplicationWindowToken(), 0);
        }
        // The event is always passed on, so the touch still reaches its target after the keyboard
        // is hidden.
        return super.dispatchTouchEvent(event);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slides right on exit, the reverse of the transition set in onCreate.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
}
