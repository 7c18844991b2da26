/*
 * Writes solid-colour PNG and JPEG images through Robolectric's Bitmap, together with
 * byte-for-byte copies, into a folder, then starts DuplicateImageActivity with an OPTION and
 * SELECTED_PATH and waits until its found-count text appears. The helpers read the RecyclerView
 * back as a map from each header's text to the paths of the rows under it. They find a row by its
 * path and compare groups as sets, so neither set numbering nor row order within a set matters.
 * The fields folder and the file handles are set up again inside each test, because JUnit builds a
 * fresh instance for every test method.
 */
package com.lorreVik;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorreVik.activities.DuplicateImageActivity;
import com.lorreVik.activities.FileExplorerActivity;
import com.lorreVik.activities.PreviewDetailsActivity;
import com.lorreVik.activities.ScanTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Duplicate images: the scan of a chosen folder groups byte-for-byte copies
 * into numbered sets, ticked rows add to the marked size and are deleted after confirmation, a row
 * opens the preview, and ScanTypeActivity leads through FileExplorerActivity to the scan.
 * Robolectric's default (legacy) graphics decodes the real PNG/JPEG pixels that Bitmap.sameAs
 * compares, so no graphics mode is set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DuplicateImageTest {

    /**
     * The directory that scan sends as SELECTED_PATH. Every test that scans must set it first.
     */
    private File folder;
    private File red, redCopy, blue, blueCopy, green, yellow;

    /**
     * Fills a 64x48 bitmap with one colour, so every row for these images shows "64x48px". PNG
     * ignores the quality of 90; JPEG uses it.
     */
    private static File image(File dir, String name, int color, Bitmap.CompressFormat format) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File f = new File(dir, name);
        // The stream is closed before the method returns, so callers read the file's final length.
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(format, 90, out);
        }
        return f;
    }

    /**
     * Files.copy throws FileAlreadyExistsException if the target exists, so each copy needs a new
     * name in its folder.
     */
    private static File copy(File from, File to) throws Exception {
        Files.copy(from.toPath(), to.toPath());
        return to;
    }

    /**
     * Photos/ holds two pairs of copies (PNG and JPEG), a distinct image, and one of the red PNG's
     * byte length but other pixels. A copy outside the folder must not be scanned.
     */
    private void createImages() throws Exception {
        folder = TestInput.dir("Photos");
        red = image(folder, "red.png", Color.RED, Bitmap.CompressFormat.PNG);
        yellow = image(folder, "yellow.png", Color.YELLOW, Bitmap.CompressFormat.PNG);
        // Trailing bytes after a PNG's end are ignored by the decoder: pad the shorter one.
        File shorter = red.length() < yellow.length() ? red : yellow;
        try (FileOutputStream out = new FileOutputStream(shorter, true)) {
            // Pads by the length difference, cast to int. For example, lengths 120 and 118 mean 2
            // zero bytes are appended to the 118-byte file, so both end up at 120.
            out.write(new byte[(int) Math.abs(red.length() - yellow.length())]);
        }
        // The copy is taken after the padding, so it stays identical to the padded red.png byte
        // for byte.
        redCopy = copy(red, new File(folder, "red copy.png"));
        blue = image(folder, "blue.jpg", Color.BLUE, Bitmap.CompressFormat.JPEG);
        blueCopy = copy(blue, new File(folder, "IMG_blue.jpg"));
        green = image(folder, "green.png", Color.GREEN, Bitmap.CompressFormat.PNG);
        // This copy sits in the storage root, outside Photos. If it were scanned it would join
        // red's set and raise the count above 4.
        copy(red, new File(Environment.getExternalStorageDirectory(), "red outside.png"));
        // Checks the precondition that yellow now matches red's length, so a match on length alone
        // would wrongly group them.
        assertEquals(red.length(), yellow.length());
    }

    private DuplicateImageActivity scanFolder() throws Exception {
        return scan("Select Folder");
    }

    /** Starts the scan of this OPTION (Select Folder: of folder) and waits for its result. */
    private DuplicateImageActivity scan(String option) throws Exception {
        // The permission is granted before the activity is built, so it is already in place during
        // onCreate.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Bundle extras = new Bundle();
        extras.putString("OPTION", option);
        extras.putString("SELECTED_PATH", folder.getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DuplicateImageActivity.class).putExtras(extras);
        DuplicateImageActivity activity = Robolectric.buildActivity(DuplicateImageActivity.class, intent).setup().get();
        TextView found = activity.findViewById(R.id.tv_dup_found);
        // Any text in tv_dup_found marks the scan result as posted. The following idle drains the
        // remaining posted work, such as filling the list.
        TestInput.idleUntil(() -> found.getText().length() > 0);
        TestInput.idle();
        return activity;
    }

    /** The list as shown: each header's text with the paths of the rows under it. */
    private static Map<String, List<String>> sets(Activity activity) {
        // Pending adapter updates are laid out first; only the children attached at that moment
        // are read, which is why one test asks for a taller screen.
        TestInput.idle();
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        Map<String, List<String>> sets = new LinkedHashMap<>();
        List<String> current = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Headers are told apart by the view id sectionTitle. Every other child is a row added
            // to the last header, so the list must start with a header or current is null.
            if (row.getId() == R.id.sectionTitle) {
                current = new ArrayList<>();
                sets.put(((TextView) row).getText().toString(), current);
            } else {
                current.add(((TextView) row.findViewById(R.id.itemTitle)).getText().toString());
            }
        }
        return sets;
    }

    private static View row(Activity activity, File f) {
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.itemTitle);
            // Headers have no itemTitle, so findViewById returns null and the null check skips
            // them. Rows match on their full path.
            if (title != null && title.getText().toString().equals(f.getPath())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row for " + f);
    }

    private static Set<String> paths(File... files) {
        Set<String> set = new HashSet<>();
        for (File f : files) {
            set.add(f.getPath());
        }
        return set;
    }

    @Test
    public void folderScanGroupsCopiesIntoNumberedSetsAndRowOpensPreview() throws Exception {
        createImages();
        DuplicateImageActivity activity = scanFolder();

        // Four duplicates make two pairs. yellow has red's length but other pixels, green is
        // unique, and the copy outside the folder is not scanned.
        assertSets(activity, 4, paths(red, redCopy), paths(blue, blueCopy));

        // Each row shows the resolution and the byte size; a tap opens the preview with them.
        for (File f : new File[]{red, redCopy, blue, blueCopy}) {
            View row = row(activity, f);
            assertEquals("64x48px", ((TextView) row.findViewById(R.id.itemResolution)).getText().toString());
            // The size is shown as the byte count in double form; for example, 1234 bytes gives
            // "1234.0" with the unit "B".
            assertEquals(String.valueOf((double) f.length()), ((TextView) row.findViewById(R.id.itemSize)).getText().toString());
            assertEquals("B", ((TextView) row.findViewById(R.id.tv_unit)).getText().toString());
        }
        row(activity, blueCopy).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewDetailsActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(blueCopy.getPath(), preview.getStringExtra("PATH"));
        assertEquals(String.valueOf((double) blueCopy.length()), preview.getStringExtra("SIZE"));
        assertEquals("64x48px", preview.getStringExtra("RESOLUTION"));
    }

    /** The shown sets are Set1, Set2... holding these groups of paths, under the found count. */
    @SafeVarargs
    private static void assertSets(Activity activity, int found, Set<String>... expected) {
        Map<String, List<String>> sets = sets(activity);
        assertEquals(expected.length, sets.size());
        Set<Set<String>> groups = new HashSet<>();
        // Headers must be named Set1 to SetN. A missing name yields null, and new HashSet(null)
        // throws NullPointerException.
        for (int i = 1; i <= expected.length; i++) {
            groups.add(new HashSet<>(sets.get("Set" + i)));
        }
        // Comparing a set of sets ignores which pair received which number.
        assertEquals(new HashSet<>(Arrays.asList(expected)), groups);
        assertEquals("Duplicates found: " + found,
                ((TextView) activity.findViewById(R.id.tv_dup_found)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h960dp")   // room for all seven rows
    public void aFileJoinsOneSetOnlyAndIsCountedOnce() throws Exception {
        folder = TestInput.dir("Photos");
        red = image(folder, "red.png", Color.RED, Bitmap.CompressFormat.PNG);
        redCopy = copy(red, new File(folder, "red_1.png"));
        File redThird = copy(red, new File(folder, "red_2.png"));
        blue = image(folder, "blue.jpg", Color.BLUE, Bitmap.CompressFormat.JPEG);
        blueCopy = copy(blue, new File(folder, "blue_1.jpg"));

        // Five equals 3 + 2: three reds form one set and each file is counted once, not once per
        // matching pair.
        assertSets(scanFolder(), 5, paths(red, redCopy, redThird), paths(blue, blueCopy));
    }

    @Test
    public void cameraScanReportsAnUnreadableEntryAndGoesOn() throws Exception {
        folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/Camera");
        folder.mkdirs();
        red = image(folder, "red.png", Color.RED, Bitmap.CompressFormat.PNG);
        redCopy = copy(red, new File(folder, "red_1.png"));
        // An entry the app cannot read: a link to a removed file (the tests run as root, who reads the rest).
        Files.createSymbolicLink(new File(folder, "old").toPath(), new File(folder, "gone").toPath());

        DuplicateImageActivity activity = scan("Camera");
        assertSets(activity, 2, paths(red, redCopy));
        // The error dialog names the entry in brackets while the valid pair is still grouped.
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle);
        assertEquals("[old] folder can't be read!", title.getText().toString());
    }

    @Test
    public void folderPickerOpensOnStorageItCannotList() {
        File root = Environment.getExternalStorageDirectory();
        // delete succeeds only on an empty directory, and listing a directory that does not exist
        // returns null.
        assertTrue(root.delete());   // not mounted: its listing is null

        FileExplorerActivity activity = Robolectric.buildActivity(FileExplorerActivity.class).setup().get();
        TestInput.idle();
        assertEquals(root.getPath(), ((TextView) activity.findViewById(R.id.tv_location)).getText().toString());
        // With nothing listed there are no rows, and Select Folder stays disabled.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_dir)).getAdapter().getItemCount());
        assertFalse(activity.findViewById(R.id.btn_selectFolder).isEnabled());
    }

    /** The marked-size text: bytes below 1 KiB, else KiB with two decimals, after a space. */
    private static String marked(double bytes) {
        // Under 1024 bytes, 500 gives " 500.0B". Otherwise 1500 gives 1500 / 1024 = 1.4648, times
        // 100 = 146.48, rounded to 146, divided by 100 = 1.46, so " 1.46KB".
        return bytes < 1024 ? " " + bytes + "B" : " " + Math.round(bytes / 1024 * 100) / 100.0 + "KB";
    }

    @Test
    public void tickedRowsAddToMarkedSizeAndAreDeletedAfterConfirm() throws Exception {
        createImages();
        DuplicateImageActivity activity = scanFolder();
        // Sets are kept in display order, and each holds one of createImages' two pairs.
        List<List<String>> shown = new ArrayList<>(sets(activity).values());
        File set1First = new File(shown.get(0).get(0));
        File set1Second = new File(shown.get(0).get(1));
        File set2First = new File(shown.get(1).get(0));
        File set2Second = new File(shown.get(1).get(1));

        // The whole first set and one row of the second.
        double bytes = 0;
        for (File f : new File[]{set1First, set1Second, set2First}) {
            // Each tick is followed by an idle so the marked-size text updates before it is
            // compared with the running byte sum.
            row(activity, f).findViewById(R.id.itemchkBox).performClick();
            TestInput.idle();
            bytes += f.length();
            assertEquals(marked(bytes), ((TextView) activity.findViewById(R.id.tv_marked)).getText().toString());
        }

        activity.findViewById(R.id.deleteBtn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm.findViewById(R.id.btn_yes));
        // Confirming starts the deletion that the following loop waits on.
        confirm.findViewById(R.id.btn_yes).performClick();
        // The files are deleted on a worker thread; its row removals run once the looper idles.
        for (int i = 0; i < 500 && (set1First.exists() || set1Second.exists() || set2First.exists()); i++) {
            Thread.sleep(10);
        }
        // The result dialog with txt_msg appears only after the removals posted by the worker have
        // run.
        TestInput.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg) != null);
        assertFalse(set1First.exists());
        assertFalse(set1Second.exists());
        assertFalse(set2First.exists());
        assertTrue(set2Second.exists());
        Map<String, List<String>> left = new LinkedHashMap<>();
        left.put("Set2", Arrays.asList(set2Second.getPath()));
        // Set1 is gone entirely, while Set2 keeps its header with only the unticked row.
        assertEquals(left, sets(activity));
        // The recovered space equals the total marked bytes, written without the leading space.
        assertEquals("Space Recovered: " + marked(bytes).trim(),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)).getText().toString());
    }

    @Test
    public void deleteGoesOnWhenARowRemovalRunsBeforeTheWorkerIsDone() throws Exception {
        createImages();
        DuplicateImageActivity activity = scanFolder();
        List<List<String>> shown = new ArrayList<>(sets(activity).values());
        File[] ticked = {new File(shown.get(0).get(0)), new File(shown.get(0).get(1)), new File(shown.get(1).get(0))};
        for (File f : ticked) {
            row(activity, f).findViewById(R.id.itemchkBox).performClick();
            TestInput.idle();
        }

        // The worker logs each file it takes: hold it at the second until the UI thread has run
        // the row removal it posted for the first.
        CountDownLatch atSecond = new CountDownLatch(1);
        CountDownLatch resume = new CountDownLatch(1);
        // ShadowLog echoes Log calls to this stream from the calling thread, so replacing it lets
        // the test pause the worker. The old stream is kept so it can be restored.
        PrintStream log = ShadowLog.stream;
        ShadowLog.stream = new PrintStream(new ByteArrayOutputStream()) {
            // Counts the worker's DeleteImageFiles lines and is touched only on the worker's
            // thread.
            int taken;

            @Override
            public void println(String line) {
                // On the second file, the worker signals the test and then blocks for up to ten
                // seconds.
                if (line.contains("DeleteImageFiles") && ++taken == 2) {
                    atSecond.countDown();
                    try {
                        resume.await(10, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        };
        try {
            activity.findViewById(R.id.deleteBtn).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
            // Waits until the worker is parked at its second file.
            assertTrue(atSecond.await(10, TimeUnit.SECONDS));
            // Runs the row removal posted for the first file while the worker still has files
            // left.
            TestInput.idle();
            resume.countDown();
            TestInput.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg) != null);
        } finally {
            // Counting down again in finally ensures a failed assertion never leaves the worker
            // blocked; the log stream is restored as well.
            resume.countDown();
            ShadowLog.stream = log;
        }
        // All three files are deleted even though a row removal ran in the middle of the deletion.
        for (File f : ticked) {
            assertFalse(f.getName(), f.exists());
        }
    }

    @Test
    public void scanTypeChoicesAndFolderPickerStartTheScan() throws Exception {
        folder = TestInput.dir("Photos");
        // Started with no extras; each button's intent is then taken from its started-activity
        // queue in turn.
        ScanTypeActivity scanType = Robolectric.buildActivity(ScanTypeActivity.class).setup().get();
        scanType.findViewById(R.id.btn_camera).performClick();
        Intent camera = shadowOf(scanType).getNextStartedActivity();
        assertEquals(DuplicateImageActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("Camera", camera.getStringExtra("OPTION"));
        scanType.findViewById(R.id.btn_fullScan).performClick();
        Intent full = shadowOf(scanType).getNextStartedActivity();
        assertEquals(DuplicateImageActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("Full Scan", full.getStringExtra("OPTION"));
        scanType.findViewById(R.id.btn_folder).performClick();
        Intent explorer = shadowOf(scanType).getNextStartedActivity();
        assertEquals(FileExplorerActivity.class.getName(), explorer.getComponent().getClassName());

        // The picker is started from the exact intent that ScanTypeActivity sent.
        FileExplorerActivity activity = Robolectric.buildActivity(FileExplorerActivity.class, explorer).setup().get();
        TestInput.idle();
        // Select Folder stays disabled at the starting location until a folder is entered.
        assertFalse(activity.findViewById(R.id.btn_selectFolder).isEnabled());
        RecyclerView dirs = activity.findViewById(R.id.rv_dir);
        View photos = null;
        for (int i = 0; i < dirs.getChildCount(); i++) {
            // Directory rows end in a slash, so "Photos/" identifies the test folder.
            if (((TextView) dirs.getChildAt(i).findViewById(R.id.rowtext)).getText().toString().equals("Photos/")) {
                photos = dirs.getChildAt(i);
            }
        }
        assertNotNull(photos);
        // Tapping the row moves into that folder, and tv_location then shows its full path.
        photos.performClick();
        TestInput.idle();
        assertEquals(folder.getPath(), ((TextView) activity.findViewById(R.id.tv_location)).getText().toString());

        // Selecting starts the Select Folder scan with this path and closes the picker.
        activity.findViewById(R.id.btn_selectFolder).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(DuplicateImageActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("Select Folder", scan.getStringExtra("OPTION"));
        assertEquals(folder.getPath(), scan.getStringExtra("SELECTED_PATH"));
        assertTrue(activity.isFinishing());
    }
}
