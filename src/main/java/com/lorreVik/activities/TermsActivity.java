/*
 * Reuses the privacy-policy layout and its shared header for the terms page. It hides the action
 * bar and the header's select-all checkbox, sets the title and loads the terms URL string resource
 * into the WebView. The back arrow and the system back key both go through onBackPressed, so both
 * play the right-slide exit.
 */
package com.lorreVik.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorreVik.R;

/**
 * Shows the terms page in a WebView below the shared header, on the privacy policy's layout.
 */
public class TermsActivity extends AppCompatActivity {

    private ImageView img_haderBack;
    private CheckBox ck_SelectAll;
    private TextView tv_haderTitle;
    private WebView webView_about;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        // Needs the theme to supply a support action bar; the layout's own header takes its place.
        getSupportActionBar().hide();
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        inItView();
    }

    private void inItView() {
        img_haderBack = (ImageView) findViewById(R.id.img_haderBack);
        tv_haderTitle = (TextView) findViewById(R.id.tv_haderTitle);
        ck_SelectAll = (CheckBox) findViewById(R.id.ck_SelectAll);
        webView_about = (WebView) findViewById(R.id.webView_about);

        webView_about.loadUrl(getResources().getString(R.string.terms_url));

        ck_SelectAll.setVisibility(View.GONE);
        tv_haderTitle.setText(getResources().getString(R.string.terms));

        img_haderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed so that this animation, not the default one, is used as
        // the screen closes.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
}
