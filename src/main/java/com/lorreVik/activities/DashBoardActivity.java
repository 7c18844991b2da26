/*
 * Runs the app's home screen. It binds two gauges, four dashboard tiles and the navigation
 * drawer's text items, and sends every tap through onClick to a feature screen, usually closing
 * the drawer first. On each resume it reads RAM and storage figures from MemoryDetailUtils, writes
 * used/total text, and animates both gauges from background threads that post each step back to
 * the UI thread. On creation it may open the system overlay-permission screen and loads one
 * interstitial ad, which is shown as soon as it arrives. It also hides the keyboard on taps
 * outside a focused text field, and provides a recursive image finder and a cache-clearing
 * permission request that repeats.
 */
package com.lorreVik.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.lorreVik.R;
import com.lorreVik.newActivity.NewJunkFIleActivity;
import com.lorreVik.utils.MemoryDetailUtils;

import java.io.File;
import java.util.ArrayList;

import pl.pawelkleczkowski.customgauge.CustomGauge;

public class DashBoardActivity extends AppCompatActivity implements View.OnClickListener {

    private DrawerLayout drawer_layout;
    private RelativeLayout rl_junkFileClean, rl_memoryBoost, rl_appsManager, rl_storageAnalyser;
    private ImageView img_haderDrawer;
    /**
     * gauge1 with text1 shows the storage percentage and gauge2 with text2 shows the RAM
     * percentage. Each text is set from its gauge's value after every animation step.
     */
    private CustomGauge gauge1, gauge2;
    private TextView text1, text2, tv_storageData, tv_ramData,
            tv_drawerJunkFiles, tv_drawerMemoryBoost, tv_drawerAppsManger, tv_drawerStorageManager,
            tv_drawerSchedular, tv_drawerWallpaper, tv_drawerAbout, tv_drawerInviteFriends,
            tv_drawerRateThisApp, tv_drawerPrivacyPolicy, tv_drawerTerms, tv_drawerDuplicateImages;
    private NavigationView navigationView;

    private InterstitialAd interstitialAd;
    private AdRequest adRequest;
    AdView mAdView;
    /**
     * Dismissed in onStop if it is showing.
     */
    AlertDialog dialog;
    /**
     * The same code is passed when the permission is requested and checked when the result comes
     * back, so the two must stay equal.
     */
    private static final int REQUEST_CODE_FOR_PERMISSION = 501;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        getSupportActionBar().hide();
        // Sets the enter and exit animations for the switch to this screen.
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        // All views are bound here, before onResume, because setRamValue and setStorageValue write
        // to the gauges and texts.
        inItView();
    }

    private void inItView() {

        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        gauge1 = (CustomGauge) findViewById(R.id.gauge1);
        gauge2 = (CustomGauge) findViewById(R.id.gauge2);
        text1 = (TextView) findViewById(R.id.textView1);
        text2 = (TextView) findViewById(R.id.textView2);
        tv_storageData = (TextView) findViewById(R.id.tv_storageData);
        tv_ramData = (TextView) findViewById(R.id.tv_ramData);

        // The drawer items are looked up inside navigationView, so their ids must exist in the
        // drawer's layout.
        tv_drawerJunkFiles = (TextView) navigationView.findViewById(R.id.tv_drawerJunkFiles);
        tv_drawerMemoryBoost = (TextView) navigationView.findViewById(R.id.tv_drawerMemoryBoost);
        tv_drawerAppsManger = (TextView) navigationView.findViewById(R.id.tv_drawerAppsManger);
        tv_drawerStorageManager = (TextView) navigationView.findViewById(R.id.tv_drawerStorageManager);
        tv_drawerSchedular = (TextView) navigationView.findViewById(R.id.tv_drawerSchedular);
        tv_drawerWallpaper = (TextView) navigationView.findViewById(R.id.tv_drawerWallpaper);
        tv_drawerAbout = (TextView) navigationView.findViewById(R.id.tv_drawerAbout);
        tv_drawerInviteFriends = (TextView) navigationView.findViewById(R.id.tv_drawerInviteFriends);
        tv_drawerRateThisApp = (TextView) navigationView.findViewById(R.id.tv_drawerRateThisApp);
        tv_drawerPrivacyPolicy = (TextView) navigationView.findViewById(R.id.tv_drawerPrivacyPolicy);
        tv_drawerTerms = (TextView) navigationView.findViewById(R.id.tv_drawerTerms);
        tv_drawerDuplicateImages = (TextView) navigationView.findViewById(R.id.tv_drawerDuplicateImages);

        rl_junkFileClean = (RelativeLayout) findViewById(R.id.rl_junkFileClean);
        rl_memoryBoost = (RelativeLayout) findViewById(R.id.rl_memoryBoost);
        rl_appsManager = (RelativeLayout) findViewById(R.id.rl_appsManager);
        rl_storageAnalyser = (RelativeLayout) findViewById(R.id.rl_storageAnalyser);

        img_haderDrawer = (ImageView) findViewById(R.id.img_haderDrawer);

        rl_junkFileClean.setOnClickListener(this);
        rl_memoryBoost.setOnClickListener(this);
        rl_appsManager.setOnClickListener(this);
        img_haderDrawer.setOnClickListener(this);

        tv_drawerJunkFiles.setOnClickListener(this);
        tv_drawerMemoryBoost.setOnClickListener(this);
        tv_drawerAppsManger.setOnClickListener(this);
        tv_drawerStorageManager.setOnClickListener(this);
        tv_drawerSchedular.setOnClickListener(this);
        tv_drawerWallpaper.setOnClickListener(this);
        tv_drawerAbout.setOnClickListener(this);
        tv_drawerInviteFriends.setOnClickListener(this);
        tv_drawerRateThisApp.setOnClickListener(this);
        tv_drawerPrivacyPolicy.setOnClickListener(this);
        tv_drawerTerms.setOnClickListener(this);
        rl_storageAnalyser.setOnClickListener(this);
        tv_drawerDuplicateImages.setOnClickListener(this);

        // check if the api version is >= 23 and that the
        // settings cannot draw overlays on apps
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(getApplicationContext())) {

                // send user to system settings to allow them to change it
                Intent serviceIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                // Request code 1 marks the return from the overlay-permission screen.
                startActivityForResult(serviceIntent, 1);
            }
        }

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_unit_id));

        adRequest = new AdRequest.Builder().build();
        // The listener is attached before loadAd so the load callbacks are not missed.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The ad is shown the moment it loads, with no user action. That happens at most
                // once per onCreate, because loadAd is called only there.
                showInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Only the error code is logged. The dashboard keeps working without an ad.
                Log.e("falied to load", String.valueOf(i));
            }
        });

        interstitialAd.loadAd(adRequest);
    }

    private void showInterstitial() {
        // The isLoaded check stops show from being called on an ad that is not ready.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both figures are refreshed on every resume, so returning from a cleaning screen shows
        // the new values.
        setRamValue();
        setStorageValue();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        View v = getCurrentFocus();
        // Only taps that lift or move while an EditText has focus are handled here. Focused
        // WebView-internal fields are excluded by their class name.
        if (v != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) && v instanceof EditText && !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Converts raw screen coordinates into the coordinates of the view's parent. For
            // example, with left 20, on-screen x 100 and rawX 150, x = 150 + 20 - 100 = 70, which
            // is then compared against left and right.
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];
            // A touch outside the field's bounds closes the soft keyboard. Focus itself is not
            // cleared.
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getWindow().getDecorView().getApplicationWindowToken(), 0);
        }
        // The event is always passed on, so hiding the keyboard never swallows the touch.
        return super.dispatchTouchEvent(ev);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity also finishes the activities below this one in the task that share its
        // affinity, so Back leaves the app instead of returning to an earlier screen.
        finishAffinity();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_junkFileClean:
                startActivity(new Intent(DashBoardActivity.this, NewJunkFIleActivity.class));
                break;
            case R.id.rl_memoryBoost:
                startActivity(new Intent(DashBoardActivity.this, MemoryBoostAvtivity.class));
                break;

            case R.id.rl_appsManager:
                // Apps manager and storage analyzer are started with request code 0, both from the
                // tiles and from the drawer.
                startActivityForResult(new Intent(DashBoardActivity.this, AppsManagerActivity.class), 0);
                break;

            // Drawer items call toggleDrawer first, which closes the drawer that was open when the
            // item was tapped.
            case R.id.img_haderDrawer:
                toggleDrawer();
                break;

            case R.id.tv_drawerJunkFiles:
                toggleDrawer();
                // performClick reuses the tile's branch of this switch, so the drawer item and the
                // tile open the same screen.
                rl_junkFileClean.performClick();
                break;

            case R.id.tv_drawerMemoryBoost:
                toggleDrawer();
                rl_memoryBoost.performClick();
                break;


            case R.id.tv_drawerAppsManger:
                toggleDrawer();
                startActivityForResult(new Intent(DashBoardActivity.this, AppsManagerActivity.class), 0);
                break;


            case R.id.tv_drawerStorageManager:
                toggleDrawer();
                startActivityForResult(new Intent(DashBoardActivity.this, StorageAnalyzerActivity.class), 0);
                break;


            case R.id.tv_drawerSchedular:
                toggleDrawer();
                startActivity(new Intent(DashBoardActivity.this, SchedularActivity.class));
                break;


            case R.id.tv_drawerWallpaper:
                toggleDrawer();
                startActivity(new Intent(DashBoardActivity.this, WallpaperActivity.class));
                break;


            case R.id.tv_drawerAbout:
                toggleDrawer();
                startActivity(new Intent(DashBoardActivity.this, AboutActivity.class));
                break;


            case R.id.tv_drawerInviteFriends:
                toggleDrawer();
                // The toast appears before the chooser opens. Any exception while building or
                // starting the chooser is caught and ignored.
                Toast.makeText(this, "Preparing for share", Toast.LENGTH_SHORT).show();
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "Cleaner Pro");
                    String sAux = "Let me recommend you this application for best Mobile junk Cleaner\n";
                    // The store link is built from this app's own package name.
                    sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName();
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(i, "choose one"));
                } catch (Exception e) {
                }
                break;


            case R.id.tv_drawerRateThisApp:
                // This item only toggles the drawer.
                toggleDrawer();
                break;


            case R.id.tv_drawerPrivacyPolicy:
                toggleDrawer();
                startActivity(new Intent(DashBoardActivity.this, PrivacyPolicyActivity.class));
                break;


            case R.id.tv_drawerTerms:
                toggleDrawer();
                startActivity(new Intent(DashBoardActivity.this, TermsActivity.class));
                break;


            case R.id.rl_storageAnalyser:
                startActivityForResult(new Intent(DashBoardActivity.this, StorageAnalyzerActivity.class), 0);
                break;


            case R.id.tv_drawerDuplicateImages:
                toggleDrawer();
                startActivity(new Intent(DashBoardActivity.this, ScanTypeActivity.class));
                break;
        }
    }

    private void setRamValue() {

        final long ramSpace = MemoryDetailUtils.totalRamMemorySize(DashBoardActivity.this);
        final long freeSpace = MemoryDetailUtils.freeRamMemorySize(DashBoardActivity.this);
        long value = (ramSpace - freeSpace);
        // Integer percentage of RAM in use, truncated. For example, ramSpace 4000 and freeSpace
        // 1040 give value 2960, and 296000 / 4000 = 74.
        final long ramPercent = ((value * 100) / ramSpace);

        // Animates the gauge from 1 up to ramPercent, one step every 50 ms. At 74 that takes about
        // 3.7 s. onResume starts a new thread on every resume.
        Thread background = new Thread() {
            public void run() {

                // A local counter is copied into finalJ so each posted Runnable shows its own
                // step, and the threads of several resumes do not share one counter.
                for (int i = 0; i < ramPercent; i++) {
                    try {
                        final int finalJ = i;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The gauge shows finalJ + 1, so the last step matches ramPercent.
                                // A percentage of 0 posts no steps and leaves the earlier value in
                                // place.
                                gauge2.setValue(finalJ + 1);
                                text2.setText(Integer.toString(gauge2.getValue()) + "%");

                            }
                        });

                        // Thread will sleep for 50 milliseconds
                        sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        background.start();
        // Both sizes are divided by 1000 before formatting, so ramSpace 4000 becomes 4.0 and value
        // 2960 becomes 2.96.
        double total_gb = Double.parseDouble(String.valueOf(ramSpace)) / 1000;
        double used_gb = Double.parseDouble(String.valueOf(value)) / 1000;

        tv_ramData.setText(MemoryDetailUtils.returnToDecimalPlaces(used_gb) + "GB/" + MemoryDetailUtils.returnToDecimalPlaces(total_gb) + "GB");
        Log.d("ramValue", "" + value);
    }

    public void setStorageValue() {
        final long internalStorage = MemoryDetailUtils.getTotalInternalMemorySize();
        final long internalfreeSpace = MemoryDetailUtils.getAvailableInternalMemorySize();
        final long externalStorage = MemoryDetailUtils.getTotalExternalMemorySize();
        final long externalFreeSpace = MemoryDetailUtils.getAvailableExternalMemorySize();
        // Internal and external totals are added together, so the gauge and text describe the
        // combined space.
        final long storageSpace = internalStorage + externalStorage;
        final long freeSpace = internalfreeSpace + externalFreeSpace;
        long value = (storageSpace - freeSpace);
        // For example, storageSpace 100 and freeSpace 40 give value 60 and storageValue 6000 / 100
        // = 60.
        final long storageValue = (value * 100) / storageSpace;


        // Runs the same stepped animation as the RAM gauge, 50 ms per percent, but on gauge1 and
        // text1.
        Thread background = new Thread() {
            public void run() {

                for (int i = 0; i < storageValue; i++) {
                    try {

                        final int finalJ = i;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                gauge1.setValue(finalJ + 1);
                                text1.setText(Integer.toString(gauge1.getValue()) + "%");

                            }
                        });
                        sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        };
        background.start();

        // 1024 * 1024 * 1024 is 1073741824, which still fits in an int. A storageSpace of
        // 5368709120 therefore shows as 5.0.
        double total_gb = Double.parseDouble(String.valueOf(storageSpace)) / (1024 * 1024 * 1024);
        double used_gb = Double.parseDouble(String.valueOf(value)) / (1024 * 1024 * 1024);

        tv_storageData.setText(MemoryDetailUtils.returnToDecimalPlaces(used_gb) + "GB/" + MemoryDetailUtils.returnToDecimalPlaces(total_gb) + "GB");
        // Under the "ramValue" tag this line logs the external used space, not a RAM figure.
        Log.d("ramValue", "" + (externalStorage - externalFreeSpace));
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Checking isShowing first means dismiss is called only on a dialog that is on screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void toggleDrawer() {
        // Both the check and the open or close use Gravity.LEFT, so the drawer must be attached to
        // the left edge.
        if (drawer_layout.isDrawerOpen(Gravity.LEFT)) {
            drawer_layout.closeDrawer(Gravity.LEFT);
        } else {
            drawer_layout.openDrawer(Gravity.LEFT);
        }
    }

    /**
     * Returns directories, plus files whose names end in .png, .jpg, .jpeg or .gif, at any depth
     * below dir. The suffix match is case-sensitive. A null or empty listFiles result gives an
     * empty list.
     */
    public ArrayList<File> getfile(File dir) {
        File listFile[];
        ArrayList<File> arrayList = new ArrayList<>();
        // listFiles returns null for a path that is not a directory or cannot be read, so such a
        // dir adds nothing.
        listFile = dir.listFiles();
        if (listFile != null && listFile.length > 0) {
            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].isDirectory()) {
                    arrayList.add(listFile[i]);
                    // Each directory is added before its contents, so the result lists a parent,
                    // then everything under it, then its next sibling.
                    arrayList.addAll(getfile(listFile[i]));
                } else {
                    if (listFile[i].getName().endsWith(".png")
                            || listFile[i].getName().endsWith(".jpg")
                            || listFile[i].getName().endsWith(".jpeg")
                            || listFile[i].getName().endsWith(".gif")) {
                        arrayList.add(listFile[i]);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Requests the CLEAR_APP_CACHE permission if it is not granted yet.
     *
     * @param activity
     */
    public static void requestPermissionForClearCache(Activity activity) {
        // Nothing happens if the permission is already granted.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CLEAR_APP_CACHE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CLEAR_APP_CACHE)) {
                // Both branches make the same request, so the rationale result does not change
                // what the user sees.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CLEAR_APP_CACHE}, REQUEST_CODE_FOR_PERMISSION);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CLEAR_APP_CACHE}, REQUEST_CODE_FOR_PERMISSION);
            }
        }
    }

    /**
     * Asks again for the CLEAR_APP_CACHE permission unless it was just granted.
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A request is made again when the code is not 501, when grantResults is empty (as when
        // the request is cancelled), or when the first result is a denial.
        if (requestCode != REQUEST_CODE_FOR_PERMISSION || grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            requestPermissionForClearCache(DashBoardActivity.this);
        }
    }
}
