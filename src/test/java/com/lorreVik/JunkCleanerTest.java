/*
 * Drives the junk-cleaning screens with Robolectric against apps installed through TestInput,
 * processes fed to RunningAppsShadow, and files and folders made on the test disk. Each scan runs
 * off the test thread, so a test idles the main looper until a label fills or the loading dialog
 * closes. Only then does it expand, tick or clean. Expected labels are never written as literals:
 * they are built by passing the same byte sums through AnalyseUtils.getFileSize, so only the
 * scan's arithmetic is under test. Cleaning is judged by which files still exist and which
 * packages RunningAppsShadow.KILLED recorded. The last tests pin the size-formatting and span
 * helpers directly.
 */
package com.lorreVik;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lorreVik.activities.BoostCompletActivity;
import com.lorreVik.activities.JuncFilesActivity;
import com.lorreVik.extras.Constants;
import com.lorreVik.models.AnalyseModel;
import com.lorreVik.newActivity.NewJunkFIleActivity;
import com.lorreVik.services.AlarmReceiver;
import com.lorreVik.utils.AnalyseUtils;
import com.lorreVik.utils.MemoryDetailUtils;
import com.lorreVik.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Junk cleaner: NewJunkFIleActivity's scan and clean, JuncFilesActivity's scan as the reminder
 * notification opens it, and the rules they rest on (AnalyseUtils' category walk and size format,
 * MemoryDetailUtils.returnToDecimalPlaces, Utils.setFontSizeForPath).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningAppsShadow.class)
public class JunkCleanerTest {

    /**
     * Kept as doubles so sums such as 2 * MIB + 512 * KIB stay in floating point, matching the
     * double that getFileSize takes; 2 * MIB is 2097152.
     */
    private static final double KIB = 1024;
    private static final double MIB = 1024 * 1024;

    /**
     * Runs before every test, so each test's own TestInput calls start from the same reset disk
     * and stats.
     */
    @Before
    public void device() throws Exception {
        TestInput.emptyDisks();
        TestInput.installOwnStats();
    }

    @Test
    public void newJunkScanShowsTotalsAndCleanRemovesTickedJunk() throws Exception {
        TestInput.install("com.example.cachedone", "Cached One", 2 * 1024 * 1024, 512 * 1024);
        TestInput.install("com.example.cachedtwo", "Cached Two", 300_000, 0);
        TestInput.install("com.example.runner", "Runner", 0, 0);
        TestInput.install("com.example.walker", "Walker", 0, 0);
        // RunningAppsShadow gives these pids 2000 and 2001 with PSS 10240 and 20480 KiB; the order
        // fed here does not matter because expand sorts the rows.
        RunningAppsShadow.run(new String[]{"com.example.walker", "com.example.runner"}, new int[]{10240, 20480});
        // An image inside an app's external cache: neither an other file nor an empty folder.
        File appCache = TestInput.file("Android/data/com.example.cachedone/cache/thumb.jpg", 4000).getParentFile();
        File emptyA = TestInput.dir("EmptyA");
        File emptyB = TestInput.dir("Music/EmptyB");
        File notes = TestInput.file("Download/notes.tmp", 5000);
        File backup = TestInput.file("backup.dat", 70000);

        // The cache total comes from the two sizes passed to install: 2097152 + 524288 + 300000 =
        // 2921440 bytes. The 4000-byte thumb.jpg is not added, so the expected figure leaves it
        // out.
        double cache = 2 * MIB + 512 * KIB + 300_000;
        // PSS is fed in KiB and shown in bytes: 30720 KiB * 1024 = 31457280 bytes.
        double running = (10240 + 20480) * KIB;
        // A folder's length() depends on the file system, so it is read at run time rather than
        // written as a constant.
        double empty = emptyA.length() + emptyB.length();
        // 75000 bytes in all; thumb.jpg lies in an app cache and is not counted as an other file.
        double other = 5000 + 70000;
        String total = AnalyseUtils.getFileSize(cache + running + empty + other);

        final NewJunkFIleActivity activity = Robolectric.buildActivity(NewJunkFIleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewJunkFIleActivity.class)).setup().get();
        final TextView headline = activity.findViewById(R.id.tv_totalFreeSize);
        // The scan fills the headline only when it ends, so a non-empty headline is the signal
        // that every section label is final.
        TestInput.idleUntil(() -> headline.length() > 0);

        assertEquals(total, headline.getText().toString());
        assertEquals(AnalyseUtils.getFileSize(cache), text(activity, R.id.tv_cacheJunk));
        assertEquals(AnalyseUtils.getFileSize(running), text(activity, R.id.tv_runningApps));
        assertEquals(AnalyseUtils.getFileSize(empty), text(activity, R.id.tv_emptyFolders));
        assertEquals(AnalyseUtils.getFileSize(other), text(activity, R.id.tv_otherFiles));

        // Each cache row carries the sum of its app's two install sizes, so Cached One shows 2 MiB
        // + 512 KiB.
        assertEquals(Arrays.asList("Cached One " + AnalyseUtils.getFileSize(2 * MIB + 512 * KIB),
                "Cached Two " + AnalyseUtils.getFileSize(300_000.0)),
                expand(activity, R.id.lin_cacheJunk, R.id.list_cacheJunk));
        assertEquals(Arrays.asList("Runner " + AnalyseUtils.getFileSize(20480 * KIB),
                "Walker " + AnalyseUtils.getFileSize(10240 * KIB)),
                expand(activity, R.id.lin_runningApps, R.id.list_runningApps));
        // Rows are named by the folder's last path segment, so Music/EmptyB is listed as EmptyB.
        assertEquals(Arrays.asList("EmptyA " + AnalyseUtils.getFileSize((double) emptyA.length()),
                "EmptyB " + AnalyseUtils.getFileSize((double) emptyB.length())),
                expand(activity, R.id.lin_emptyFolders, R.id.list_EmptyFolders));
        // Files are found both at the root and under Download, and are listed by bare file name.
        assertEquals(Arrays.asList("backup.dat " + AnalyseUtils.getFileSize(70000.0),
                "notes.tmp " + AnalyseUtils.getFileSize(5000.0)),
                expand(activity, R.id.lin_otherFiles, R.id.list_otherFiles));

        // Ticking a header ticks every item of its section; the button shows the selected size.
        for (int box : new int[]{R.id.check_cacheJunk, R.id.check_runningApps, R.id.check_emptyFolders, R.id.check_otherFiles}) {
            // Ticking all four headers selects every item, so the button below must show the full
            // total computed above.
            activity.findViewById(box).performClick();
        }
        assertEquals(activity.getString(R.string.clean_junk) + " " + total, text(activity, R.id.btn_clearRunningApps));

        activity.findViewById(R.id.btn_clearRunningApps).performClick();

        assertFalse(emptyA.exists());
        assertFalse(emptyB.exists());
        assertFalse(notes.exists());
        assertFalse(backup.exists());
        // The whole cache folder of the app is gone, not only the image inside it.
        assertFalse(appCache.exists());
        // The ticked running apps are killed; the apps ticked for their cache are not.
        assertEquals(new HashSet<>(Arrays.asList("com.example.runner", "com.example.walker")),
                new HashSet<>(RunningAppsShadow.KILLED));
        // A clean that removes something moves on to the boost-complete screen and closes the junk
        // screen.
        assertEquals(BoostCompletActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newJunkCleanWithNoSectionTickedOnlyToasts() throws Exception {
        TestInput.install("com.example.runner", "Runner", 0, 0);
        RunningAppsShadow.run(new String[]{"com.example.runner"}, new int[]{20480});
        File empty = TestInput.dir("EmptyA");
        File other = TestInput.file("backup.dat", 70000);

        final NewJunkFIleActivity activity = Robolectric.buildActivity(NewJunkFIleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewJunkFIleActivity.class)).setup().get();
        TestInput.idleUntil(() -> ((TextView) activity.findViewById(R.id.tv_totalFreeSize)).length() > 0);
        activity.findViewById(R.id.btn_clearRunningApps).performClick();

        // The toast text is compared verbatim, spelling included, so changing the string resource
        // breaks this test.
        assertEquals("Please check at lest one", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.exists());
        assertTrue(other.exists());
        assertTrue(RunningAppsShadow.KILLED.isEmpty());
        // No section was ticked, so no file is deleted, no process is killed and the screen
        // neither navigates nor finishes.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cleanKillsOnlyTheTickedRunningApps() throws Exception {
        TestInput.install("com.example.cachedone", "Cached One", 2 * 1024 * 1024, 0);
        TestInput.install("com.example.runner", "Runner", 0, 0);
        TestInput.install("com.example.walker", "Walker", 0, 0);
        // Runner becomes pid 2000 and Walker pid 2001; for these inputs index 1 of the
        // running-apps list is Walker's row.
        RunningAppsShadow.run(new String[]{"com.example.runner", "com.example.walker"}, new int[]{20480, 10240});

        // On both junk screens: Cached One ticked for its cache, and Walker alone of the running apps.
        for (Class<? extends Activity> screen : Arrays.asList(NewJunkFIleActivity.class, JuncFilesActivity.class)) {
            // run() clears KILLED only once, so without this the second screen's assertion would
            // also see the first screen's kill.
            RunningAppsShadow.KILLED.clear();
            Activity activity = scanned(screen);
            // Cached One is ticked only for its cache; the expected kill list shows that this must
            // not kill its package.
            activity.findViewById(R.id.check_cacheJunk).performClick();
            tickRow(activity, R.id.lin_runningApps, R.id.list_runningApps, 1);
            activity.findViewById(R.id.btn_clearRunningApps).performClick();
            // The screen name is the failure message, so a failure names the screen; comparing
            // against a one-element list also catches duplicate kills.
            assertEquals(screen.getSimpleName(), Collections.singletonList("com.example.walker"), RunningAppsShadow.KILLED);
        }
    }

    @Test
    public void newJunkRowReusedForAnotherItemKeepsTheFirstItemsTick() throws Exception {
        TestInput.install("com.example.runner", "Runner", 0, 0);
        TestInput.install("com.example.walker", "Walker", 0, 0);
        RunningAppsShadow.run(new String[]{"com.example.runner", "com.example.walker"}, new int[]{20480, 10240});
        TestInput.file("Download/notes.tmp", 5000);
        TestInput.file("backup.dat", 70000);

        final NewJunkFIleActivity activity = Robolectric.buildActivity(NewJunkFIleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewJunkFIleActivity.class)).setup().get();
        TestInput.idleUntil(() -> ((TextView) activity.findViewById(R.id.tv_totalFreeSize)).length() > 0);

        for (int id : new int[]{R.id.list_runningApps, R.id.list_otherFiles}) {
            ListView list = activity.findViewById(id);
            Adapter adapter = list.getAdapter();
            // The first item's row is ticked, then scrolled away and reused for the second item.
            View row = adapter.getView(0, null, list);
            // Each loop checks a different list: first the running apps, then the other files.
            row.findViewById(R.id.check_isDelete).performClick();
            // Passing the ticked row as convertView rebinds that same view to item 1, as a
            // scrolling list would.
            adapter.getView(1, row, list);
            // A fresh view for item 0 must still be ticked, so the tick has to live with the item,
            // not with the reused view.
            assertTrue(((CheckBox) adapter.getView(0, null, list).findViewById(R.id.check_isDelete)).isChecked());
        }
    }

    @Test
    public void cleanWithNoRunningAppsClearsTheTickedCache() throws Exception {
        // The cache total is 0 + 4000 bytes, so the cache section is not empty even though no app
        // is running.
        TestInput.install("com.example.cachedone", "Cached One", 0, 4000);
        // The running package cannot be looked up, so the scan lists no running apps.
        RunningAppsShadow.run(new String[]{"com.example.gone"}, new int[]{1024});

        for (Class<? extends Activity> screen : Arrays.asList(NewJunkFIleActivity.class, JuncFilesActivity.class)) {
            // Made again on each pass because the first screen's clean deletes the folder.
            File cache = TestInput.file("Android/data/com.example.cachedone/cache/thumb.jpg", 4000).getParentFile();
            Activity activity = scanned(screen);
            activity.findViewById(R.id.check_cacheJunk).performClick();
            activity.findViewById(R.id.btn_clearRunningApps).performClick();
            assertFalse(screen.getSimpleName(), cache.exists());
        }
        // com.example.gone resolves to no listed app, so no kill is recorded for it on either
        // screen.
        assertTrue(RunningAppsShadow.KILLED.isEmpty());
    }

    @Test
    public void reminderOpensJuncFilesWhichCountsUpToTheTotals() throws Exception {
        TestInput.install("com.example.cachedone", "Cached One", 2 * 1024 * 1024, 512 * 1024);
        TestInput.install("com.example.runner", "Runner", 0, 0);
        TestInput.install("com.example.walker", "Walker", 0, 0);
        // 51200 KiB in all is 52428800 bytes, exactly 50 MiB.
        RunningAppsShadow.run(new String[]{"com.example.runner", "com.example.walker"}, new int[]{30720, 20480});
        File emptyA = TestInput.dir("EmptyA");
        File emptyB = TestInput.dir("Music/EmptyB");
        TestInput.file("backup.dat", 70000);

        // Each label counts up in whole steps (1 MiB; 1 KiB for empty folders) to the first step
        // at or above its total; the headline adds the four counters.
        double cache = counted(2 * MIB + 512 * KIB, MIB);
        // counted(52428800, MIB) is ceil(50.0) * MIB, which stays 52428800; the cache above is
        // counted(2621440, MIB) = ceil(2.5) * MIB = 3145728.
        final double running = counted((30720 + 20480) * KIB, MIB);
        // Folder lengths count in 1 KiB steps; a sum of 0 gives 0, which is why the empty-folder
        // check below allows an empty label.
        double empty = counted(emptyA.length() + emptyB.length(), KIB);
        // 70000 bytes is 0.067 MiB, which rounds up to a full step: 1048576.
        double other = counted(70000, MIB);
        String total = AnalyseUtils.getFileSize(cache + running + empty + other);

        Context app = RuntimeEnvironment.getApplication();
        // The receiver posts the reminder; the test takes the first notification and the intent
        // behind its tap.
        new AlarmReceiver().onReceive(app, new Intent());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent open = shadowOf(notifications).getAllNotifications().get(0).contentIntent;
        Intent intent = shadowOf(open).getSavedIntent();
        assertEquals(JuncFilesActivity.class.getName(), intent.getComponent().getClassName());

        final JuncFilesActivity activity = Robolectric.buildActivity(JuncFilesActivity.class, intent).setup().get();
        final TextView runningLabel = activity.findViewById(R.id.tv_runningApps);
        // The labels count up over several looper turns, so the wait is on the running-apps label
        // reaching its final value, not on the headline merely being filled.
        TestInput.idleUntil(() -> runningLabel.getText().toString().equals(AnalyseUtils.getFileSize(running)));

        assertEquals(AnalyseUtils.getFileSize(running), runningLabel.getText().toString());
        assertEquals(AnalyseUtils.getFileSize(cache), text(activity, R.id.tv_cacheJunk));
        // With a zero folder total the label is expected to stay blank rather than read 0.0B.
        assertEquals(empty > 0 ? AnalyseUtils.getFileSize(empty) : "", text(activity, R.id.tv_emptyFolders));
        assertEquals(AnalyseUtils.getFileSize(other), text(activity, R.id.tv_otherFiles));
        assertEquals(total, text(activity, R.id.tv_totalFreeSize));
        assertEquals(activity.getString(R.string.clean_junk) + " " + total, text(activity, R.id.btn_clearRunningApps));
    }

    @Test
    public void categoryWalkSortsFilesByName() throws Exception {
        // The mixed-case names pin the category rules as the assertions below state them: b.PNG
        // and c.jpg.bak count as images, while d.Jpg, SONG.MP3 and app.APK fall to other files,
        // and tune.ogg appears under both audio and video.
        for (String name : new String[]{"DCIM/Camera/a.jpg", "b.PNG", "c.jpg.bak", "d.Jpg", "Music/song.mp3",
                "tune.ogg", "SONG.MP3", "clip.mp4", "app.apk", "app.APK", "Docs/doc.pdf", "DOC.PDF", "plain.bin"}) {
            TestInput.file(name, 10);
        }
        TestInput.dir("Empty");
        // Full holds only the empty folder Inner, so Inner is listed and Full is not.
        TestInput.dir("Full/Inner");
        File plain = TestInput.file("Download/other.bin", 1500);

        assertEquals(names("a.jpg", "b.PNG", "c.jpg.bak"), walk(Constants.FLD_IMAGES));
        assertEquals(names("song.mp3", "tune.ogg"), walk(Constants.FLD_AUDIO));
        assertEquals(names("clip.mp4", "tune.ogg"), walk(Constants.FLD_VIDEO));
        assertEquals(names("app.apk"), walk(Constants.FLD_APK));
        assertEquals(names("doc.pdf", "DOC.PDF"), walk(Constants.FLD_DOC));
        assertEquals(names("d.Jpg", "SONG.MP3", "app.APK", "plain.bin", "other.bin"), walk(Constants.FLD_OTHER));
        // Only folders with no entries at all; a folder holding an empty folder is not one.
        assertEquals(names("Empty", "Inner"), walk(Constants.FLD_EMPTY_FOLDER));

        // Walks the other-files category again to reach the full model for other.bin.
        for (AnalyseModel model : AnalyseUtils.getAllFileList(null, Constants.FLD_OTHER)) {
            if (model.getName().equals("other.bin")) {
                assertEquals(plain.getAbsolutePath(), model.getPath());
                assertEquals(1500, model.getLength(), 0);
                // 1500 / 1024 = 1.4648, shown with two decimals.
                assertEquals("1.46KB", model.getSize());
            }
        }
    }

    @Test
    public void fileSizeFormatsAtUnitBoundaries() {
        // A value equal to 1024 stays in the lower unit; only a value above it moves up one unit,
        // as 1025 does.
        assertEquals("0.0B", AnalyseUtils.getFileSize(0.0));
        assertEquals("1024.0B", AnalyseUtils.getFileSize(1024.0));
        // 1025 / 1024 = 1.00098 is shown as 1.0: at most two decimals, but never fewer than one.
        assertEquals("1.0KB", AnalyseUtils.getFileSize(1025.0));
        assertEquals("1.46KB", AnalyseUtils.getFileSize(1500.0));
        assertEquals("1024.0KB", AnalyseUtils.getFileSize(1048576.0));
        assertEquals("1.0MB", AnalyseUtils.getFileSize(1048577.0));
        assertEquals("4.77MB", AnalyseUtils.getFileSize(5000000.0));
        assertEquals("1024.0MB", AnalyseUtils.getFileSize(1073741824.0));
        assertEquals("1.0GB", AnalyseUtils.getFileSize(1073741825.0));
        // 64e9 / 1073741824 = 59.6046, rounded to 59.60 and shown as 59.6.
        assertEquals("59.6GB", AnalyseUtils.getFileSize(64e9));
    }

    @Test
    public void fileSizesDividesMegabytesAndGigabytesBy1024Steps() {
        // For these inputs getFileSizes gives the same text as getFileSize.
        assertEquals("4.77MB", AnalyseUtils.getFileSizes(5000000.0));
        assertEquals("59.6GB", AnalyseUtils.getFileSizes(64e9));
    }

    @Test
    public void decimalPlacesAndUnitSpan() {
        // A whole value loses its decimal point, and 61.03516 rounds to 61.04.
        assertEquals("4", MemoryDetailUtils.returnToDecimalPlaces(4000 / 1000.0));
        assertEquals("3.5", MemoryDetailUtils.returnToDecimalPlaces(3500 / 1000.0));
        assertEquals("61.04", MemoryDetailUtils.returnToDecimalPlaces(61035.16 / 1000));
        assertEquals("1024", MemoryDetailUtils.returnToDecimalPlaces(1024));

        SpannableString megabytes = new SpannableString("34.5MB");
        // The span covers only the unit: index 4 to 6 of "34.5MB".
        Utils.setFontSizeForPath(megabytes, "MB", 20);
        AbsoluteSizeSpan[] spans = megabytes.getSpans(0, megabytes.length(), AbsoluteSizeSpan.class);
        assertEquals(1, spans.length);
        assertEquals(20, spans[0].getSize());
        assertEquals(4, megabytes.getSpanStart(spans[0]));
        assertEquals(6, megabytes.getSpanEnd(spans[0]));

        SpannableString kilobytes = new SpannableString("512.0KB");
        Utils.setFontSizeForPath(kilobytes, "MB", 20);
        // When the unit is absent the text is left with no span of any kind.
        assertEquals(0, kilobytes.getSpans(0, kilobytes.length(), Object.class).length);
    }

    /** The value a counter label stops at: the first whole step at or above total. */
    private static double counted(double total, double step) {
        // counted(2621440, 1048576) = ceil(2.5) * 1048576 = 3145728.
        return Math.ceil(total / step) * step;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a section row and returns the rows its list then shows, as "name size", sorted. */
    private static List<String> expand(Activity activity, int row, int listId) {
        ListView list = activity.findViewById(listId);
        // The list must start hidden, so a tap that fails to expand the section shows up as a
        // failure here.
        assertEquals(View.GONE, list.getVisibility());
        activity.findViewById(row).performClick();
        TestInput.idle();
        assertEquals(View.VISIBLE, list.getVisibility());
        List<String> rows = new ArrayList<>();
        // Only child views that have been laid out are read, which covers these short lists.
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            rows.add(((TextView) item.findViewById(R.id.tv_appName)).getText() + " "
                    + ((TextView) item.findViewById(R.id.tv_appSize)).getText());
        }
        // Sorted so the expected lists do not depend on scan order.
        Collections.sort(rows);
        return rows;
    }

    /** Opens a junk screen and runs the main looper until its scan has closed the loading dialog. */
    private static Activity scanned(Class<? extends Activity> screen) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(screen,
                new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
        // Idles until the most recent dialog is no longer showing, and only then are sections
        // tapped.
        TestInput.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    /** Taps a section row to open its list, then ticks the list's row at index. */
    private static void tickRow(Activity activity, int row, int listId, int index) {
        activity.findViewById(row).performClick();
        // The tapped list becomes visible and lays out its children only after the looper runs.
        TestInput.idle();
        ((ListView) activity.findViewById(listId)).getChildAt(index).findViewById(R.id.check_isDelete).performClick();
    }

    private static Set<String> names(String... names) {
        // Sets ignore order and duplicates; names that differ only in case, such as doc.pdf and
        // DOC.PDF, stay separate entries.
        return new HashSet<>(Arrays.asList(names));
    }

    private static Set<String> walk(int type) {
        Set<String> found = new HashSet<>();
        for (AnalyseModel model : AnalyseUtils.getAllFileList(null, type)) {
            found.add(model.getName());
        }
        return found;
    }
}
