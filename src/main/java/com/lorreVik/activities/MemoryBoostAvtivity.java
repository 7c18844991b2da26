/*
 * Lists running applications, lets the user check some or all of them, and kills the checked ones
 * while animating RAM usage figures. initView shows a SpotsDialog and starts LongOperation, which
 * loads and sorts the running apps off the UI thread and, in onPostExecute, stores them in
 * appInfoModelsList, builds RecycleMemoryBostAdapter, dismisses the dialog and starts the gauge
 * and size counters. Row checkboxes and select-all write the checked flag on the shared
 * AppInfoModel objects; the clear button gathers them into killAppsList, and clearRam kills each
 * one, removes it from the list, refreshes the figures and moves on to BoostCompletActivity.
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
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorreVik.R;
import com.lorreVik.adapters.RecycleMemoryBostAdapter;
import com.lorreVik.extras.NameComparator;
import com.lorreVik.models.AppInfoModel;
import com.lorreVik.utils.MemoryDetailUtils;
import com.lorreVik.utils.RunningAppInfo;
import com.lorreVik.utils.Utils;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.Collections;

import pl.pawelkleczkowski.customgauge.CustomGauge;

public class MemoryBoostAvtivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private Button btn_clearRunningApps;
    private ImageView img_haderBack;
    private TextView tv_haderTitle, tv_totalFreeSize, text2, tv_ramData;
    private RecyclerView recycler_view;
    private RecycleMemoryBostAdapter recycleMemoryBostAdapter;
    private CheckBox ck_SelectAll;
    private RelativeLayout rel_haderMain, main_Boostmemory;
    CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private CustomGauge gauge2;

    AlertDialog dialog;

    private ArrayList<AppInfoModel> appInfoModelsList;
    ArrayList<AppInfoModel> killAppsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory_boost_avtivity);
        getSupportActionBar().hide();
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        // setStatusBarColor exists from API 21 and only takes effect when the window draws the
        // system bar backgrounds, hence the flag before the color.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.RED);
        }

        // Handed to the adapter in onPostExecute so row checkboxes call onCheckedChanged here.
        checkedChangeListener = this;
        initView();
    }


    // Hides the soft keyboard when a touch lands outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        View w = getCurrentFocus();

        if (w != null && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE)
                && w instanceof EditText && !w.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Turns the raw screen coordinates into the focused view's parent coordinates, so they
            // can be compared against getLeft, getRight, getTop and getBottom; for a field on
            // screen at x 40 with getLeft 16, a touch at raw x 30 gives 30 + 16 - 40 = 6, which is
            // left of 16, so the keyboard hides.
            float x = event.getRawX() + w.getLeft() - scrcoords[0];
            float y = event.getRawY() + w.getTop() - scrcoords[1];

            if (x < w.getLeft() || x > w.getRight() || y < w.getTop() || y > w.getBottom()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(event);
    }


    private void initView() {
        // This spinner stays up until LongOperation's onPostExecute dismisses it.
        dialog = new SpotsDialog(MemoryBoostAvtivity.this);
        dialog.show();

        img_haderBack = findViewById(R.id.img_haderBack);
        tv_haderTitle = findViewById(R.id.tv_haderTitle);
        tv_totalFreeSize = findViewById(R.id.tv_totalFreeSize);
        recycler_view = findViewById(R.id.recycler_view);
        btn_clearRunningApps = findViewById(R.id.btn_clearRunningApps);
        gauge2 = findViewById(R.id.gauge2);
        text2 = findViewById(R.id.textView2);
        tv_ramData = findViewById(R.id.tv_ramData);
        ck_SelectAll = findViewById(R.id.ck_SelectAll);
        rel_haderMain = findViewById(R.id.rel_haderMain);
        main_Boostmemory = findViewById(R.id.main_Boostmemory);

        btn_clearRunningApps.setOnClickListener(this);
        img_haderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_haderTitle.setText(getResources().getString(R.string.memoryBoost));
        rel_haderMain.setBackgroundColor(Color.parseColor("#6c4a6e"));

        // appInfoModelsList stays null until this task's onPostExecute runs, so the select-all and
        // clear handlers depend on it having finished.
        new LongOperation().execute("");

        ck_SelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Sets the same state on every app model and refreshes the adapter so each row's
                // checkbox redraws.
                for (int i = 0; i < appInfoModelsList.size(); i++) {
                    appInfoModelsList.get(i).setChecked(isChecked);
                    recycleMemoryBostAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.check_isDelete) {
            // The row position comes from the checkbox's tag, and the flag is written on the model
            // shared with the adapter.
            int i = (int) buttonView.getTag();
            appInfoModelsList.get(i).setChecked(isChecked);
            recycleMemoryBostAdapter.appInfoModelsList = appInfoModelsList;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_clearRunningApps) {
            killAppsList = new ArrayList<>();
            // Collects the checked models; with none checked clearRam is not called.
            for (int i = 0; i < appInfoModelsList.size(); i++) {
                if (appInfoModelsList.get(i).isChecked()) {
                    killAppsList.add(appInfoModelsList.get(i));
                }
            }


            if (killAppsList.size() > 0) {
                clearRam();
            }
        }
    }

    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    private void clearRam() {
        dialog = new SpotsDialog(this);
        dialog.show();

        freeMemory();

        // For each app to kill, every list entry with the same package name, ignoring case, is
        // removed from appInfoModelsList.
        for (int i = 0; i < killAppsList.size(); i++) {
            RunningAppInfo.killApplication(this, killAppsList.get(i));

            for (int j = 0; j < appInfoModelsList.size(); j++) {
                if (appInfoModelsList != null && appInfoModelsList.size() > 0) {
                    if (appInfoModelsList.get(j).getAppPackageName().equalsIgnoreCase(killAppsList.get(i).getAppPackageName())) {
                        appInfoModelsList.remove(j);
                        // Steps back after a removal so the element that shifted into slot j is
                        // checked too.
                        j--;

                        recycleMemoryBostAdapter.notifyDataSetChanged();
                    }
                }
            }
        }


        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        setRamValue();
        setFreeRamValue();

        // The activity finishes and BoostCompletActivity opens right after the figures are set.
        Intent intent = new Intent(this, BoostCompletActivity.class);
        finish();
        startActivity(intent);
    }

    public void setFreeRamValue() {
        int totalFreeSize = 0;
        for (int j = 0; j < appInfoModelsList.size(); j++) {
            // Each app's totalPss string is parsed as an int and divided by 1000 with integer
            // division before summing; for example "25600" and "13900" add 25 + 13 = 38.
            totalFreeSize += Integer.parseInt(appInfoModelsList.get(j).getTotalPss()) / 1000;
        }

        SpannableString sText = new SpannableString(tv_totalFreeSize.getText().toString());
        Utils.setFontSizeForPath(sText, "MB", (int) tv_totalFreeSize.getTextSize() - 20);
        int finalFreeRam = totalFreeSize;
        // Counts the label up from 1 to the total on a background thread, posting each step to the
        // UI thread and pausing 5 ms, so 38 takes about 190 ms; each step also shrinks the "MB"
        // part through Utils.setFontSizeForPath and repeats the number on the clear button.
        Thread t = new Thread() {

            @Override
            public void run() {
                for (int i = 0; i < finalFreeRam; i++) {
                    try {
                        final int finalI = i;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_totalFreeSize.setText(finalI + 1 + " MB");
                                SpannableString sText = new SpannableString(tv_totalFreeSize.getText().toString());
                                Utils.setFontSizeForPath(sText, "MB", (int) tv_totalFreeSize.getTextSize() - 20);
                                tv_totalFreeSize.setText(sText);
                                btn_clearRunningApps.setText("Boost Memory " + (finalI + 1) + " MB");
                            }
                        });
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        t.start();


    }

    private void setRamValue() {
        long totalRam = MemoryDetailUtils.totalRamMemorySize(this);
        long freeRam = MemoryDetailUtils.freeRamMemorySize(this);
        // Used RAM is total minus free, and percent uses integer math: total 4000 and free 1000
        // give used 3000 and 100 * 3000 / 4000 = 75.
        long ramValue = totalRam - freeRam;
        long percent = 100 * ramValue / totalRam;

        startColorANimation(rel_haderMain);
        startColorANimation(main_Boostmemory);

        // Steps the gauge from 1 up to percent, one UI-thread post every 50 ms, so 75 percent
        // takes about 3.75 seconds; the text beside it shows the gauge's current value.
        Thread t = new Thread() {

            @Override
            public void run() {
                for (int i = 0; i < percent; i++) {
                    try {
                        final int finalI = i;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                gauge2.setValue(finalI + 1);
                                text2.setText(Integer.toString(gauge2.getValue()) + "%");

                            }
                        });
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        t.start();

        // Both figures are divided by 1000 and passed through
        // MemoryDetailUtils.returnToDecimalPlaces before being shown with a "GB" suffix, so 4000
        // shows as 4.0 rounded by that helper.
        double totalRamGb = Double.parseDouble(String.valueOf(totalRam)) / 1000;
        double usedRamGb = Double.parseDouble(String.valueOf(ramValue)) / 1000;
        tv_ramData.setText(MemoryDetailUtils.returnToDecimalPlaces(usedRamGb) + "GB/" + MemoryDetailUtils.returnToDecimalPlaces(totalRamGb) + "GB");
        Log.d("ramValue", "" + ramValue);
    }

    public void startColorANimation(View view) {
        // Animates the view's backgroundColor property from its solid color to red over two
        // seconds; ArgbEvaluator blends each color channel instead of treating the ints as plain
        // numbers.
        ValueAnimator anim = ObjectAnimator.ofInt(view, "backgroundColor", view.getSolidColor(), Color.RED);
        anim.setDuration(2000);
        anim.setEvaluator(new ArgbEvaluator());
        // With a repeat count of 0 the animation runs once, so the reverse mode is not reached.
        anim.setRepeatCount(0);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.start();

    }


    private class LongOperation extends AsyncTask<Object, Object, ArrayList<AppInfoModel>> //AsyncTask<Params, Progress, Result>
    {

        @Override
        protected ArrayList<AppInfoModel> doInBackground(Object... params) {
            // If the lookup throws NameNotFoundException before assignment, this empty list is
            // returned instead.
            ArrayList<AppInfoModel> appInfoModelsList = new ArrayList<>();

            try {
                appInfoModelsList = RunningAppInfo.getAllRunningApplicationInfo(MemoryBoostAvtivity.this);

                // Sorted with NameComparator before the list reaches the adapter, so rows appear
                // in that order.
                Collections.sort(appInfoModelsList, new NameComparator());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return appInfoModelsList;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(ArrayList<AppInfoModel> result) {

            // Runs on the UI thread, so the field, the adapter and the views can be set here; the
            // adapter gets the same list instance that the checkbox and clear handlers edit.
            appInfoModelsList = result;
            recycleMemoryBostAdapter = new RecycleMemoryBostAdapter(MemoryBoostAvtivity.this, result, checkedChangeListener);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(MemoryBoostAvtivity.this);
            recycler_view.setLayoutManager(mLayoutManager);
            recycler_view.setItemAnimator(new DefaultItemAnimator());

            // The slide-right layout animation is applied before the adapter is attached, so the
            // first rows animate in.
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(MemoryBoostAvtivity.this, R.anim.layout_animation_slide_right);
            recycler_view.setLayoutAnimation(controller);
            recycler_view.setAdapter(recycleMemoryBostAdapter);

            if (this != null && (dialog != null) && (dialog.isShowing())) {
                dialog.dismiss();
            }

            // The gauge and free-size counters start only after the list has loaded, since
            // setFreeRamValue sums over appInfoModelsList.
            setRamValue();
            setFreeRamValue();

        }

        @Override
        protected void onProgressUpdate(Object... values) {

        }
    }
}
