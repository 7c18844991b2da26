/*
 * Robolectric tests that drive AppsManagerActivity through its two pages, installed apps and
 * system apps, by clicking rows, checkboxes and buttons and then reading back row and dialog
 * texts. setUp installs five fake packages with a size in bytes for each storage category. Each
 * test opens the screen, finds a page's RecyclerView through the fragment manager and calls
 * TestInput.idle after every click, so that posted work and AsyncTask results have landed before
 * anything is asserted. Expected labels are sums of those byte sizes in 1024-based units. The
 * executor override in setUp must be in place before open, or the pages would still be loading.
 */
package com.lorreVik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lorreVik.activities.AppsManagerActivity;
import com.lorreVik.activities.StorageAnalyzerActivity;
import com.lorreVik.fragments.InstallAppsFrag;
import com.lorreVik.fragments.SystemAppsFrag;
import com.lorreVik.models.AppInfoModel;
import com.lorreVik.utils.AppsManagerUtils;
import com.lorreVik.utils.CacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Apps manager: the installed-apps and system-apps pages with their sizes,
 * details and select-all, the uninstall queue, and clear data / clear system cache through their
 * dialogs. Packages and their sizes are fed through ShadowPackageManager.addPackage, which is
 * what Robolectric's hidden getPackageSizeInfo reports to the IPackageStatsObserver.
 */
@RunWith(RobolectricTestRunner.class)
public class AppsManagerTest {

    /**
     * Binary units: a label such as "5.5KB" is a byte count divided by 1024, so 5632 B gives 5.5.
     */
    private static final long KB = 1024;
    private static final long MB = 1024 * 1024;

    /**
     * Both are fetched again for every test; shadowOf(pm) is how tests add and remove packages
     * while the screen is open.
     */
    private Context context;
    private PackageManager pm;

    /**
     * Packages are installed in the order zeta, alpha, mid, so the alphabetical order the tests
     * expect has to come from the screen's own sorting.
     */
    @Before
    public void setUp() throws Exception {
        // The pages load through AsyncTasks; run them in place so each load has finished, and
        // its results are posted, when execute() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        context = RuntimeEnvironment.getApplication();
        pm = context.getPackageManager();
        // Robolectric hands a null PackageStats to the observer of a package it has no stats
        // for; a device always reports some. This app's own package gets empty stats.
        TestInput.installOwnStats();

        // user apps, installed out of name order; sizes in bytes:
        //          code     data   cache    ext code   ext data   ext cache  ext media  obb
        install("com.example.zeta", "Zeta Notes", "3.1", false,
                2 * MB, 1 * MB, 3 * MB, MB / 4, 3 * MB / 4, 3 * MB / 2, 3 * MB / 2, 0);
        // Alpha's total is 1024 + 512 + 4096 = 5632 B (5.5KB), its code plus data is 1536 B, and
        // clearing its 4096 B cache leaves 1.5KB.
        install("com.example.alpha", "Alpha Chat", "1.0", false,
                1024, 512, 4 * KB, 0, 0, 0, 0, 0);
        // Mid has no bytes at all, which gives the "0B" total and the "Mid Maps 0 0" line of the
        // off-thread test.
        install("com.example.mid", "Mid Maps", "2.0", false,
                0, 0, 0, 0, 0, 0, 0, 0);
        // system apps
        install("com.android.sysset", "Sys Settings", "15", true,
                4 * MB, 2 * MB, 2 * MB, 0, 0, 0, 0, 0);
        // Core Keyboard adds up to 2 + 1 + 6 = 9 KiB, and its 6 KiB cache is the figure the
        // clear-system-cache dialog shows.
        install("com.android.keyb", "Core Keyboard", "9", true,
                2 * KB, KB, 6 * KB, 0, 0, 0, 0, 0);
    }

    @Test
    public void installedAppsPageListsSizesDetailsAndSelectAll() {
        // open returns only after idling, so both pages have loaded and bound their rows.
        AppsManagerActivity activity = open();
        RecyclerView list = list(activity, InstallAppsFrag.class);

        // sorted by name, without this app; total = the eight sizes summed
        assertEquals(Arrays.asList("Alpha Chat", "Mid Maps", "Zeta Notes"), names(list));
        assertEquals("5.5KB", text(row(list, 0), R.id.tv_appSize));   // 1024+512+4096 = 5632 B
        assertEquals("0B", text(row(list, 1), R.id.tv_appSize));
        assertEquals("10MB", text(row(list, 2), R.id.tv_appSize));    // 2+1+3+.25+.75+1.5+1.5 MiB

        // Rows are in name order, so position 2 is Zeta Notes.
        View zeta = row(list, 2);
        assertEquals(View.GONE, zeta.findViewById(R.id.ex_searchDetail).getVisibility());
        zeta.findViewById(R.id.img_appImage).performClick();
        TestInput.idle();
        // The row is looked up again after the click, since the adapter may rebind or replace the
        // holder at that position.
        zeta = row(list, 2);
        assertEquals(View.VISIBLE, zeta.findViewById(R.id.ex_searchDetail).getVisibility());
        assertEquals("com.example.zeta", text(zeta, R.id.tv_packageName));
        assertEquals("3.1", text(zeta, R.id.tv_version));
        // Detail fields are always in MB, even for fractions and zero: MB / 4 shows as "0.25MB"
        // and the empty obb as "0MB".
        assertEquals("2MB", text(zeta, R.id.tv_packageSize));
        assertEquals("1MB", text(zeta, R.id.tv_dataSize));
        assertEquals("3MB", text(zeta, R.id.tv_CacheSize));
        assertEquals("0.25MB", text(zeta, R.id.tv_ePackageSize));
        assertEquals("0.75MB", text(zeta, R.id.tv_eDataSize));
        assertEquals("1.5MB", text(zeta, R.id.tv_eCacheSize));
        assertEquals("1.5MB", text(zeta, R.id.tv_eMediaSize));
        assertEquals("0MB", text(zeta, R.id.tv_eAAPKsize));
        zeta.findViewById(R.id.img_appImage).performClick();
        TestInput.idle();
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.ex_searchDetail).getVisibility());

        // The select-all box belongs to the activity, not to a page, so one box serves both lists.
        CheckBox selectAll = activity.findViewById(R.id.ck_SelectAll);
        selectAll.performClick();
        TestInput.idle();
        assertEquals(Arrays.asList(true, true, true), ticks(list));

        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        TestInput.idle();
        // Moving to the system page is expected to untick the shared box, so a tick from one page
        // does not carry over to the other.
        assertFalse(selectAll.isChecked());
    }

    @Test
    public void systemAppsPageListsSizesDetailsAndSelectAll() {
        AppsManagerActivity activity = open();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        TestInput.idle();
        RecyclerView list = list(activity, SystemAppsFrag.class);

        // Sys Settings was installed first, yet Core Keyboard comes first, which shows that
        // sorting by name happened.
        assertEquals(Arrays.asList("Core Keyboard", "Sys Settings"), names(list));
        assertEquals("9KB", text(row(list, 0), R.id.tv_appSize));     // 2+1+6 KiB
        assertEquals("8MB", text(row(list, 1), R.id.tv_appSize));     // 4+2+2 MiB

        // Position 1 is Sys Settings; its detail panel shows only internal figures here.
        row(list, 1).findViewById(R.id.img_appImage).performClick();
        TestInput.idle();
        View settings = row(list, 1);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ex_searchDetail).getVisibility());
        assertEquals("com.android.sysset", text(settings, R.id.tv_packageName));
        assertEquals("15", text(settings, R.id.tv_version));
        assertEquals("4MB", text(settings, R.id.tv_packageSize));
        assertEquals("2MB", text(settings, R.id.tv_dataSize));
        assertEquals("2MB", text(settings, R.id.tv_CacheSize));
        settings.findViewById(R.id.img_appImage).performClick();
        TestInput.idle();
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.ex_searchDetail).getVisibility());

        activity.findViewById(R.id.ck_SelectAll).performClick();
        TestInput.idle();
        assertEquals(Arrays.asList(true, true), ticks(list));
    }

    @Test
    public void installedAppsListedOffTheMainThreadComeWithTheirSizes() throws Exception {
        // As the installed-apps page's task does on a device: the list is built off the main
        // thread and its sizes are read as soon as it is returned.
        final List<String> sizes = new ArrayList<>();
        // Calls the utility directly on a plain thread, outside any AsyncTask, just as a
        // background load would.
        Thread task = new Thread(() -> {
            for (AppInfoModel app : AppsManagerUtils.showInstallApps(context)) {
                // Each line holds the name, the cache size and the total size as raw byte strings.
                sizes.add(app.getAppName() + " " + app.getAppCacheSize() + " " + app.getAppTotalSize());
            }
        });
        // The thread may block until the size callbacks run on the main looper, and that looper
        // runs only when this test drives it.
        task.start();
        // Robolectric delivers the sizes on the main looper, which runs only when the test runs
        // it: first let the task go on until it has returned or is waiting.
        for (int i = 0; i < 1000 && task.getState() != Thread.State.TERMINATED
                && task.getState() != Thread.State.TIMED_WAITING; i++) {
            // Polls for up to 1000 × 10 ms = 10 s, stopping early once the thread has finished or
            // is blocked in a timed wait for its sizes.
            Thread.sleep(10);
        }
        // Runs the main looper until the thread ends, which delivers the size callbacks it is
        // waiting on.
        TestInput.idleUntil(() -> !task.isAlive());
        // Sorted so that the test does not depend on the order the list is returned in.
        Collections.sort(sizes);
        // Worked figures: Alpha's cache is 4096 and its total 1024 + 512 = 1536; Zeta's cache is 3
        // MiB = 3145728 and its total 2 + 1 MiB = 3145728. The total here is code plus data only.
        assertEquals(Arrays.asList("Alpha Chat 4096 1536", "Mid Maps 0 0", "Zeta Notes 3145728 3145728"), sizes);
    }

    @Test
    public void leavingWhileTheListsLoadNeitherCrashesNorLeavesASpinner() {
        // The two page loads are held until the screen has gone; frames wait for the clock, so
        // idling stops while the spinners turn.
        List<Runnable> loads = new ArrayList<>();
        // Loads are collected rather than run, so they can be started after the activity is gone.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        // A paused choreographer keeps the spinner animations from scheduling frames forever, so
        // idling the looper can finish.
        ShadowChoreographer.setPaused(true);
        ActivityController<AppsManagerActivity> screen = Robolectric.buildActivity(AppsManagerActivity.class,
                new Intent(context, AppsManagerActivity.class)).setup();
        // 100 ms of main-looper time lets both pages start their loads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Exactly one load per page is expected.
        assertEquals(2, loads.size());

        // The screen is fully torn down before either load runs, so the results arrive for a
        // destroyed activity.
        screen.pause().stop().destroy();
        // Running the loads now makes their post-execute work reach the dead screen.
        for (Runnable load : loads) {
            load.run();
        }
        TestInput.idle();
        // Every dialog that was shown, including both progress spinners, must have been dismissed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void uninstallQueueAsksForEachTickedPackageThenReloads() {
        AppsManagerActivity activity = open();
        RecyclerView list = list(activity, InstallAppsFrag.class);
        // In name order, positions 0 and 2 are Alpha Chat and Zeta Notes.
        tick(list, 0);
        tick(list, 2);
        fragmentView(activity, InstallAppsFrag.class).findViewById(R.id.btn_uninstall).performClick();
        TestInput.idle();

        // The confirm dialog lists only the ticked apps, in list order.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("Alpha Chat", "Zeta Notes"), dialogNames(dialog));
        dialog.findViewById(R.id.btn_yes).performClick();
        TestInput.idle();

        ShadowActivity shadow = shadowOf(activity);
        // Only the first uninstall has been requested so far; the next one starts only after this
        // one's result comes back.
        Intent first = uninstallRequest(shadow, "com.example.alpha");
        // as the system does: the package is gone, then RESULT_OK comes back
        shadowOf(pm).removePackage("com.example.alpha");
        // Feeds the result back under the request code that uninstallRequest checked.
        shadow.receiveResult(first, Activity.RESULT_OK, null);
        TestInput.idle();
        Intent second = uninstallRequest(shadow, "com.example.zeta");
        shadowOf(pm).removePackage("com.example.zeta");
        shadow.receiveResult(second, Activity.RESULT_OK, null);
        TestInput.idle();

        // With both results in, no further request is pending.
        assertNull(shadow.getNextStartedActivityForResult());
        // The page reloads from the package manager, so only the untouched package is left.
        assertEquals(Arrays.asList("Mid Maps"), names(list));
    }

    @Test
    public void uninstallCancelledOnceIsAskedForAgain() {
        AppsManagerActivity activity = open();
        tick(list(activity, InstallAppsFrag.class), 0);
        View uninstall = fragmentView(activity, InstallAppsFrag.class).findViewById(R.id.btn_uninstall);
        ShadowActivity shadow = shadowOf(activity);

        uninstall.performClick();
        TestInput.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        TestInput.idle();
        // Cancelling leaves Alpha installed and still ticked.
        shadow.receiveResult(uninstallRequest(shadow, "com.example.alpha"), Activity.RESULT_CANCELED, null);
        TestInput.idle();

        // Alpha is still ticked; asking again must start its uninstall again.
        uninstall.performClick();
        TestInput.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        TestInput.idle();
        // uninstallRequest fails the test unless a new request for Alpha was started.
        uninstallRequest(shadow, "com.example.alpha");
    }

    @Test
    public void dialogsListAppsOfOver2GiB() {
        // a game with 2400 MiB of code, 100 MiB of data and a 2 GiB cache
        install("com.example.game", "Big Game", "1.0", false,
                2400 * MB, 100 * MB, 2048 * MB, 0, 0, 0, 0, 0);
        AppsManagerActivity activity = open();
        // With Big Game added, the name order is Alpha, Big Game, Mid, Zeta, so position 1 is the
        // game.
        tick(list(activity, InstallAppsFrag.class), 1);
        View page = fragmentView(activity, InstallAppsFrag.class);

        page.findViewById(R.id.btn_uninstall).performClick();
        TestInput.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // 2400 + 100 MiB = 2,621,440,000 bytes, more than Integer.MAX_VALUE (2,147,483,647), so
        // the size must be added in a long to show correctly.
        assertEquals(Arrays.asList("2500MB"), dialogSizes(dialog));   // code + data
        // The dialog is cancelled so that the next button opens a fresh one.
        dialog.findViewById(R.id.btn_cancle).performClick();
        TestInput.idle();

        page.findViewById(R.id.btn_clearData).performClick();
        TestInput.idle();
        // A 2048 MiB cache is exactly 2^31 bytes, one more than Integer.MAX_VALUE; the label stays
        // in MB.
        assertEquals(Arrays.asList("2048MB"), dialogSizes(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void clearDataDialogListsCacheSizesAndClearsOnlyOnYes() throws Exception {
        // Each data file sits in its package's data dir, so its deletion shows that the package's
        // data was cleared.
        File zetaFile = dataFile("com.example.zeta");
        File alphaFile = dataFile("com.example.alpha");
        File midFile = dataFile("com.example.mid");
        // Reset to false so that the later check proves the Yes path set it.
        StorageAnalyzerActivity.isApps = false;
        AppsManagerActivity activity = open();
        RecyclerView list = list(activity, InstallAppsFrag.class);
        View clearData = fragmentView(activity, InstallAppsFrag.class).findViewById(R.id.btn_clearData);
        tick(list, 0);
        tick(list, 2);

        clearData.performClick();
        TestInput.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("Alpha Chat", "Zeta Notes"), dialogNames(dialog));
        // Only the internal cache is listed: Alpha 4 KiB, and Zeta 3 MiB with its 1.5 MiB external
        // cache left out.
        assertEquals(Arrays.asList("4KB", "3MB"), dialogSizes(dialog));   // internal cache only
        dialog.findViewById(R.id.btn_cancle).performClick();
        TestInput.idle();
        // Cancel must close the dialog while changing no file, flag, tick or size.
        assertFalse(dialog.isShowing());
        assertTrue(zetaFile.exists() && alphaFile.exists());
        assertFalse(StorageAnalyzerActivity.isApps);
        assertEquals(Arrays.asList(true, false, true), ticks(list));
        assertEquals("5.5KB", text(row(list, 0), R.id.tv_appSize));

        clearData.performClick();
        TestInput.idle();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_yes).performClick();
        TestInput.idle();
        // each ticked app's data dir is emptied and its cache figures drop to 0
        assertFalse(zetaFile.exists() || alphaFile.exists());
        assertTrue(midFile.exists());
        assertTrue(StorageAnalyzerActivity.isApps);
        // A successful clear unticks every row.
        assertEquals(Arrays.asList(false, false, false), ticks(list));
        assertEquals("1.5KB", text(row(list, 0), R.id.tv_appSize));    // 5632 - 4096 B
        assertEquals("5.5MB", text(row(list, 2), R.id.tv_appSize));    // 10 - 3 - 1.5 MiB
    }

    @Test
    public void clearingDataPassesOverAnAppUninstalledMeanwhile() throws Exception {
        File zetaFile = dataFile("com.example.zeta");
        AppsManagerActivity activity = open();
        RecyclerView list = list(activity, InstallAppsFrag.class);
        tick(list, 0);
        tick(list, 2);
        fragmentView(activity, InstallAppsFrag.class).findViewById(R.id.btn_clearData).performClick();
        TestInput.idle();
        // Alpha Chat is uninstalled while the dialog is open.
        shadowOf(pm).removePackage("com.example.alpha");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        TestInput.idle();
        // Zeta's data is cleared even though Alpha, listed before it, has gone.
        assertFalse(zetaFile.exists());
        assertEquals(Arrays.asList(false, false, false), ticks(list));

        // The same in the clear for a whole list, with the missing app first.
        File midFile = dataFile("com.example.mid");
        // Only the package name is set; that is all the clear call reads from these models.
        AppInfoModel gone = new AppInfoModel();
        gone.setAppPackageName("com.example.alpha");
        AppInfoModel mid = new AppInfoModel();
        mid.setAppPackageName("com.example.mid");
        // The missing package comes first, so Mid being cleared shows the loop goes on past a
        // package it cannot find.
        CacheUtils.ClearChaeForAll(context, new ArrayList<>(Arrays.asList(gone, mid)));
        assertFalse(midFile.exists());
    }

    @Test
    public void clearSystemCacheRunsForEachTickedSystemApp() throws Exception {
        File keyboardFile = dataFile("com.android.keyb");
        File settingsFile = dataFile("com.android.sysset");
        AppsManagerActivity activity = open();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        TestInput.idle();
        RecyclerView list = list(activity, SystemAppsFrag.class);
        // Select all ticks both system apps, so both take part in the clear.
        activity.findViewById(R.id.ck_SelectAll).performClick();
        TestInput.idle();

        fragmentView(activity, SystemAppsFrag.class).findViewById(R.id.btn_clearSystemCache).performClick();
        TestInput.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("Core Keyboard", "Sys Settings"), dialogNames(dialog));
        // Internal caches: 6 KiB for Core Keyboard and 2 MiB for Sys Settings.
        assertEquals(Arrays.asList("6KB", "2MB"), dialogSizes(dialog));
        dialog.findViewById(R.id.btn_yes).performClick();
        TestInput.idle();

        assertFalse(keyboardFile.exists() || settingsFile.exists());
        assertEquals(Arrays.asList(false, false), ticks(list));
        assertEquals("3KB", text(row(list, 0), R.id.tv_appSize));     // 9 - 6 KiB
        assertEquals("6MB", text(row(list, 1), R.id.tv_appSize));     // 8 - 2 MiB
    }

    @Test
    public void appsWithStyledLabelsAreListedOnBothPages() {
        // Labels with a style span, as an app's resources may give them.
        PackageInfo user = TestInput.app("com.example.bold", null);
        // The first word carries a StyleSpan, so the label is a Spanned and not a plain String.
        user.applicationInfo.nonLocalizedLabel = bold("Bold Chat");
        TestInput.install(user);
        PackageInfo system = TestInput.app("com.android.boldsys", null);
        system.applicationInfo.nonLocalizedLabel = bold("Bold System");
        // Setting the system flag moves this package to the system page.
        system.applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        TestInput.install(system);

        AppsManagerActivity activity = open();
        // Bold Chat sorts by its text among the plain labels.
        assertEquals(Arrays.asList("Alpha Chat", "Bold Chat", "Mid Maps", "Zeta Notes"),
                names(list(activity, InstallAppsFrag.class)));
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        TestInput.idle();
        assertEquals(Arrays.asList("Bold System", "Core Keyboard", "Sys Settings"),
                names(list(activity, SystemAppsFrag.class)));
    }

    // ---- helpers ----

    /** A package with its version, system flag and a data dir beside this app's; sizes as TestInput.install. */
    private void install(String pkg, String label, String version, boolean system, long... sizes) {
        // TestInput.app builds the PackageInfo; the version, flag and data dir are set here before
        // it is installed.
        PackageInfo info = TestInput.app(pkg, label);
        info.versionName = version;
        // Adds nothing for a user app, leaving the flags as TestInput.app set them.
        info.applicationInfo.flags |= system ? ApplicationInfo.FLAG_SYSTEM : 0;
        // The data dir is a sibling of this app's own data dir, so dataFile can create real files
        // there for clearing to delete.
        info.applicationInfo.dataDir = new File(context.getDataDir().getParentFile(), pkg).getPath();
        // sizes follow the column order of the table in setUp: code, data, cache, ext code, ext
        // data, ext cache, ext media, obb.
        TestInput.install(info, sizes);
    }

    /** The text with its first word in bold. */
    private static CharSequence bold(String text) {
        SpannableString styled = new SpannableString(text);
        // The text must contain a space: the span ends at the first one, and both labels used here
        // have it.
        styled.setSpan(new StyleSpan(Typeface.BOLD), 0, text.indexOf(' '), 0);
        return styled;
    }

    /** A file in the package's data dir, which clearing its data should delete. */
    private File dataFile(String pkg) throws Exception {
        // Needs the package to be installed with a data dir, as install sets it.
        File dir = new File(pm.getApplicationInfo(pkg, 0).dataDir, "files");
        // mkdirs returns false when the dir already exists, so dataFile can be called once per
        // package in a test.
        assertTrue(dir.mkdirs());
        File file = new File(dir, "state.bin");
        // createNewFile returns true only for a new file, which confirms the file was not there
        // before.
        assertTrue(file.createNewFile());
        return file;
    }

    /** Opens the screen as the dashboard's apps-manager tile does. */
    private AppsManagerActivity open() {
        Intent intent = new Intent(context, AppsManagerActivity.class);
        // setup() takes the activity through create, start and resume, which starts both page
        // loads.
        AppsManagerActivity activity = Robolectric.buildActivity(AppsManagerActivity.class, intent).setup().get();
        TestInput.idle();
        return activity;
    }

    /**
     * Returns the view of the first fragment of that type.
     */
    private static View fragmentView(AppsManagerActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // The page's fragment has not been created, for example when the pager never reached it.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView list(AppsManagerActivity activity, Class<? extends Fragment> type) {
        return fragmentView(activity, type).findViewById(R.id.recycler_view);
    }

    private static View row(RecyclerView list, int position) {
        // A null holder means that position is not laid out, so every expected row must be on
        // screen.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Goes over every adapter position, which relies on all rows being laid out.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(text(row(list, i), R.id.tv_appName));
        }
        return names;
    }

    private static List<Boolean> ticks(RecyclerView list) {
        List<Boolean> ticks = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            ticks.add(((CheckBox) row(list, i).findViewById(R.id.check_isDelete)).isChecked());
        }
        return ticks;
    }

    private static void tick(RecyclerView list, int position) {
        // Clicking performs the tick the way a user would; the idle afterwards lets any posted
        // update run.
        row(list, position).findViewById(R.id.check_isDelete).performClick();
        TestInput.idle();
    }

    private static List<String> dialogNames(Dialog dialog) {
        return dialogTexts(dialog, R.id.tv_appName);
    }

    private static List<String> dialogSizes(Dialog dialog) {
        return dialogTexts(dialog, R.id.tv_appSize);
    }

    private static List<String> dialogTexts(Dialog dialog, int id) {
        // Reading from a dismissed dialog would give stale texts, so the dialog must be showing.
        assertTrue(dialog.isShowing());
        ListView rows = dialog.findViewById(R.id.listItemCount);
        List<String> texts = new ArrayList<>();
        // Reads only the rows the ListView has laid out as children.
        for (int i = 0; i < rows.getChildCount(); i++) {
            texts.add(text(rows.getChildAt(i), id));
        }
        return texts;
    }

    private static Intent uninstallRequest(ShadowActivity shadow, String pkg) {
        // Takes the next started-for-result request off the queue, so each call checks a different
        // request.
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertNotNull("uninstall of " + pkg + " requested", request);
        // Request code 55 is the one whose result the screen acts on, so the tests must send
        // results back under it.
        assertEquals(55, request.requestCode);
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, request.intent.getAction());
        assertEquals("package:" + pkg, request.intent.getDataString());
        // EXTRA_RETURN_RESULT makes the system send back RESULT_OK or RESULT_CANCELED, which the
        // tests copy with receiveResult.
        assertTrue(request.intent.getBooleanExtra(Intent.EXTRA_RETURN_RESULT, false));
        return request.intent;
    }
}
