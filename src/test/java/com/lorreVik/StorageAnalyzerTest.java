/*
 * Lays out zero-filled files under external storage and fake disk and package figures through
 * TestInput, opens the analyser or a list screen with Robolectric, then compares the texts the
 * views or visible rows show with values built by the same AnalyseUtils size formatting. Each list
 * screen gets its files in an intent extra that AnalyseUtils.getAllFileList builds on a bare host
 * activity, so the screen reads that list instead of scanning storage. Deletes go through the
 * AlertDialog picked up with ShadowAlertDialog, and each click is followed by an idle of the main
 * looper so its posted work runs before the next assert.
 */
package com.lorreVik;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorreVik.activities.ApkListsActivity;
import com.lorreVik.activities.AudioListActivity;
import com.lorreVik.activities.ImagesListActivity;
import com.lorreVik.activities.StorageAnalyzerActivity;
import com.lorreVik.activities.VIdeoListActivity;
import com.lorreVik.activities.ZoomImageActivity;
import com.lorreVik.extras.Constants;
import com.lorreVik.models.AnalyseModel;
import com.lorreVik.utils.AnalyseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Storage analyser and its category lists: the category totals and the
 * used-storage line, a list's delete through the confirm dialog, the video list, and opening an
 * image from the images list in the zoom view.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageAnalyzerTest {

    /**
     * Byte multipliers for file lengths and package sizes; MIB is 1,048,576.
     */
    private static final long KIB = 1024;
    private static final long MIB = 1024 * 1024;

    /**
     * Reads the current text of the view with this id; it throws ClassCastException if that view
     * is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Texts of the rows the list shows, one "name|size|path" entry per row. */
    private static List<String> rows(RecyclerView list) {
        // Idles first so pending adapter updates are laid out, then reads only attached children,
        // so a list longer than the screen would report fewer rows than the adapter holds.
        TestInput.idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_imageName)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.tv_imageSize)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.tv_imagePath)).getText());
        }
        return rows;
    }

    /**
     * Builds the expected row for a file in the same "name|size|path" form, with the size from
     * AnalyseUtils.getFileSize, so the test follows that method's format rather than a fixed
     * string.
     */
    private static String row(File f) {
        return f.getName() + "|" + AnalyseUtils.getFileSize((double) f.length()) + "|" + f.getAbsolutePath();
    }

    /**
     * Finds a row by full path instead of position, so the test does not depend on the order the
     * screen sorts files in; an AssertionError names the file when no attached row matches.
     */
    private static View rowOf(RecyclerView list, File f) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_imagePath)).getText().toString().equals(f.getAbsolutePath())) {
                return row;
            }
        }
        throw new AssertionError("no row for " + f);
    }

    @Test
    public void analyserShowsEachCategoryTotalAndUsedStorage() throws Exception {
        // 4096-byte blocks. Internal: 40,000 of 1,000,000 used; external: 20,000 of 1,000,000.
        // Used 60,000 * 4096 = 245,760,000 B of 8,192,000,000 B: 3 %, and in units of
        // 1.048576E9 B: 0.234375 -> "0.23" of 7.8125 -> "7.81".
        TestInput.disks(1_000_000, 960_000, 960_000, 1_000_000, 980_000, 980_000);

        // Apps count code + data; cache is left out.
        TestInput.installOwnStats(MIB, 0, 0);
        TestInput.install(TestInput.app("com.example.one", null), 3 * MIB, MIB, 5 * MIB);
        TestInput.install(TestInput.app("com.example.two", null), MIB, 2 * MIB, 0);
        // Own app 1 MiB code, com.example.one 3 MiB code + 1 MiB data, com.example.two 1 MiB + 2
        // MiB: 8 MiB, with the 5 MiB cache of com.example.one not counted.
        long apps = MIB + 4 * MIB + 3 * MIB;

        // Each total sums the lengths of the files created; the files are zero-filled, so each
        // length equals the size asked for.
        long images = TestInput.file("DCIM/Camera/a.jpg", MIB).length()
                + TestInput.file("Pictures/b.png", 2 * MIB).length();
        long audio = TestInput.file("Music/song.mp3", 2 * MIB).length();
        long video = TestInput.file("Movies/clip.mp4", 3 * MIB).length()
                + TestInput.file("Movies/film.mkv", MIB).length();
        long apk = TestInput.file("Download/app.apk", 5 * MIB).length();
        long docs = TestInput.file("Documents/report.pdf", 3 * KIB).length()
                + TestInput.file("Documents/notes.txt", 2 * KIB).length();
        // blob.dat matches none of the other categories' extensions and is expected only under the
        // other total.
        long other = TestInput.file("Download/blob.dat", 2 * MIB).length();

        List<String> expected = Arrays.asList(
                "3%", "0.23GB/7.81GB",
                AnalyseUtils.getFileSize((double) apps),
                AnalyseUtils.getFileSize((double) images),
                AnalyseUtils.getFileSize((double) audio),
                AnalyseUtils.getFileSize((double) video),
                AnalyseUtils.getFileSize((double) apk),
                AnalyseUtils.getFileSize((double) docs),
                AnalyseUtils.getFileSize((double) other));
        // Same order as the expected list so the two compare element by element: gauge percent,
        // used/total line, then the seven category totals.
        int[] ids = {R.id.textView2, R.id.tv_StorageData, R.id.tv_totalAppsSize, R.id.tv_totalImageSize,
                R.id.tv_totalAudioSize, R.id.tv_totalVideoSize, R.id.tv_totalAPKsize,
                R.id.tv_totalDocumentsSize, R.id.tv_totalOtherSize};

        StorageAnalyzerActivity activity = Robolectric.buildActivity(StorageAnalyzerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StorageAnalyzerActivity.class)).setup().get();
        // The apps task runs in the background, then 2 s later the chain starts; the counters and
        // the gauge count up on their own threads.
        List<String> shown = new ArrayList<>();
        // Up to 150 rounds, each sleeping 20 ms of real time and moving the main looper clock on
        // 100 ms, so about 15 s of looper time at most; it stops as soon as all nine texts match,
        // and on timeout the assert reports the last texts read.
        for (int i = 0; i < 150 && !expected.equals(shown); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            shown.clear();
            for (int id : ids) {
                shown.add(text(activity, id));
            }
        }
        assertEquals(expected, shown);
        // Each category card has to be visible once the totals have landed.
        for (int card : new int[]{R.id.card_apps, R.id.card_images, R.id.card_audio, R.id.card_videos,
                R.id.card_apks, R.id.card_documents, R.id.card_others}) {
            assertEquals(View.VISIBLE, activity.findViewById(card).getVisibility());
        }
    }

    @Test
    public void audioListDeletesTickedFilesOnlyAfterOk() throws Exception {
        // Three audio files in two folders; a and c get ticked and b has to survive.
        File a = TestInput.file("Music/a.mp3", 3 * KIB);
        File b = TestInput.file("Music/b.wav", 5 * KIB);
        File c = TestInput.file("Ringtones/c.ogg", 7 * KIB);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioListActivity.class);
        // The extra holds what getAllFileList finds for FLD_AUDIO, built with a plain host
        // activity as its context.
        intent.putExtra("audio", AnalyseUtils.getAllFileList(Robolectric.buildActivity(Activity.class).setup().get(), Constants.FLD_AUDIO));
        AudioListActivity activity = Robolectric.buildActivity(AudioListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_imageList);
        // Three rows shows that both Music and Ringtones were picked up.
        assertEquals(3, rows(list).size());

        // Idles after each tick so the checkbox handler has run before the next click.
        rowOf(list, a).findViewById(R.id.check_isDelete).performClick();
        TestInput.idle();
        rowOf(list, c).findViewById(R.id.check_isDelete).performClick();
        TestInput.idle();

        // Cancel keeps every file and row.
        activity.findViewById(R.id.btn_deleteImages).performClick();
        TestInput.idle();
        // The most recently shown dialog, here the one the delete button just opened.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestInput.idle();
        assertFalse(dialog.isShowing());
        // Cancel must leave every file on disk.
        assertTrue(a.exists() && b.exists() && c.exists());
        assertEquals(3, rows(list).size());

        // OK deletes the ticked files and drops their rows.
        activity.findViewById(R.id.btn_deleteImages).performClick();
        TestInput.idle();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestInput.idle();
        assertFalse(a.exists());
        assertFalse(c.exists());
        assertTrue(b.exists());
        // Only b's row is left, with its size and path unchanged.
        assertEquals(Arrays.asList(row(b)), rows(list));
    }

    @Test
    public void apkListShowsADamagedArchive() throws Exception {
        // all zero bytes, as a download cut short leaves it: no package info can be read
        File broken = TestInput.file("Download/broken.apk", 4 * KIB);
        // The list walk for FLD_APK has to include the unreadable archive.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApkListsActivity.class);
        intent.putExtra("apks", AnalyseUtils.getAllFileList(Robolectric.buildActivity(Activity.class).setup().get(), Constants.FLD_APK));
        ApkListsActivity activity = Robolectric.buildActivity(ApkListsActivity.class, intent).setup().get();

        // The damaged archive still gets a row with its file name, size and path, even though no
        // package info can be read from it.
        assertEquals(Arrays.asList(row(broken)), rows(activity.findViewById(R.id.recycler_imageList)));
    }

    @Test
    public void videoListSelectAllDeleteAndBack() throws Exception {
        File v1 = TestInput.file("Movies/one.mp4", 2 * MIB);
        // 1500 bytes is not a whole number of KiB; the expected row takes its text from
        // getFileSize, so any rounding there applies to both sides.
        File v2 = TestInput.file("DCIM/two.3gp", 1500);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VIdeoListActivity.class);
        intent.putExtra("videos", AnalyseUtils.getAllFileList(Robolectric.buildActivity(Activity.class).setup().get(), Constants.FLD_VIDEO));
        VIdeoListActivity activity = Robolectric.buildActivity(VIdeoListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_imageList);
        List<String> shown = rows(list);
        assertEquals(2, shown.size());
        // contains rather than list equality, since the order of the two rows is not fixed here.
        assertTrue(shown.contains(row(v1)));
        assertTrue(shown.contains(row(v2)));

        activity.findViewById(R.id.ck_SelectAll).performClick();
        TestInput.idle();
        // After select-all, every attached row's checkbox has to be ticked.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertTrue(((CheckBox) list.getChildAt(i).findViewById(R.id.check_isDelete)).isChecked());
        }

        // isVideo is static, so it keeps its value across tests; setting it to false first lets
        // the check after the delete show that the delete set it.
        StorageAnalyzerActivity.isVideo = false;
        activity.findViewById(R.id.btn_deleteImages).performClick();
        TestInput.idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestInput.idle();
        assertFalse(v1.exists());
        assertFalse(v2.exists());
        // Both files are deleted, so no rows remain.
        assertEquals(0, rows(list).size());
        assertTrue(StorageAnalyzerActivity.isVideo);

        // The header back image has to finish this screen and start StorageAnalyzerActivity, read
        // back as the next started activity.
        activity.findViewById(R.id.img_haderBack).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(StorageAnalyzerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void imageThumbnailOpensZoomViewWithoutButtons() throws Exception {
        File image = TestInput.file("Pictures/beach.jpg", 40 * KIB);
        ImagesListActivity activity = Robolectric.buildActivity(ImagesListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImagesListActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_imageList);
        assertEquals(Arrays.asList(row(image)), rows(list));

        // The click goes to the thumbnail view inside the row, not to the row itself.
        rowOf(list, image).findViewById(R.id.img_image).performClick();
        Intent zoom = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZoomImageActivity.class.getName(), zoom.getComponent().getClassName());
        // The "zoomOnly" extra carries the AnalyseModel of the clicked file, identified by its
        // path.
        AnalyseModel model = (AnalyseModel) zoom.getSerializableExtra("zoomOnly");
        assertEquals(image.getAbsolutePath(), model.getPath());

        // The zoom screen is built from the captured intent; with that extra it has to hide both
        // the download and wallpaper buttons.
        ZoomImageActivity zoomActivity = Robolectric.buildActivity(ZoomImageActivity.class, zoom).setup().get();
        assertEquals(View.GONE, zoomActivity.findViewById(R.id.btn_download).getVisibility());
        assertEquals(View.GONE, zoomActivity.findViewById(R.id.btn_setWallpaper).getVisibility());
    }

    @Test
    public void apkDocumentAndAudioWalksFindNothingInAFolderThatCannotBeListed() {
        // Storage not mounted: its folder is absent, so listing it gives null, as listing a folder
        // that cannot be read does.
        assertTrue(Environment.getExternalStorageDirectory().delete());
        // Each walk is passed null and must return an empty list rather than throw when the
        // storage folder cannot be listed.
        assertEquals(0, AnalyseUtils.getAllApkFiles(null).size());
        assertEquals(0, AnalyseUtils.getAllDocumentsFiles(null).size());
        assertEquals(0, AnalyseUtils.getAllAudioFiles(null).size());
    }
}
