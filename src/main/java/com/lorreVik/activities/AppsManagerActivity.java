/*
 * Hosts two swipeable pages of apps under a header with a select-all box. Page 0 is tied to
 * InstallAppsFrag and page 1 to SystemAppsFrag. TabsPagerAdapter supplies the pages.
 * onPageSelected records the page in CurrentPageNo, clears the box and tells that page's fragment
 * to deselect everything through its static selectAllInterface; the box's listener sends its state
 * to the same fragment. Every fragment attached to the activity is kept by weak reference, so
 * activity results can be passed on to the fragments that are still alive.
 */
package com.lorreVik.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ToxicBakery.viewpager.transforms.ScaleInOutTransformer;
import com.lorreVik.R;
import com.lorreVik.adapters.TabsPagerAdapter;
import com.lorreVik.fragments.InstallAppsFrag;
import com.lorreVik.fragments.SystemAppsFrag;
import com.lorreVik.models.AppInfoModel;
import com.lorreVik.utils.AppsManagerUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AppsManagerActivity extends AppCompatActivity {

    private TextView tv_haderTitle;
    private ImageView img_haderBack;
    private CheckBox ck_SelectAll;
    private RelativeLayout rel_haderMain;
    private ViewPager viewPager;
    TabsPagerAdapter myAdapter;
    private ArrayList<AppInfoModel> appInfoModelsList;

    /**
     * Index of the page on screen. It stays 0, the first page, until another page is selected.
     */
    public int CurrentPageNo;
    private static final int UNINSTALL_REQUEST_CODE = 55;
    /**
     * Weak references do not hold fragments alive; getActiveFragments skips any that have been
     * cleared.
     */
    List<WeakReference<Fragment>> fragmentReferenceList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps_manager);
        getSupportActionBar().hide();
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    private void initView() {

        img_haderBack = (ImageView) findViewById(R.id.img_haderBack);
        tv_haderTitle = (TextView) findViewById(R.id.tv_haderTitle);
        ck_SelectAll = (CheckBox) findViewById(R.id.ck_SelectAll);
        rel_haderMain = (RelativeLayout) findViewById(R.id.rel_haderMain);

        tv_haderTitle.setText(getResources().getString(R.string.appsManager));

        // Tints the header with a fixed colour for this screen only; parseColor reads the
        // "#RRGGBB" form.
        rel_haderMain.setBackgroundColor(Color.parseColor("#a45b5a"));


        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Pages come from the support fragment manager, so their fragments reach the support
        // onAttachFragment below.
        myAdapter = new TabsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(myAdapter);

        //** TRANSFORMER-SCALE
        viewPager.setPageTransformer(true, new ScaleInOutTransformer());

        img_haderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        appInfoModelsList = new ArrayList<>();
        // The empty list from the line above is replaced by the returned list, which is only
        // logged here.
        appInfoModelsList = AppsManagerUtils.showInstallApps(AppsManagerActivity.this);
        Log.d("appApps", appInfoModelsList.toString());


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The page number must be stored before the box is cleared, because the box's
                // listener reads it.
                CurrentPageNo = position;
                // If the box was ticked, this fires its listener, which already sends
                // selectAll(false) to the new page. In that case the new page is told twice.
                ck_SelectAll.setChecked(false);
                // Only pages 0 and 1 are handled; any other index gets no call.
                if (CurrentPageNo == 0) {
                    InstallAppsFrag.selectAllInterface.selectAll(false);
                } else if (CurrentPageNo == 1) {
                    SystemAppsFrag.selectAllInterface.selectAll(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        ck_SelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Forwards the box state to the static selectAllInterface of the fragment class
                // for the current page. That interface must already be assigned when the box is
                // touched.
                if (CurrentPageNo == 0) {
                    InstallAppsFrag.selectAllInterface.selectAll(b);
                } else if (CurrentPageNo == 1) {

                    SystemAppsFrag.selectAllInterface.selectAll(b);

                }

            }
        });

    }

    // Hides the soft keyboard when touching outside the focused EditText
    public boolean dispatchTouchEvent(MotionEvent event) {
        View v = getCurrentFocus();
        // Acts only on up or move events while an EditText holds focus and that EditText is not a
        // web view's internal field.
        if (v != null &&
                (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) &&
                v instanceof EditText &&
                !v.getClass().getName().startsWith("android.webkit.")) {
            int[] scrcoords = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Shifts the raw screen point into the parent's coordinates so that it can be compared
            // with the view's bounds. For example, with left 10, screen x 40 and raw x 35, x
            // becomes 5, which is less than left, so the keyboard is hidden.
            float x = event.getRawX() + v.getLeft() - scrcoords[0];
            float y = event.getRawY() + v.getTop() - scrcoords[1];
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                ((InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow((this.getWindow().getDecorView().getApplicationWindowToken()), 0);
        }
        // Normal dispatch always follows, whether or not the keyboard was hidden.
        return super.dispatchTouchEvent(event);
    }

    @Override

    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so the reverse slide replaces the default finish animation.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Results are passed by hand to each live fragment, in attach order, after the activity's
        // own handling.
        List<Fragment> fragments = getActiveFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Builds a new list holding only the fragments whose references have not been cleared.
     */
    public List<Fragment> getActiveFragments() {
        ArrayList<Fragment> ret = new ArrayList<Fragment>();
        for (WeakReference<Fragment> ref : fragmentReferenceList) {
            Fragment f = ref.get();
            if (f != null) {
                ret.add(f);
            }
        }
        return ret;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Runs for each support fragment attached to this activity. Entries are never removed, so
        // the list grows with each attach and cleared references are skipped when read.
        fragmentReferenceList.add(new WeakReference(fragment));
    }

}
