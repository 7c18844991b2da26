/*
 * Scans the device for reclaimable space, shows it in four collapsible sections, and deletes or
 * stops whatever the user ticks. A chain runs on start: LongOperation loads and sorts installed
 * apps off the main thread, getAppsData builds the cache section and starts RunningAppData, and
 * that task's result feeds getRunningAppdata, then getEmptyFoldersList, then getOtherFoldersList,
 * which closes the loading dialog, shows the summed total and starts the storage gauge. Header
 * check boxes tick whole sections, and ShowSelectedData keeps the clean button's size label
 * current. The item lists, the adapters and the shared dialog field are only usable after the
 * chain has reached the step that creates them.
 */
package com.lorreVik.newActivity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.snatik.storage.Storage;
import com.lorreVik.R;
import com.lorreVik.activities.BoostCompletActivity;
import com.lorreVik.adapters.CacheJunkListAdapter;
import com.lorreVik.adapters.EmptyFolderAdapter;
import com.lorreVik.adapters.OtherFileAdapter;
import com.lorreVik.adapters.RunningAppJunkAdapter;
import com.lorreVik.extras.Constants;
import com.lorreVik.extras.NameComparator;
import com.lorreVik.interfaces.EmptyFolderListener;
import com.lorreVik.interfaces.JunkDeleteInterface;
import com.lorreVik.interfaces.OtherFilesListener;
import com.lorreVik.interfaces.RuuningAppCloseInterface;
import com.lorreVik.models.AnalyseModel;
import com.lorreVik.models.AppInfoModel;
import com.lorreVik.utils.AnalyseUtils;
import com.lorreVik.utils.AppsManagerUtils;
import com.lorreVik.utils.MemoryDetailUtils;
import com.lorreVik.utils.RunningAppInfo;
import com.lorreVik.utils.Utils;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;

import pl.pawelkleczkowski.customgauge.CustomGauge;

/**
 * The activity is its own click, check and list-callback listener, so the same instance is handed
 * to every view and adapter it creates.
 */
public class NewJunkFIleActivity extends AppCompatActivity implements View.OnClickListener
        , EmptyFolderListener, RuuningAppCloseInterface, OtherFilesListener, JunkDeleteInterface, CompoundButton.OnCheckedChangeListener {
    private RelativeLayout main_juncClean;
    /**
     * True from onPause until the next onStart. While it is set, LongOperation does not show the
     * loading dialog and getOtherFoldersList does not dismiss it.
     */
    private boolean isPause = false;

    /**
     * Recomputes the size shown on the clean button from scratch on each call. It adds only the
     * ticked items in sections whose header box is checked.
     */
    public void ShowSelectedData() {
        double selected = 0.0;
        if (check_cacheJunk.isChecked()) {
            if (appInfoModelsList.size() > 0) {
                for (int i = 0; i < appInfoModelsList.size(); i++) {
                    if (appInfoModelsList.get(i).isChecked()) {
                        // cacheList holds the same objects as appInfoModelsList, so ticks made
                        // through the cache list are seen here. Apps that were left out of
                        // cacheList have neither size above zero. Both sizes must parse as
                        // numbers, or Double.parseDouble throws. For example, a ticked app with
                        // "2048" and "1024" adds 3072.
                        selected += Double.parseDouble(appInfoModelsList.get(i).getAppCacheSize()) + Double.parseDouble(appInfoModelsList.get(i).getExternalCacheSize());
                    }
                }
            }
        }
        if (check_runningApps.isChecked()) {
            if (runningAppInfoModelsList.size() > 0) {
                for (int i = 0; i < runningAppInfoModelsList.size(); i++) {
                    if (runningAppInfoModelsList.get(i).isChecked()) {
                        // Scaled by 1024, as in getRunningAppdata, so the button and the section
                        // total use one unit. A ticked app with "500" adds 512000.
                        selected += Double.parseDouble(runningAppInfoModelsList.get(i).getTotalPss()) * 1024;
                    }
                }
            }
        }
        if (check_emptyFolders.isChecked()) {
            if (emptyFolderList.size() > 0) {
                for (int i = 0; i < emptyFolderList.size(); i++) {
                    if (emptyFolderList.get(i).isCheckde()) {
                        selected += emptyFolderList.get(i).getLength();
                    }
                }
            }
        }
        if (check_otherFiles.isChecked()) {
            if (otherFileList.size() > 0) {
                for (int i = 0; i < otherFileList.size(); i++) {
                    if (otherFileList.get(i).isCheckde()) {
                        selected += otherFileList.get(i).getLength();
                    }
                }
            }
        }
        // The label is the clean_junk string, a space, and the total formatted by
        // AnalyseUtils.getFileSize.
        btn_clearRunningApps.setText(getResources().getString(R.string.clean_junk) + " " + AnalyseUtils.getFileSize(selected));
    }

    /**
     * Empty folders ticked at the moment the clean button is tapped. The list is cleared on each
     * tap before it is refilled.
     */
    ArrayList<AnalyseModel> emptyFolderDelete;

    /**
     * Wraps deleteDir and discards any exception and the result, so the caller cannot tell whether
     * anything was removed.
     */
    public static void deleteCache(File dir) {
        try {
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Apps with a non-zero internal or external cache. getAppsData creates the list, and
     * junkDelete can replace it. It stays null until one of them has run.
     */
    ArrayList<AppInfoModel> cacheList;
    /**
     * Other files or folders ticked at the moment the clean button is tapped. The list is cleared
     * on each tap before it is refilled.
     */
    ArrayList<AnalyseModel> otherFolderDelete;

    /**
     * Deletes a file, or a directory tree depth first, and returns whether the top entry was
     * removed.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                // Stops at the first child that cannot be removed and returns false, leaving that
                // directory and any unvisited children in place.
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            // The children are removed first because File.delete fails on a directory that is not
            // empty. For dir containing a.txt and sub/b.txt, the order is a.txt, sub/b.txt, sub,
            // then dir, although the order among siblings follows dir.list().
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            // A null path, or one that is neither a directory nor a file (for example, missing),
            // gives false.
            return false;
        }
    }

    private CardView card_cacheJunk, card_runningApps, card_emptyFolders, card_otherFiles;
    private CheckBox check_cacheJunk, check_runningApps, check_emptyFolders, check_otherFiles;
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    private Storage mStorage;
    private LinearLayout lin_cacheJunk, lin_runningApps, lin_emptyFolders, lin_otherFiles;

    private CustomGauge StorageGauge;
    /**
     * Per-section totals saved by the scan chain. getOtherFoldersList adds all four to get the
     * headline free size.
     */
    double cachedJunkSize;
    double runningAppsSize;
    double emptyFolderSize;
    double otherFilesSize;
    private ImageView img_arrowCacheJunk, img_arrowRunningApps, img_arrowEmptyFolders, img_arrowOtherFiles;
    private ListView list_runningApps, list_EmptyFolders, list_otherFiles, list_cacheJunk;
    private TextView tv_haderTitle, tv_totalFreeSize, tv_totalStorage, tv_storagePercent, tv_cacheJunk, tv_runningApps, tv_emptyFolders, tv_otherFiles;
    private RelativeLayout rel_haderMain;
    private ImageView img_haderBack;
    private CacheJunkListAdapter cacheJunkListAdapter;
    private EmptyFolderAdapter emptyFolderAdapter;
    private OtherFileAdapter otherFileAdapter;
    private RunningAppJunkAdapter runningAppJunkAdapter;
    /**
     * appInfoModelsList stays null until LongOperation delivers its result.
     * runningAppInfoModelsList starts empty in initView, and RunningAppData or removeAppRunning
     * replaces it.
     */
    private ArrayList<AppInfoModel> appInfoModelsList, runningAppInfoModelsList;
    /**
     * Apps whose caches are cleared by clearJunk. It is refilled on each clean tap.
     */
    ArrayList<AppInfoModel> deleteJunk;
    /**
     * Running apps to stop. A fresh list is created on each clean tap, and clearRam reads it.
     */
    ArrayList<AppInfoModel> killAppsList;
    private ArrayList<AnalyseModel> otherFileList, emptyFolderList;
    Button btn_clearRunningApps;
    /**
     * Each of these fields holds this activity, as set in onCreate, and is passed to the matching
     * adapter so the adapter can report its list back.
     */
    EmptyFolderListener emptyFolderListener;
    RuuningAppCloseInterface ruuningAppCloseInterface;
    OtherFilesListener otherFilesListener;
    JunkDeleteInterface junkDeleteInterface;
    private CheckBox ck_SelectAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_junk_file_layout);
        // The screen draws its own header, so the action bar is hidden.
        getSupportActionBar().hide();
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        // Window.setStatusBarColor exists only from API 21. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must
        // be set for the colour to be drawn. The colour matches the header background set in
        // initView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#2a486f"));
        }
        // These must be set before initView, because initView starts the scan whose steps create
        // the adapters with these listener fields.
        onCheckedChangeListener = this;
        emptyFolderListener = this;
        otherFilesListener = this;
        ruuningAppCloseInterface = this;
        junkDeleteInterface = this;
        // Storage helper used by the clean button to test, delete and look up paths.
        mStorage = new Storage(getApplicationContext());
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cleared here and not in onResume, so after onPause the flag stays set until the activity
        // is started again.
        isPause = false;
    }

    private void initView() {
        img_haderBack = (ImageView) findViewById(R.id.img_haderBack);
        tv_haderTitle = (TextView) findViewById(R.id.tv_haderTitle);
        rel_haderMain = (RelativeLayout) findViewById(R.id.rel_haderMain);
        main_juncClean = (RelativeLayout) findViewById(R.id.main_juncClean);
        ck_SelectAll = (CheckBox) findViewById(R.id.ck_SelectAll);
        //Storage
        StorageGauge = (CustomGauge) findViewById(R.id.StorageGauge);
        tv_storagePercent = (TextView) findViewById(R.id.tv_storagePercent);
        tv_totalStorage = (TextView) findViewById(R.id.tv_totalStorage);
        tv_totalFreeSize = (TextView) findViewById(R.id.tv_totalFreeSize);
        card_cacheJunk = (CardView) findViewById(R.id.card_cacheJunk);
        card_runningApps = (CardView) findViewById(R.id.card_runningApps);
        card_emptyFolders = (CardView) findViewById(R.id.card_emptyFolders);
        card_otherFiles = (CardView) findViewById(R.id.card_otherFiles);
        lin_cacheJunk = (LinearLayout) findViewById(R.id.lin_cacheJunk);
        lin_runningApps = (LinearLayout) findViewById(R.id.lin_runningApps);
        lin_emptyFolders = (LinearLayout) findViewById(R.id.lin_emptyFolders);
        lin_otherFiles = (LinearLayout) findViewById(R.id.lin_otherFiles);
        tv_cacheJunk = (TextView) findViewById(R.id.tv_cacheJunk);
        tv_runningApps = (TextView) findViewById(R.id.tv_runningApps);
        tv_emptyFolders = (TextView) findViewById(R.id.tv_emptyFolders);
        tv_otherFiles = (TextView) findViewById(R.id.tv_otherFiles);
        check_cacheJunk = (CheckBox) findViewById(R.id.check_cacheJunk);
        check_runningApps = (CheckBox) findViewById(R.id.check_runningApps);
        check_emptyFolders = (CheckBox) findViewById(R.id.check_emptyFolders);
        check_otherFiles = (CheckBox) findViewById(R.id.check_otherFiles);
        img_arrowCacheJunk = (ImageView) findViewById(R.id.img_arrowCacheJunk);
        img_arrowRunningApps = (ImageView) findViewById(R.id.img_arrowRunningApps);
        img_arrowEmptyFolders = (ImageView) findViewById(R.id.img_arrowEmptyFolders);
        img_arrowOtherFiles = (ImageView) findViewById(R.id.img_arrowOtherFiles);
        list_cacheJunk = (ListView) findViewById(R.id.list_cacheJunk);
        list_runningApps = (ListView) findViewById(R.id.list_runningApps);
        list_EmptyFolders = (ListView) findViewById(R.id.list_EmptyFolders);
        list_otherFiles = (ListView) findViewById(R.id.list_otherFiles);
        btn_clearRunningApps = (Button) findViewById(R.id.btn_clearRunningApps);
        // Each card stays hidden until its scan step finds content. Each list stays collapsed
        // until its header row is tapped.
        card_cacheJunk.setVisibility(View.GONE);
        card_runningApps.setVisibility(View.GONE);
        card_emptyFolders.setVisibility(View.GONE);
        card_otherFiles.setVisibility(View.GONE);
        list_cacheJunk.setVisibility(View.GONE);
        list_runningApps.setVisibility(View.GONE);
        list_EmptyFolders.setVisibility(View.GONE);
        list_otherFiles.setVisibility(View.GONE);

        img_haderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_haderTitle.setText(getResources().getString(R.string.junk_clean));
        rel_haderMain.setBackgroundColor(Color.parseColor("#2a486f"));
        ck_SelectAll.setVisibility(View.GONE);

        // The selection lists are created once here, so onClick can clear them. The other item
        // lists are left null for the scan to fill.
        runningAppInfoModelsList = new ArrayList<>();
        emptyFolderDelete = new ArrayList<>();
        otherFolderDelete = new ArrayList<>();
        deleteJunk = new ArrayList<>();
        lin_cacheJunk.setOnClickListener(this);
        lin_runningApps.setOnClickListener(this);
        lin_emptyFolders.setOnClickListener(this);
        lin_otherFiles.setOnClickListener(this);
        btn_clearRunningApps.setOnClickListener(this);
        check_cacheJunk.setOnCheckedChangeListener(this);
        check_runningApps.setOnCheckedChangeListener(this);
        check_emptyFolders.setOnCheckedChangeListener(this);
        check_otherFiles.setOnCheckedChangeListener(this);

        // Starts the scan chain. The string argument is not read by doInBackground.
        new LongOperation().execute("");
    }

    /**
     * Shows used and total storage across internal and external memory, and animates the gauge on
     * a background thread.
     */
    public void setStorageValue() {
        long total = MemoryDetailUtils.getTotalInternalMemorySize();
        long available = MemoryDetailUtils.getAvailableInternalMemorySize();
        // Used space is total minus available, worked out separately for internal and external
        // memory and then added together.
        long used = total - available;
        long totalExter = MemoryDetailUtils.getTotalExternalMemorySize();
        long AvailableExter = MemoryDetailUtils.getAvailableExternalMemorySize();
        long usedExter = totalExter - AvailableExter;
        long totalCapacity = total + totalExter;
        long totalUsed = used + usedExter;
        // Integer arithmetic truncates. With 30 used out of 64 total, 3000 / 64 gives 46, not
        // 46.875. The gauge then counts up from 1 to 46, one step every 200 ms, which takes about
        // 9.2 s, and stops once the screen is finishing.
        final long percent = 100 * totalUsed / totalCapacity;
        // Sleeping here keeps the main thread free. Each step posts a gauge update back to the
        // main thread.
        Thread thread = new Thread() {
            public void run() {
                for (int j = 0; j < percent && !isFinishing(); j++) {
                    try {
                        final int finalJ = j;
                        // Views may only be changed on the main thread, hence runOnUiThread.
                        // finalJ is copied into a final local so the Runnable can capture it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                StorageGauge.setValue(finalJ + 1);
                                tv_storagePercent.setText(Integer.toString(StorageGauge.getValue()) + "%");
                            }
                        });
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        thread.start();
        // Divides by 1048576 and then by 1024. For example, 64,000,000,000 gives 61035.16 and then
        // 59.6, which is shown as "GB".
        double totalGb = Double.parseDouble(String.valueOf(totalCapacity)) / 1048576;
        totalGb = totalGb / 1024;
        double usedGb = Double.parseDouble(String.valueOf(totalUsed)) / 1048576;
        usedGb = usedGb / 1024;
        // Shown as used/total, for example "28.5GB/59.6GB", with the rounding done by
        // MemoryDetailUtils.returnToDecimalPlaces.
        tv_totalStorage.setText(MemoryDetailUtils.returnToDecimalPlaces(usedGb) + "GB/" + MemoryDetailUtils.returnToDecimalPlaces(totalGb) + "GB");
        Log.d("ramValue", "" + usedExter);
    }

    /**
     * Animates the view's background colour from its solid colour to the header blue over 8
     * seconds. ArgbEvaluator blends each channel instead of interpolating the raw int.
     */
    public void startColorANimation(View view) {
        ValueAnimator colorAnimation = ObjectAnimator.ofInt(view, "backgroundColor", view.getSolidColor(), 0xFF2A486F);
        colorAnimation.setDuration(8000); // milliseconds
        colorAnimation.setEvaluator(new ArgbEvaluator());
        colorAnimation.setRepeatCount(0);
        // With a repeat count of 0 the animation plays once, so the reverse mode never comes into
        // play.
        colorAnimation.setRepeatMode(ValueAnimator.REVERSE);
        colorAnimation.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the right-side slide, mirroring the left-side slide set in onCreate.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Header rows toggle their list. The clean button acts on the ticked items.
        switch (v.getId()) {
            case R.id.btn_clearRunningApps:
                // At least one section header must be checked. Once past this test, items are
                // collected by their own ticks whatever their header state.
                if (!check_cacheJunk.isChecked() && !check_runningApps.isChecked() && !check_emptyFolders.isChecked() && !check_otherFiles.isChecked()) {
                    Toast.makeText(this, "Please check at lest one", Toast.LENGTH_LONG).show();
                } else {
                    // Only the running apps ticked in their list are killed. The selection lists
                    // start empty on every tap.
                    killAppsList = new ArrayList<>();
                    deleteJunk.clear();
                    emptyFolderDelete.clear();
                    otherFolderDelete.clear();
                    // runningAppInfoModelsList must not be null. cacheList, emptyFolderList and
                    // otherFileList are read below without a null check, so the scan chain must
                    // have set them.
                    for (int i = 0; i < runningAppInfoModelsList.size(); i++) {
                        if (runningAppInfoModelsList.get(i).isChecked()) {
                            killAppsList.add(runningAppInfoModelsList.get(i));
                        }
                    }
                    if (killAppsList.size() > 0) {
                        // clearRam finishes the activity and starts BoostCompletActivity. finish
                        // does not return from this method, so the cache, folder and file steps
                        // below still run on the same tap.
                        clearRam();
                    }
                    for (int i = 0; i < cacheList.size(); i++) {
                        if (cacheList.get(i).isChecked()) {
                            deleteJunk.add(cacheList.get(i));
                        }
                    }
                    if (deleteJunk.size() > 0) {
                        clearJunk();
                    }
                    for (int i = 0; i < emptyFolderList.size(); i++) {
                        if (emptyFolderList.get(i).isCheckde()) {
                            emptyFolderDelete.add(emptyFolderList.get(i));
                        }
                    }
                    if (emptyFolderDelete.size() > 0) {
                        for (int i = 0; i < emptyFolderDelete.size(); i++) {
                            // Only directories are deleted here. The entry is removed from the
                            // list by showFiles either way.
                            if (mStorage.getFile(emptyFolderDelete.get(i).getPath()).isDirectory()) {
                                mStorage.deleteDirectory(emptyFolderDelete.get(i).getPath());
                            }
                            // Drops the entry from emptyFolderList and refreshes its adapter.
                            showFiles(emptyFolderDelete.get(i).getPath());
                        }
                    }
                    for (int i = 0; i < otherFileList.size(); i++) {
                        if (otherFileList.get(i).isCheckde()) {
                            otherFolderDelete.add(otherFileList.get(i));
                        }
                    }
                    if (otherFolderDelete.size() > 0) {
                        for (int i = 0; i < otherFolderDelete.size(); i++) {
                            Log.e("Storage", "" + mStorage.getFile(otherFolderDelete.get(i).getPath()).isDirectory());
                            // The other-files section can hold both directories and plain files,
                            // so each uses the matching Storage call.
                            if (mStorage.getFile(otherFolderDelete.get(i).getPath()).isDirectory()) {
                                mStorage.deleteDirectory(otherFolderDelete.get(i).getPath());
                            } else {
                                mStorage.deleteFile(otherFolderDelete.get(i).getPath());
                            }
                            // Drops the entry from otherFileList and refreshes its adapter.
                            showOtherFolder(otherFolderDelete.get(i).getPath());
                        }
                    }
                }
                break;
            case R.id.lin_cacheJunk:
                // Tapping a header row collapses an open list or expands a closed one. The arrow
                // icon shows "left" when the list is collapsed and "down" when it is expanded. The
                // other three rows work the same way.
                if (list_cacheJunk.getVisibility() == View.VISIBLE) {
                    list_cacheJunk.setVisibility(View.GONE);
                    img_arrowCacheJunk.setBackground(getResources().getDrawable(R.mipmap.left));
                } else {
                    list_cacheJunk.setVisibility(View.VISIBLE);

                    img_arrowCacheJunk.setBackground(getResources().getDrawable(R.mipmap.down));
                }
                break;
            case R.id.lin_runningApps:
                if (list_runningApps.getVisibility() == View.VISIBLE) {
                    list_runningApps.setVisibility(View.GONE);
                    img_arrowRunningApps.setBackground(getResources().getDrawable(R.mipmap.left));
                } else {
                    list_runningApps.setVisibility(View.VISIBLE);
                    img_arrowRunningApps.setBackground(getResources().getDrawable(R.mipmap.down));
                }
                break;
            case R.id.lin_emptyFolders:
                if (list_EmptyFolders.getVisibility() == View.VISIBLE) {
                    list_EmptyFolders.setVisibility(View.GONE);
                    img_arrowEmptyFolders.setBackground(getResources().getDrawable(R.mipmap.left));
                } else {
                    list_EmptyFolders.setVisibility(View.VISIBLE);
                    img_arrowEmptyFolders.setBackground(getResources().getDrawable(R.mipmap.down));
                }
                break;
            case R.id.lin_otherFiles:
                if (list_otherFiles.getVisibility() == View.VISIBLE) {
                    list_otherFiles.setVisibility(View.GONE);
                    img_arrowOtherFiles.setBackground(getResources().getDrawable(R.mipmap.left));
                } else {
                    list_otherFiles.setVisibility(View.VISIBLE);
                    img_arrowOtherFiles.setBackground(getResources().getDrawable(R.mipmap.down));
                }
                break;
        }
    }

    /**
     * For each selected app, deletes its cache folder on external storage and then asks the
     * package manager to free storage by reflection.
     */
    void clearJunk() {
        for (int i = 0; i < deleteJunk.size(); i++) {
            // The path is built as external storage root + "/Android/data/" + package name +
            // "/cache/". Failures are swallowed by deleteCache.
            deleteCache(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + deleteJunk.get(i).getAppPackageName() + "/cache/"));
            PackageManager pM = getPackageManager();
            // The method is looked up by name among the methods declared on the PackageManager's
            // runtime class. The first match is taken whatever its parameter list.
            Method[] methods = pM.getClass().getDeclaredMethods();
            for (Method m : methods) {
                if (m.getName().equals("freeStorage")) {
                    try {
                        // Long.MAX_VALUE is passed as the size to free, with a null second
                        // argument. Any exception from the lookup or the call is ignored.
                        m.invoke(pM, Long.MAX_VALUE, null);
                    } catch (Exception c) {
                    }
                    // Stops after the first method named freeStorage. The whole lookup is repeated
                    // for each app in deleteJunk.
                    break;
                }
            }
        }
    }

    // Header check boxes set every item in their section to the header's state
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // With three items where one was checked, checking the header leaves all three checked.
        // The list and adapter for the section are expected to have been created by the scan
        // chain first.
        switch (buttonView.getId()) {
            // Throws if the header is toggled before getAppsData has created cacheList and
            // cacheJunkListAdapter. The other cases have the same need for their own list and
            // adapter.
            case R.id.check_cacheJunk:
                for (int i = 0; i < cacheList.size(); i++) {
                    cacheList.get(i).setChecked(isChecked);
                }
                cacheJunkListAdapter.appInfoModelsList = cacheList;
                cacheJunkListAdapter.notifyDataSetChanged();
                break;
            case R.id.check_emptyFolders:
                for (int i = 0; i < emptyFolderList.size(); i++) {
                    emptyFolderList.get(i).setCheckde(isChecked);
                }
                emptyFolderAdapter.fileList = emptyFolderList;
                emptyFolderAdapter.notifyDataSetChanged();
                break;
            case R.id.check_otherFiles:
                for (int i = 0; i < otherFileList.size(); i++) {
                    otherFileList.get(i).setCheckde(isChecked);
                }
                otherFileAdapter.fileList = otherFileList;
                otherFileAdapter.notifyDataSetChanged();
                break;
            case R.id.check_runningApps:
                for (int i = 0; i < runningAppInfoModelsList.size(); i++) {
                    runningAppInfoModelsList.get(i).setChecked(isChecked);
                }
                runningAppJunkAdapter.appInfoModelsList = runningAppInfoModelsList;
                runningAppJunkAdapter.notifyDataSetChanged();
                break;
        }
        // Runs after every header change, so the button label always matches the new ticks.
        ShowSelectedData();
    }

    /**
     * Removes the empty-folder entry whose path equals filePath, ignoring case, and redraws the
     * list.
     */
    private void showFiles(String filePath) {
        for (int j = 0; j < emptyFolderList.size(); j++) {
            if (emptyFolderList.get(j).getPath().equalsIgnoreCase(filePath)) {
                emptyFolderList.remove(j);
                emptyFolderAdapter.fileList = emptyFolderList;
                emptyFolderAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same as showFiles, but for otherFileList and its adapter.
     */
    private void showOtherFolder(String filePath) {
        for (int j = 0; j < otherFileList.size(); j++) {
            if (otherFileList.get(j).getPath().equalsIgnoreCase(filePath)) {
                otherFileList.remove(j);
                otherFileAdapter.fileList = otherFileList;
                otherFileAdapter.notifyDataSetChanged();
            }
        }
    }

    // Clear RamSize Start
    public void freeMemory() {
        // Asks this app's own VM to finalize and collect garbage. These calls are only requests,
        // and the VM decides whether to act on them.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    AlertDialog dialog;

    /**
     * Stops each ticked running app, removes it from appInfoModelsList, and then leaves for the
     * completion screen.
     */
    private void clearRam() {
        dialog = new SpotsDialog(this);
        dialog.show();
        freeMemory();
        for (int i = 0; i < killAppsList.size(); i++) {
            // Package matching is by name ignoring case. Every entry in appInfoModelsList with
            // that package is removed.
            RunningAppInfo.killApplication(this, killAppsList.get(i));
            for (int j = 0; j < appInfoModelsList.size(); j++) {
                if (appInfoModelsList != null && appInfoModelsList.size() > 0) {
                    if (appInfoModelsList.get(j).getAppPackageName().equalsIgnoreCase(killAppsList.get(i).getAppPackageName())) {
                        appInfoModelsList.remove(j);
                        // Steps back after removing an entry, so the element that has moved into
                        // slot j is checked next.
                        j--;
                        runningAppJunkAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
        // The dialog field may have been replaced or set to null, so it is checked before
        // dismissing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        Intent intent = new Intent(NewJunkFIleActivity.this, BoostCompletActivity.class);
        // Finishes this screen before opening the completion screen, so the back button does not
        // return here.
        NewJunkFIleActivity.this.finish();
        startActivity(intent);
    }

    // Clear RamSize End

    // ================ Interface for Int Methods ==============================================
    @Override
    public void emptyFolderList(ArrayList<AnalyseModel> analyseModels) {
        // Replaces the activity's list with the one the caller gives. Later selection and deletion
        // read this list.
        emptyFolderList = analyseModels;
    }

    @Override
    public void removeAppRunning(ArrayList<AppInfoModel> appInfoModels) {
        // Replaces the running-app list that ShowSelectedData and the clean button read.
        runningAppInfoModelsList = appInfoModels;
    }

    @Override
    public void OtherFilesList(ArrayList<AnalyseModel> analyseModels) {
        // Replaces the other-files list that ShowSelectedData and the clean button read.
        otherFileList = analyseModels;
    }

    @Override
    public void junkDelete(ArrayList<AppInfoModel> appInfoModels) {
        // Replaces cacheList, which the cache header box and the clean button use.
        cacheList = appInfoModels;
    }
    //============MEthod for get app list=========================

    public void getAppsData() {
        // Sums the cache of every app, but lists only apps with some cache. For example, app A
        // with "1024" and "0" and app B with "0" and "0" give a total of 1024 and cacheList = [A].
        double cachejunk = 0.0;
        cacheList = new ArrayList<>();
        for (int i = 0; i < appInfoModelsList.size(); i++) {
            cachejunk += Double.parseDouble(appInfoModelsList.get(i).getAppCacheSize()) + Double.parseDouble(appInfoModelsList.get(i).getExternalCacheSize());
            if (Double.parseDouble(appInfoModelsList.get(i).getAppCacheSize()) > 0 || Double.parseDouble(appInfoModelsList.get(i).getExternalCacheSize()) > 0) {
                cacheList.add(appInfoModelsList.get(i));
            }
        }
        // The card is shown when any apps were found, even if none of them has any cache to list.
        if (appInfoModelsList.size() > 0) {
            card_cacheJunk.setVisibility(View.VISIBLE);
            cacheJunkListAdapter = new CacheJunkListAdapter(NewJunkFIleActivity.this, cacheList, junkDeleteInterface);
            list_cacheJunk.setAdapter(cacheJunkListAdapter);
            Utils.setListViewHeightBasedOnChildren(list_cacheJunk, 0);
        } else {
            card_cacheJunk.setVisibility(View.GONE);
        }
        cachedJunkSize = cachejunk;
        tv_cacheJunk.setText(AnalyseUtils.getFileSize(cachejunk));
        // Moves the chain to the next step: running apps are collected off the main thread.
        new RunningAppData().execute();
    }

    /**
     * Slides the view in from the right over 1000 ms using YoYo.
     */
    private void animateView(View view) {
        YoYo.with(Techniques.SlideInRight)
                .duration(1000)
                .playOn(view);
    }

    //================= Running App Data Load==========================================
    public void getRunningAppdata() {
        double totalRunningApps = 0.0;
        // The adapter is created only when there are running apps. Otherwise runningAppJunkAdapter
        // keeps whatever value it had before.
        if (runningAppInfoModelsList.size() > 0) {
            for (int i = 0; i < runningAppInfoModelsList.size(); i++) {
                totalRunningApps += Double.parseDouble(runningAppInfoModelsList.get(i).getTotalPss());
            }
            // The summed totalPss is scaled by 1024 to the unit used by AnalyseUtils.getFileSize
            // here. For example, "1000" and "500" give 1,536,000.
            totalRunningApps = totalRunningApps * 1024;
            card_runningApps.setVisibility(View.VISIBLE);
            runningAppJunkAdapter = new RunningAppJunkAdapter(this, runningAppInfoModelsList, ruuningAppCloseInterface);
            list_runningApps.setAdapter(runningAppJunkAdapter);
            Utils.setListViewHeightBasedOnChildren(list_runningApps, 0);
        } else {
            card_runningApps.setVisibility(View.GONE);
        }
        runningAppsSize = totalRunningApps;
        tv_runningApps.setText(AnalyseUtils.getFileSize(totalRunningApps));
        // This and the next step run on the main thread, called from RunningAppData.onPostExecute.
        getEmptyFoldersList();
    }
    //============================EmptyFolder List ================================================================

    public void getEmptyFoldersList() {
        double totalEmptyFolderlenght = 0.0;
        // The empty-folder scan is done by AnalyseUtils. Its list is used directly as the
        // adapter's data.
        emptyFolderList = AnalyseUtils.getAllFileList(this, Constants.FLD_EMPTY_FOLDER);
        if (emptyFolderList.size() > 0) {
            for (int i = 0; i < emptyFolderList.size(); i++) {
                totalEmptyFolderlenght += emptyFolderList.get(i).getLength();
            }
            card_emptyFolders.setVisibility(View.VISIBLE);
            emptyFolderAdapter = new EmptyFolderAdapter(this, emptyFolderList, emptyFolderListener);
            list_EmptyFolders.setAdapter(emptyFolderAdapter);
            Utils.setListViewHeightBasedOnChildren(list_EmptyFolders, 0);
        } else {
            card_emptyFolders.setVisibility(View.GONE);
        }
        emptyFolderSize = totalEmptyFolderlenght;
        tv_emptyFolders.setText(AnalyseUtils.getFileSize(totalEmptyFolderlenght));
        // Continues the chain with the other-files scan.
        getOtherFoldersList();
    }

    //===============Other Folder List===========================================================================
    public void getOtherFoldersList() {
        // The loading dialog ends here, at the last scan step, unless the screen has been paused.
        if (dialog != null && dialog.isShowing() && !isPause) {
            dialog.dismiss();
        }
        double totalOtherFolderLenght = 0.0;
        otherFileList = AnalyseUtils.getAllFileList(this, Constants.FLD_OTHER);
        // Unlike the empty-folder step, this step allows a null list and treats it as an empty
        // section.
        if (otherFileList != null && otherFileList.size() > 0) {
            for (int i = 0; i < otherFileList.size(); i++) {
                totalOtherFolderLenght += otherFileList.get(i).getLength();
            }
            card_otherFiles.setVisibility(View.VISIBLE);
            otherFileAdapter = new OtherFileAdapter(this, otherFileList, otherFilesListener);
            list_otherFiles.setAdapter(otherFileAdapter);
            Utils.setListViewHeightBasedOnChildren(list_otherFiles, 0);
        } else {
            card_otherFiles.setVisibility(View.GONE);
        }
        otherFilesSize = totalOtherFolderLenght;
        tv_otherFiles.setText(AnalyseUtils.getFileSize(totalOtherFolderLenght));
        // The headline total is the sum of the four section totals saved by the earlier steps, so
        // this must run last.
        double totalFreeSize = cachedJunkSize + emptyFolderSize + otherFilesSize + runningAppsSize;
        tv_totalFreeSize.setText(AnalyseUtils.getFileSize(totalFreeSize));
        SpannableString ss = new SpannableString(tv_totalFreeSize.getText().toString());
        // The size of the "MB" part of the total is set to the view's text size less 20, given as
        // an integer.
        Utils.setFontSizeForPath(ss, "MB", (int) tv_totalFreeSize.getTextSize() - 20);
        tv_totalFreeSize.setText(ss);
        // Finally starts the gauge animation and the used/total storage text.
        setStorageValue();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Closes any showing dialog so it does not outlive the visible screen. The field is then
        // cleared so later null checks skip it.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        isPause = true;
    }


    //AsyncTask For getting running app size
    private class RunningAppData extends AsyncTask<Object, Object, ArrayList<AppInfoModel>> {

        /**
         * Runs off the main thread. If NameNotFoundException is thrown, the empty list is
         * returned, so the chain still continues.
         */
        @Override
        protected ArrayList<AppInfoModel> doInBackground(Object... params) {
            ArrayList<AppInfoModel> runningApp = new ArrayList<>();
            try {
                runningApp = RunningAppInfo.getAllRunningApplicationInfo(NewJunkFIleActivity.this);
                Collections.sort(runningApp, new NameComparator());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return runningApp;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on the main thread. It stores the running apps and resumes the chain in
         * getRunningAppdata.
         */
        @Override
        protected void onPostExecute(ArrayList<AppInfoModel> result) {
            super.onPostExecute(result);
            runningAppInfoModelsList = result;
            getRunningAppdata();
        }
    }


    // AsyncTask for get app data
    private class LongOperation extends AsyncTask<Object, Object, ArrayList<AppInfoModel>> {

        /**
         * Loads all apps through AppsManagerUtils off the main thread and sorts them with
         * NameComparator.
         */
        @Override
        protected ArrayList<AppInfoModel> doInBackground(Object... params) {
            ArrayList<AppInfoModel> result = new ArrayList<>();
            result = AppsManagerUtils.showAllApps(NewJunkFIleActivity.this);
            Collections.sort(result, new NameComparator());
            return result;
        }

        /**
         * Shows the loading dialog on the main thread before the load starts, unless the screen is
         * paused. getOtherFoldersList dismisses it at the end of the chain.
         */
        @Override
        protected void onPreExecute() {
            if (this != null && !isPause) {
                dialog = new SpotsDialog(NewJunkFIleActivity.this);
                dialog.show();
            }
        }

        /**
         * Stores the app list on the main thread and starts the rest of the scan chain in
         * getAppsData.
         */
        @Override
        protected void onPostExecute(ArrayList<AppInfoModel> result) {
            appInfoModelsList = result;
            getAppsData();
        }

        @Override
        protected void onProgressUpdate(Object... values) {
        }
    }

}
