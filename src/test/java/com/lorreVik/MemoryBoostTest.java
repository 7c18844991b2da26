/*
 * Tests the memory-boost screen against processes fed to RunningAppsShadow and app labels from
 * TestInput. The running-app list loads off the UI thread, so the test idles until the button
 * shows the expected sum before it reads any row. It then checks the name order, select-all both
 * ways, and that boosting kills exactly the ticked packages. A separate test binds
 * RunningAppListAdapter directly to check its tick reports on reused rows, and the last opens the
 * boost-complete screen.
 */
package com.lorreVik;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lorreVik.activities.BoostCompletActivity;
import com.lorreVik.activities.MemoryBoostAvtivity;
import com.lorreVik.adapters.RunningAppListAdapter;
import com.lorreVik.models.AppInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Memory boost (MemoryBoostAvtivity): the running apps it loads off the UI thread, the button
 * total, select-all, boosting the ticked apps; and the boost-complete screen with its GIF.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningAppsShadow.class, qualifiers = "w360dp-h640dp")
public class MemoryBoostTest {

    @Test
    public void loadTickAndBoostKillsTheTickedApps() throws Exception {
        String[] packages = {"com.example.gamma", "com.example.alpha", "com.example.beta"};
        String[] names = {"Gamma Mail", "Alpha Chat", "Beta Maps"};
        // 14999 KiB is chosen so that truncation shows: it becomes 14, not 15, once divided by
        // 1000.
        int[] pss = {9000, 25600, 14999};
        for (int i = 0; i < packages.length; i++) {
            TestInput.install(packages[i], names[i], 0, 0);
        }
        RunningAppsShadow.run(packages, pss);
        TestInput.ram(4_000_000_000L, 4_000_000_000L);

        // Each row shows PSS / 1000 (KiB taken as MB, truncated); the button sums the rows.
        int total = 0;
        for (int kib : pss) {
            // Integer division: 9 + 25 + 14 = 48, so the button is expected to read "Boost Memory
            // 48 MB".
            total += kib / 1000;
        }
        final String boostText = "Boost Memory " + total + " MB";
        final MemoryBoostAvtivity activity = Robolectric.buildActivity(MemoryBoostAvtivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemoryBoostAvtivity.class)).setup().get();
        final Button boost = activity.findViewById(R.id.btn_clearRunningApps);
        // The list loads off the UI thread, so the looper runs until the button reaches its final
        // text.
        TestInput.idleUntil(() -> boost.getText().toString().equals(boostText));
        assertEquals(boostText, boost.getText().toString());

        // Rows are sorted by name.
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // These indices map sorted rows to the inputs: Alpha Chat, Beta Maps, then Gamma Mail.
        int[] order = {1, 2, 0};
        assertEquals(3, list.getChildCount());
        for (int row = 0; row < 3; row++) {
            View item = list.getChildAt(row);
            assertEquals(names[order[row]], ((TextView) item.findViewById(R.id.tv_appName)).getText().toString());
            // The row puts no space between the number and MB, while the button text does.
            assertEquals(pss[order[row]] / 1000 + "MB", ((TextView) item.findViewById(R.id.tv_appSize)).getText().toString());
        }

        // Boosting with nothing ticked kills nothing and stays.
        boost.performClick();
        // With nothing ticked the boost does nothing: no kill, no new screen, no finish.
        assertTrue(RunningAppsShadow.KILLED.isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // Select-all ticks every row, and unticks them again.
        CheckBox selectAll = activity.findViewById(R.id.ck_SelectAll);
        selectAll.performClick();
        // Lets pending main-looper work run before the row boxes are read.
        TestInput.idle();
        for (int row = 0; row < 3; row++) {
            assertTrue(rowBox(list, row).isChecked());
        }
        selectAll.performClick();
        TestInput.idle();
        for (int row = 0; row < 3; row++) {
            assertFalse(rowBox(list, row).isChecked());
        }

        // Tick Alpha Chat and Gamma Mail, then boost.
        rowBox(list, 0).performClick();
        TestInput.idle();
        // Row 2 is Gamma Mail in the sorted order.
        rowBox(list, 2).performClick();
        TestInput.idle();
        boost.performClick();

        assertEquals(new HashSet<>(Arrays.asList("com.example.alpha", "com.example.gamma")),
                new HashSet<>(RunningAppsShadow.KILLED));
        // The set comparison alone would hide a package killed twice; this count rules that out.
        assertEquals(2, RunningAppsShadow.KILLED.size());
        assertEquals(BoostCompletActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void runningAppListReportsTicksAndKeepsThemOnReusedRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<AppInfoModel> apps = new ArrayList<>();
        for (String name : new String[]{"Alpha Chat", "Beta Maps"}) {
            AppInfoModel app = new AppInfoModel();
            app.setAppName(name);
            app.setTotalPss("25600");
            apps.add(app);
        }
        List<ArrayList<AppInfoModel>> reported = new ArrayList<>();
        // reported::add collects each list the adapter passes back when a box is clicked.
        RunningAppListAdapter adapter = new RunningAppListAdapter(activity, apps, reported::add);
        ListView list = new ListView(activity);

        // Alpha's row is ticked, then scrolled away and reused for Beta.
        View row = adapter.getView(0, null, list);
        row.findViewById(R.id.check_isDelete).performClick();
        assertEquals(1, reported.size());
        // Reusing Alpha's ticked row for Beta must not carry the tick over, and must not report
        // again.
        adapter.getView(1, row, list);
        assertTrue(apps.get(0).isChecked());
        assertFalse(apps.get(1).isChecked());
        assertEquals(1, reported.size());
    }

    @Test
    public void boostCompleteShowsTitleAndRocketAndBackLeaves() {
        BoostCompletActivity activity = Robolectric.buildActivity(BoostCompletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BoostCompletActivity.class)).setup().get();

        assertEquals(activity.getString(R.string.boostCompleted),
                ((TextView) activity.findViewById(R.id.tv_haderTitle)).getText().toString());
        GifImageView rocket = activity.findViewById(R.id.gif_boostComplet);
        assertTrue(rocket.getDrawable() instanceof GifDrawable);
        GifDrawable gif = (GifDrawable) rocket.getDrawable();
        // The rocket animation is expected to loop three times.
        assertEquals(3, gif.getLoopCount());
        assertTrue(gif.getIntrinsicWidth() > 0 && gif.getIntrinsicHeight() > 0);

        activity.findViewById(R.id.img_haderBack).performClick();
        assertTrue(activity.isFinishing());
    }

    private static CheckBox rowBox(RecyclerView list, int row) {
        // Indexes laid-out children, so this holds only while all rows are on screen, as with
        // these three rows at the configured screen size.
        return list.getChildAt(row).findViewById(R.id.check_isDelete);
    }
}
