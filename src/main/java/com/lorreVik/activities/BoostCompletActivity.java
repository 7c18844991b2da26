/*
 * Shows a completion screen that plays a rocket GIF a fixed number of times under a header title.
 * onCreate hides the action bar, slides the screen in and builds the views. The back arrow and the
 * back key both exit through onBackPressed with the reverse slide.
 */
package com.lorreVik.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorreVik.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class BoostCompletActivity extends AppCompatActivity {

    private TextView tv_haderTitle;
    private ImageView img_haderBack;
    private GifImageView gif_boostComplet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost_complet);
        getSupportActionBar().hide();
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        initView();
    }

    private void initView() {
        img_haderBack = (ImageView) findViewById(R.id.img_haderBack);
        tv_haderTitle = (TextView) findViewById(R.id.tv_haderTitle);
        gif_boostComplet = (GifImageView) findViewById(R.id.gif_boostComplet);

        try {
            // Decodes the GIF from a drawable resource. If that throws IOException, the stack
            // trace is printed and the view keeps whatever image the layout gave it.
            GifDrawable gifDrawable = new pl.droidsonroids.gif.GifDrawable( getApplicationContext().getResources(), R.drawable.rocket);
            // Stops the animation after three plays instead of looping.
            gifDrawable.setLoopCount(3);
            gif_boostComplet.setImageDrawable(gifDrawable);

        } catch (IOException e) {
            e.printStackTrace();
        }

        img_haderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going through onBackPressed makes the arrow play the same exit transition as the
                // back key.
                onBackPressed();

            }
        });

        tv_haderTitle.setText(getResources().getString(R.string.boostCompleted));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super so that the reverse slide replaces the default finish animation.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

}
