/*
 * Scans for four kinds of reclaimable items (app caches, running apps, empty folders and other
 * files), shows each kind in a collapsible card with a size that counts up, and acts on the ticked
 * items when the clean button is pressed. Loading runs as a chain. onResume starts LongOperation,
 * whose result goes to getAppsData. getAppsData starts RunningAppData, which calls
 * getRunningAppdata, then getEmptyFoldersList, then getOtherFoldersList. Each stage fills a shared
 * list field that onClick and onCheckedChanged read later, so both handlers depend on the chain
 * having reached that list. Size labels count up on short-lived threads that post to the UI thread
 * and write size fields, and the running-apps counter adds these fields into the total shown on
 * the clean button.
 */
package com.lorreVik.activities;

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
import android.support.v7.widget.RecyclerView;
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

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.snatik.storage.Storage;
import com.lorreVik.R;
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
 * Implements every listener it registers or passes on, so one instance acts as the click handler,
 * the checkbox handler and the four adapter callbacks.
 */
public class JuncFilesActivity extends AppCompatActivity implements View.OnClickListener, EmptyFolderListener, RuuningAppCloseInterface, OtherFilesListener, JunkDeleteInterface, CompoundButton.OnCheckedChangeListener {

    private RelativeLayout main_juncClean;
    private ImageView img_haderBack;
    private TextView tv_haderTitle;
    private RelativeLayout rel_haderMain;
    private CheckBox ck_SelectAll;
    private CustomGauge StorageGauge;
    private TextView tv_storagePercent;
    private TextView tv_totalStorage;
    private TextView tv_totalFreeSize;

    private CardView card_cacheJunk;
    private CardView card_runningApps;
    private CardView card_emptyFolders;
    private CardView card_otherFiles;

    private RoundCornerProgressBar progress_cacheJunk;
    private RoundCornerProgressBar progress_runningApps;
    private RoundCornerProgressBar progress_emptyFolders;
    private RoundCornerProgressBar progress_otherFiles;


    private LinearLayout lin_cacheJunk;
    private LinearLayout lin_runningApps;
    private LinearLayout lin_emptyFolders;
    private LinearLayout lin_otherFiles;


    private TextView tv_cacheJunk;
    private TextView tv_runningApps;
    private TextView tv_emptyFolders;
    private TextView tv_otherFiles;

    private CheckBox check_cacheJunk;
    private CheckBox check_runningApps;
    private CheckBox check_emptyFolders;
    private CheckBox check_otherFiles;

    private ImageView img_arrowCacheJunk;
    private ImageView img_arrowRunningApps;
    private ImageView img_arrowEmptyFolders;
    private ImageView img_arrowOtherFiles;

    private RecyclerView recycle_cacheJunkItem;
    private ListView list_cacheJunk;
    private ListView list_runningApps;
    private ListView list_EmptyFolders;
    private ListView list_otherFiles;

    Button btn_clearRunningApps;

    private CacheJunkListAdapter cacheJunkListAdapter;

    /**
     * All installed apps from LongOperation, sorted with NameComparator; clearRam removes the
     * packages it kills from this list.
     */
    private ArrayList<AppInfoModel> appInfoModelsList;
    /**
     * Apps whose internal or external cache size is above zero, built in getAppsData; junkDelete
     * can replace it with another list.
     */
    ArrayList<AppInfoModel> cacheList;
    /**
     * Checked cacheList entries gathered on each clean tap and walked by clearJunk.
     */
    ArrayList<AppInfoModel> deleteJunk;
    private ArrayList<AppInfoModel> runningAppInfoModelsList;
    /**
     * Running apps ticked at the last clean tap; a new list is created on each tap and read by
     * clearRam.
     */
    ArrayList<AppInfoModel> killAppsList;
    /**
     * Checked empty-folder and other-file entries gathered on each clean tap; both lists are
     * created once in initView and cleared at the start of every tap.
     */
    ArrayList<AnalyseModel> emptyFolderDelete;
    ArrayList<AnalyseModel> otherFolderDelete;
    /**
     * Spinner shown during the first load and dismissed by RunningAppData; clearRam replaces it
     * with a new one.
     */
    AlertDialog dialog;

    private EmptyFolderAdapter emptyFolderAdapter;
    private ArrayList<AnalyseModel> emptyFolderList;
    /**
     * Each of these listener fields holds this activity, set in onCreate, and is passed to the
     * matching adapter when that adapter is built.
     */
    EmptyFolderListener emptyFolderListener;

    private OtherFileAdapter otherFileAdapter;
    private ArrayList<AnalyseModel> otherFileList;
    OtherFilesListener otherFilesListener;

    private RunningAppJunkAdapter runningAppJunkAdapter;

    RuuningAppCloseInterface ruuningAppCloseInterface;
    JunkDeleteInterface junkDeleteInterface;

    CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    private Storage mStorage;

    /**
     * Byte values last shown by the four counters, starting at 0 and raised one step at a time;
     * the running-apps counter sums them into the total free size.
     */
    double cachedJunkSize;
    double emptyFolderSize;
    double runningAppsSize;
    double otherFilesSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The listener fields are set here, before the loading chain started in onResume can build
        // adapters that receive them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junc_files);
        getSupportActionBar().hide();

        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);


        // Status bar colouring needs API 21 (Lollipop) or later, so older devices keep their
        // default bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#2a486f"));

        }

        onCheckedChangeListener = this;
        emptyFolderListener = this;
        otherFilesListener = this;
        ruuningAppCloseInterface = this;
        junkDeleteInterface = this;
        // Storage helper built on the application context; onClick uses it to test and delete
        // paths.
        mStorage = new Storage(getApplicationContext());

        initView();
    }

    private void initView() {

        // The spinner is shown before any view is looked up and stays until RunningAppData
        // finishes.
        dialog = new SpotsDialog(this);
        dialog.show();

        img_haderBack = (ImageView) findViewById(R.id.img_haderBack);
        tv_haderTitle = (TextView) findViewById(R.id.tv_haderTitle);
        rel_haderMain = (RelativeLayout) findViewById(R.id.rel_haderMain);
        main_juncClean = (RelativeLayout) findViewById(R.id.main_juncClean);
        ck_SelectAll = (CheckBox) findViewById(R.id.ck_SelectAll);
        StorageGauge = (CustomGauge) findViewById(R.id.StorageGauge);
        tv_storagePercent = (TextView) findViewById(R.id.tv_storagePercent);
        tv_totalStorage = (TextView) findViewById(R.id.tv_totalStorage);
        tv_totalFreeSize = (TextView) findViewById(R.id.tv_totalFreeSize);

        card_cacheJunk = (CardView) findViewById(R.id.card_cacheJunk);
        card_runningApps = (CardView) findViewById(R.id.card_runningApps);
        card_emptyFolders = (CardView) findViewById(R.id.card_emptyFolders);
        card_otherFiles = (CardView) findViewById(R.id.card_otherFiles);

        progress_cacheJunk = (RoundCornerProgressBar) findViewById(R.id.progress_cacheJunk);
        progress_runningApps = (RoundCornerProgressBar) findViewById(R.id.progress_runningApps);
        progress_emptyFolders = (RoundCornerProgressBar) findViewById(R.id.progress_emptyFolders);
        progress_otherFiles = (RoundCornerProgressBar) findViewById(R.id.progress_otherFiles);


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


        recycle_cacheJunkItem = (RecyclerView) findViewById(R.id.recycle_cacheJunkItem);
        list_cacheJunk = (ListView) findViewById(R.id.list_cacheJunk);
        list_runningApps = (ListView) findViewById(R.id.list_runningApps);
        list_EmptyFolders = (ListView) findViewById(R.id.list_EmptyFolders);
        list_otherFiles = (ListView) findViewById(R.id.list_otherFiles);


        btn_clearRunningApps = (Button) findViewById(R.id.btn_clearRunningApps);

        // Each card stays hidden until its loading stage finds at least one item, and each list
        // stays collapsed until its header is tapped.
        card_cacheJunk.setVisibility(View.GONE);
        card_runningApps.setVisibility(View.GONE);
        card_emptyFolders.setVisibility(View.GONE);
        card_otherFiles.setVisibility(View.GONE);

        recycle_cacheJunkItem.setVisibility(View.GONE);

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

        // The selection lists are made once here because onClick clears them rather than creating
        // new ones.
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

    }

    public void setStorageValue() {
        // Adds internal and external totals, and their used space (total minus available), into
        // one combined figure.
        long ROM_total = MemoryDetailUtils.getTotalInternalMemorySize();
        long ROM_used = ROM_total - MemoryDetailUtils.getAvailableInternalMemorySize();

        long SD_total = MemoryDetailUtils.getTotalExternalMemorySize();
        long SD_used = SD_total - MemoryDetailUtils.getAvailableExternalMemorySize();

        long total_memory = ROM_total + SD_total;
        long used_memory = ROM_used + SD_used;
        // Multiplying before the long division keeps the whole-number percent; for example 40 GB
        // used of 64 GB gives 100 * 40 / 64 = 62, with the remainder cut off. A combined total of
        // zero makes this division throw ArithmeticException.
        final long percent = 100 * used_memory / total_memory;

        // Steps the gauge from 1 up to percent, one step every 200 ms, so 46% takes about 9.2
        // seconds to reach; it stops once the screen is finishing, as the counters below do. UI
        // updates are posted with runOnUiThread because this runs off the main thread.
        new Thread() {
            public void run() {
                // j runs from 0 to percent - 1 and shows j + 1, so the last value shown equals
                // percent.
                for (int j = 0; j < percent && !isFinishing(); j++) {
                    final int finalJ = j;
                    try {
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
        }.start();

        // Byte counts are divided by 1.073741824E09 (1024 * 1024 * 1024) before display, for
        // example 64,000,000,000 bytes shows as about 59.6.
        final double final_total = Double.parseDouble(String.valueOf(total_memory)) / 1.073741824E09;
        final double final_used = Double.parseDouble(String.valueOf(used_memory)) / 1.073741824E09;

        // Shows used and total as "x GB/y GB", with the digits formatted by
        // MemoryDetailUtils.returnToDecimalPlaces.
        tv_totalStorage.setText(MemoryDetailUtils.returnToDecimalPlaces(final_used) + "GB/" + MemoryDetailUtils.returnToDecimalPlaces(final_total) + "GB");
        Log.d("ramValue", "" + SD_used);
    }

    /**
     * Animates the view's background from its solid colour to opaque 0x2a486f over 8 seconds, with
     * ArgbEvaluator blending each colour channel; a repeat count of 0 makes it play once.
     */
    public void startColorANimation(View view) {

        ValueAnimator colorAnimation = ObjectAnimator.ofInt(view, "backgroundColor", new int[]{view.getSolidColor(), 0xFF2a486f});
        colorAnimation.setDuration(8000);
        colorAnimation.setEvaluator(new ArgbEvaluator());
        colorAnimation.setRepeatCount(0);
        colorAnimation.setRepeatMode(ValueAnimator.REVERSE);
        colorAnimation.start();
    }

    @Override
    public void onBackPressed() {
        // Uses the right-slide animation pair on exit, the mirror of the left-slide pair set in
        // onCreate.
        super.onBackPressed();

        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so the whole chain rescans and rebuilds the lists,
        // adapters and counters each time.
        super.onResume();
        new LongOperation().execute("");
    }

    @Override
    public void onClick(View view) {
        // Header taps toggle their list and set the arrow icon (left when collapsed, down when
        // expanded); the clean button acts on all four categories in turn.
        switch (view.getId()) {
            case R.id.lin_cacheJunk:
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

            case R.id.btn_clearRunningApps:


                // runningAppInfoModelsList, cacheList, emptyFolderList and otherFileList are only
                // assigned once the background loading chain that starts in onResume has reached
                // them. Only the running apps ticked in their list are killed. The selection
                // lists start empty on every tap.
                killAppsList = new ArrayList<>();
                deleteJunk.clear();
                emptyFolderDelete.clear();
                otherFolderDelete.clear();
                for (int i = 0; i < runningAppInfoModelsList.size(); i++) {

                    if (runningAppInfoModelsList.get(i).isChecked()) {
                        killAppsList.add(runningAppInfoModelsList.get(i));
                    }
                }
                // clearRam finishes this activity and starts BoostCompletActivity, but finish()
                // does not end this method, so the cache, folder and file steps below still run in
                // the same tap.
                if (killAppsList.size() > 0) {
                    clearRam();
                }


                // Only cache entries ticked in cacheList are cleared.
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
                // A ticked entry is deleted only if Storage reports its path as a directory, but
                // showFiles removes it from the visible list either way.
                if(emptyFolderDelete.size()>0){
                    for (int i = 0; i < emptyFolderDelete.size(); i++) {
                        if(mStorage.getFile(emptyFolderDelete.get(i).getPath()).isDirectory()){
                            mStorage.deleteDirectory(emptyFolderDelete.get(i).getPath());
                        }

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
                        // Directories are removed with deleteDirectory and anything else with
                        // deleteFile; the entry then leaves the list through showOtherFolder.
                        if(mStorage.getFile(otherFolderDelete.get(i).getPath()).isDirectory()){
                            mStorage.deleteDirectory(otherFolderDelete.get(i).getPath());
                        }else {
                            mStorage.deleteFile(otherFolderDelete.get(i).getPath());
                        }

                        showOtherFolder(otherFolderDelete.get(i).getPath());
                    }

                }

                break;
        }
    }

    /**
     * For each selected app, deletes its external cache folder, for example <external
     * storage>/Android/data/pkg.name/cache/, through deleteCache. It then looks up a
     * PackageManager method named freeStorage by reflection and calls it with Long.MAX_VALUE and
     * null. Every exception from that call is swallowed, so a missing or refused method leaves
     * only the folder deletion done.
     */
    void clearJunk() {

        for (int j = 0; j < deleteJunk.size(); j++) {
            deleteCache(new File(Environment
                    .getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + deleteJunk.get(j).getAppPackageName() + "/cache/"));
            PackageManager pm = getPackageManager();
            // Get all methods on the PackageManager
            Method[] methods = pm.getClass().getDeclaredMethods();
            // getDeclaredMethods works on the runtime PackageManager class; only the first method
            // with that name is tried, and if it expects a different number of arguments invoke
            // throws into the empty catch.
            for (Method m : methods) {
                if (m.getName().equals("freeStorage")) {
                    try {

                        m.invoke(pm, Long.MAX_VALUE, null);
                    } catch (Exception e) {
                        // Method invocation failed

                    }

                    break;
                }
            }
        }
    }

    /**
     * Calls deleteDir, then discards its boolean result and any exception it throws.
     */
    public static void deleteCache(File dir) {
        try {

            deleteDir(dir);

        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth first, because File.delete only removes an empty directory. It stops at the
     * first child it cannot delete and returns false, leaving the remaining entries in place. A
     * null path, or one that is neither file nor directory, returns false. If dir.list() returns
     * null on an I/O error, children.length throws NullPointerException, which deleteCache
     * catches.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // A category checkbox sets every item in its list to the same state, then gives that list
        // to the adapter's public field before redrawing, so the adapter and this activity point
        // at the same objects; the list must already be loaded.
        switch (compoundButton.getId()) {
            case R.id.check_cacheJunk:
                for (int i = 0; i < cacheList.size(); i++) {
                    cacheList.get(i).setChecked(b);
                }
                cacheJunkListAdapter.appInfoModelsList = cacheList;
                cacheJunkListAdapter.notifyDataSetChanged();
                break;

            case R.id.check_runningApps:
                for (int i = 0; i < runningAppInfoModelsList.size(); i++) {
                    runningAppInfoModelsList.get(i).setChecked(b);
                }
                runningAppJunkAdapter.appInfoModelsList = runningAppInfoModelsList;
                runningAppJunkAdapter.notifyDataSetChanged();
                break;

            case R.id.check_emptyFolders:
                for (int i = 0; i < emptyFolderList.size(); i++) {
                    emptyFolderList.get(i).setCheckde(b);
                }
                emptyFolderAdapter.fileList = emptyFolderList;
                emptyFolderAdapter.notifyDataSetChanged();
                break;

            case R.id.check_otherFiles:
                for (int i = 0; i < otherFileList.size(); i++) {
                    otherFileList.get(i).setCheckde(b);
                }
                otherFileAdapter.fileList = otherFileList;
                otherFileAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Removes the entries whose path matches case-insensitively and redraws the empty-folder list
     * after each removal.
     */
    private void showFiles(String path) {
        for (int i = 0; i < emptyFolderList.size(); i++) {
            if (emptyFolderList.get(i).getPath().equalsIgnoreCase(path)) {
                emptyFolderList.remove(i);
                emptyFolderAdapter.fileList = emptyFolderList;
                emptyFolderAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Same removal as showFiles, applied to the other-files list and its adapter.
     */
    private void showOtherFolder(String path) {
        for (int i = 0; i < otherFileList.size(); i++) {
            if (otherFileList.get(i).getPath().equalsIgnoreCase(path)) {
                otherFileList.remove(i);
                otherFileAdapter.fileList = otherFileList;
                otherFileAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Asks the runtime to run pending finalizers and collect garbage; both calls are requests the
     * VM may act on at its own timing.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    private void clearRam() {
        // Shows a spinner, kills each selected app through RunningAppInfo.killApplication, removes
        // its package name (case-insensitive) from appInfoModelsList, then dismisses the spinner
        // and replaces this screen with BoostCompletActivity.
        dialog = new SpotsDialog(this);
        dialog.show();
        freeMemory();

        for (int i = 0; i < killAppsList.size(); i++) {
            RunningAppInfo.killApplication(this, killAppsList.get(i));
            for (int j = 0; j < appInfoModelsList.size(); j++) {
                if (appInfoModelsList != null && appInfoModelsList.size() > 0) {

                    if (appInfoModelsList.get(j).getAppPackageName().equalsIgnoreCase(killAppsList.get(i).getAppPackageName())) {
                        appInfoModelsList.remove(j);
                        // Stepping j back after remove makes the loop test the element that
                        // shifted into slot j.
                        j--;
                        runningAppJunkAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        Intent intent = new Intent(JuncFilesActivity.this, BoostCompletActivity.class);
        finish();
        startActivity(intent);
    }

    @Override
    public void emptyFolderList(ArrayList<AnalyseModel> emptyFolderList) {
        // Adapter callbacks replace the activity's list with the one passed in, so later
        // select-all and clean actions read that list.
        this.emptyFolderList = emptyFolderList;

    }

    @Override
    public void removeAppRunning(ArrayList<AppInfoModel> runningAppInfoModelsList) {
        this.runningAppInfoModelsList = runningAppInfoModelsList;
    }

    @Override
    public void OtherFilesList(ArrayList<AnalyseModel> otherFileList) {
        this.otherFileList = otherFileList;
    }

    @Override
    public void junkDelete(ArrayList<AppInfoModel> cacheList) {
        this.cacheList = cacheList;
    }

    /**
     * Loads every installed app off the main thread and sorts it by name; onPostExecute runs on
     * the UI thread, stores the result and starts the rest of the chain. onPreExecute and
     * onProgressUpdate do nothing.
     */
    private class LongOperation extends AsyncTask<Object, Object, ArrayList<AppInfoModel>> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected ArrayList<AppInfoModel> doInBackground(Object... params) {
            ArrayList<AppInfoModel> appList = AppsManagerUtils.showAllApps(JuncFilesActivity.this);
            Collections.sort(appList, new NameComparator());
            return appList;
        }

        @Override
        protected void onProgressUpdate(Object... values) {

        }

        @Override
        protected void onPostExecute(final ArrayList<AppInfoModel> result) {

            appInfoModelsList = result;

            getAppsData();

        }
    }

    public void getAppsData() {
        // RunningAppData starts first, so the running-app scan runs while the cache sizes below
        // are summed.
        new RunningAppData().execute();
        double totalCacheSize = 0.0;
        cacheList = new ArrayList<>();


        // Each app adds both of its cache strings, parsed as doubles, to the total and joins
        // cacheList if either is above zero. For example, apps with ("2097152", "0") and ("0",
        // "0") give a total of 2097152 and one cacheList entry. parseDouble throws
        // NumberFormatException on text that is not a number.
        for (int i = 0; i < appInfoModelsList.size(); i++) {
            totalCacheSize += Double.parseDouble(appInfoModelsList.get(i).getAppCacheSize());
            totalCacheSize += Double.parseDouble(appInfoModelsList.get(i).getExternalCacheSize());
            if (Double.parseDouble(appInfoModelsList.get(i).getAppCacheSize()) > 0 || Double.parseDouble(appInfoModelsList.get(i).getExternalCacheSize()) > 0) {
                cacheList.add(appInfoModelsList.get(i));
            }
        }

        // The card is shown whenever any app was found, even when cacheList ends up empty;
        // setStorageValue runs in both branches.
        if (appInfoModelsList.size() > 0) {
            card_cacheJunk.setVisibility(View.VISIBLE);

            cacheJunkListAdapter = new CacheJunkListAdapter(this, cacheList, junkDeleteInterface);
            list_cacheJunk.setAdapter(cacheJunkListAdapter);
            Utils.setListViewHeightBasedOnChildren(list_cacheJunk, 0);
            setStorageValue();

        } else {
            setStorageValue();
            card_cacheJunk.setVisibility(View.GONE);

        }

        final double finalCacheSize = totalCacheSize;
        new Thread() {
            public void run() {
                // Counts in 1 MiB steps every 10 ms while j < size / 1 MiB, so a fractional
                // remainder adds one step: 2097152 bytes gives 2 steps ending at 2 MB, and 2.5 MiB
                // gives 3 steps ending at 3 MB.
                for (int j = 0; j < finalCacheSize / (1024 * 1024) && !isFinishing(); j++) {
                    final double finalJ = j;
                    try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cachedJunkSize = ((1024 * 1024) * (finalJ + 1));
                                tv_cacheJunk.setText(AnalyseUtils.getFileSize(((1024 * 1024) * (finalJ + 1))));
                            }
                        });
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Slides the view in from the right over one second with YoYo's SlideInRight.
     */
    private void animateView(View view) {

        YoYo.with(Techniques.SlideInRight)
                .duration(1000)
                .playOn(view);
    }


    /**
     * If the running-app lookup throws NameNotFoundException, the empty list is returned and the
     * next stage sees no running apps. onPostExecute stores the result and runs getRunningAppdata,
     * which also runs the empty-folder and other-file scans on the UI thread. Only then does it
     * dismiss the first spinner.
     */
    private class RunningAppData extends AsyncTask<Object, Object, ArrayList<AppInfoModel>> {

        @Override
        protected ArrayList<AppInfoModel> doInBackground(Object... params) {
            ArrayList<AppInfoModel> runningApps = new ArrayList<>();
            try {
                runningApps = RunningAppInfo.getAllRunningApplicationInfo(JuncFilesActivity.this);
                Collections.sort(runningApps, new NameComparator());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return runningApps;
        }

        @Override
        protected void onPostExecute(final ArrayList<AppInfoModel> result) {
            super.onPostExecute(result);
            runningAppInfoModelsList = result;
            getRunningAppdata();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public void getRunningAppdata() {

        double totalBytes = 0.0;
        // Sums getTotalPss values as kilobytes and turns them into bytes by multiplying by 1024.
        // For example, 51200 + 20480 = 71680 KB becomes 73400320 bytes, which the counter shows in
        // 70 steps ending at 70 MB.
        if (runningAppInfoModelsList.size() > 0) {
            double totalSize = 0.0;
            for (int i = 0; i < runningAppInfoModelsList.size(); i++) {
                totalSize += Double.parseDouble(runningAppInfoModelsList.get(i).getTotalPss());
            }

            totalBytes = totalSize * 1024;
            card_runningApps.setVisibility(View.VISIBLE);
            runningAppJunkAdapter = new RunningAppJunkAdapter(this, runningAppInfoModelsList, ruuningAppCloseInterface);
            list_runningApps.setAdapter(runningAppJunkAdapter);
            Utils.setListViewHeightBasedOnChildren(list_runningApps, 0);
            // getEmptyFoldersList is called in both branches, so the chain goes on when no apps
            // are running.
            getEmptyFoldersList();


        } else {
            card_runningApps.setVisibility(View.GONE);
            getEmptyFoldersList();
        }

        final double finalAppRunningSize = totalBytes;
        new Thread() {
            public void run() {
                for (int j = 0; j < finalAppRunningSize / (1024 * 1024) && !isFinishing(); j++) {
                    final double finalJ = j;
                    try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                runningAppsSize = ((1024 * 1024) * (finalJ + 1));
                                tv_runningApps.setText(AnalyseUtils.getFileSize(((1024 * 1024) * (finalJ + 1))));
                                // Only this counter refreshes the total and the button text, so
                                // they show the other three sizes as they stood at each of its
                                // steps.
                                double totalSize = cachedJunkSize + emptyFolderSize + otherFilesSize + runningAppsSize;
                                tv_totalFreeSize.setText(AnalyseUtils.getFileSize(totalSize));
                                SpannableString spannableString = new SpannableString(tv_totalFreeSize.getText().toString());
                                // Draws every "MB" in the total 20 pixels smaller than the rest of
                                // the text; the same spannable text is added to the clean button
                                // label.
                                Utils.setFontSizeForPath(spannableString, "MB", (int) tv_totalFreeSize.getTextSize() - 20);
                                tv_totalFreeSize.setText(spannableString);
                                btn_clearRunningApps.setText(getResources().getString(R.string.clean_junk) +" "+spannableString);

                            }
                        });
                        Thread.sleep(10);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Runs the empty-folder scan on the calling thread, which here is the UI thread, sums
     * getLength over the results, then always goes on to getOtherFoldersList.
     */
    public void getEmptyFoldersList() {

        emptyFolderList = AnalyseUtils.getAllFileList(this, Constants.FLD_EMPTY_FOLDER);

        double totalEmptyFolderSize = 0.0;

        if (emptyFolderList.size() > 0) {

            for (int i = 0; i < emptyFolderList.size(); i++) {
                totalEmptyFolderSize += emptyFolderList.get(i).getLength();
            }
            card_emptyFolders.setVisibility(View.VISIBLE);
            emptyFolderAdapter = new EmptyFolderAdapter(this, emptyFolderList, emptyFolderListener);
            list_EmptyFolders.setAdapter(emptyFolderAdapter);
            Utils.setListViewHeightBasedOnChildren(list_EmptyFolders, 0);
            getOtherFoldersList();
        } else {
            card_emptyFolders.setVisibility(View.GONE);
            getOtherFoldersList();
        }

        final double finalEmptyFolderSize = totalEmptyFolderSize;
        new Thread() {
            public void run() {
                // Steps in 1 KiB units rather than MiB; for example three folders of 4096 bytes
                // each total 12288, giving 12 steps that end at 12 KB.
                for (int j = 0; j < finalEmptyFolderSize / (1024) && !isFinishing(); j++) {
                    final double finalJ = j;
                    try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                emptyFolderSize = ((1024) * (finalJ + 1));
                                tv_emptyFolders.setText(AnalyseUtils.getFileSize(((1024) * (finalJ + 1))));
                            }
                        });
                        Thread.sleep(10);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();

    }

    /**
     * Last stage of the chain: scans the other-files category on the calling thread, sums
     * getLength, shows the card only when something was found, and counts up in 1 MiB steps like
     * the cache counter.
     */
    public void getOtherFoldersList() {
        otherFileList = AnalyseUtils.getAllFileList(this, Constants.FLD_OTHER);

        double totalOtherFolderSize = 0.0;

        if (otherFileList.size() > 0) {

            for (int i = 0; i < otherFileList.size(); i++) {
                totalOtherFolderSize += otherFileList.get(i).getLength();
            }
            card_otherFiles.setVisibility(View.VISIBLE);
            otherFileAdapter = new OtherFileAdapter(this, otherFileList, otherFilesListener);
            list_otherFiles.setAdapter(otherFileAdapter);
            Utils.setListViewHeightBasedOnChildren(list_otherFiles, 0);

        } else {
            card_otherFiles.setVisibility(View.GONE);
        }

        final double finalOtherFolderSize = totalOtherFolderSize;
        new Thread() {
            public void run() {
                for (int j = 0; j < finalOtherFolderSize / (1024 * 1024) && !isFinishing(); j++) {
                    final double finalJ = j;
                    try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                otherFilesSize = ((1024 * 1024) * (finalJ + 1));
                                tv_otherFiles.setText(AnalyseUtils.getFileSize(((1024 * 1024) * (finalJ + 1))));
                            }
                        });
                        Thread.sleep(10);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }
}
