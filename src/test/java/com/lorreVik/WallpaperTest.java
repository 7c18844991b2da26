package com.lorreVik;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorreVik.activities.WallpaperActivity;
import com.lorreVik.activities.ZoomImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Wallpapers as the drawer reaches them: the three-column grid of 30 tiles, a tile opening the
 * preview with its two buttons, set wallpaper handing the device a bitmap of the screen's size,
 * and download writing an image file of that size under external storage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = WallpaperTest.WallpaperManagerSdk35.class)
public class WallpaperTest {

    /**
     * Keeps the bitmap the app sets as wallpaper. Robolectric's own ShadowWallpaperManager cannot
     * be used on SDK 35: its methods name android.app.wallpaper.WallpaperDescription, a class of
     * SDK 36, so WallpaperManager fails to initialise (NoClassDefFoundError).
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperManagerSdk35 {
        static Bitmap homeScreen;

        @Implementation
        protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
            if ((which & WallpaperManager.FLAG_SYSTEM) != 0) {
                homeScreen = fullImage;
            }
            return 1;
        }
    }

    // w360dp-h640dp at xhdpi, 2 px per dp.
    private static final int SCREEN_WIDTH = 720;
    private static final int SCREEN_HEIGHT = 1280;

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the grid as the drawer entry does and returns it after layout. */
    private WallpaperActivity openGrid() {
        WallpaperActivity grid = Robolectric.buildActivity(WallpaperActivity.class,
                new Intent(app, WallpaperActivity.class)).setup().get();
        TestInput.idle();
        return grid;
    }

    /** Clicks the tile at the given position and starts the preview from the intent it sent. */
    private ZoomImageActivity openPreview(WallpaperActivity grid, int position) {
        RecyclerView recycler = grid.findViewById(R.id.recycler_wallpaper);
        recycler.findViewWithTag(position).performClick();
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(ZoomImageActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.hasExtra("zoomOnly"));
        ZoomImageActivity preview = Robolectric.buildActivity(ZoomImageActivity.class, intent).setup().get();
        TestInput.idle();
        assertTrue(preview.findViewById(R.id.btn_setWallpaper).isShown());
        assertTrue(preview.findViewById(R.id.btn_download).isShown());
        return preview;
    }

    @Test
    public void gridPreviewAndSetWallpaper() {
        WallpaperManagerSdk35.homeScreen = null;
        WallpaperActivity grid = openGrid();
        RecyclerView recycler = grid.findViewById(R.id.recycler_wallpaper);
        assertEquals(30, recycler.getAdapter().getItemCount());
        // Three tiles in the first row, the fourth below; each picture is (720 - 50) / 3 wide and
        // (1280 - 100) / 3 high.
        RecyclerView.LayoutManager tiles = recycler.getLayoutManager();
        assertEquals(tiles.findViewByPosition(0).getTop(), tiles.findViewByPosition(2).getTop());
        assertTrue(tiles.findViewByPosition(2).getLeft() > tiles.findViewByPosition(1).getLeft());
        assertTrue(tiles.findViewByPosition(3).getTop() > tiles.findViewByPosition(0).getTop());
        View picture = recycler.findViewWithTag(0);
        assertEquals(223, picture.getWidth());
        assertEquals(393, picture.getHeight());
        recycler.scrollToPosition(29);
        TestInput.idle();

        // The last tile, scrolled into view, opens the preview.
        ZoomImageActivity preview = openPreview(grid, 29);
        preview.findViewById(R.id.btn_setWallpaper).performClick();
        Bitmap wallpaper = WallpaperManagerSdk35.homeScreen;
        assertEquals(SCREEN_WIDTH, wallpaper.getWidth());
        assertEquals(SCREEN_HEIGHT, wallpaper.getHeight());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void downloadWritesTheImageUnderExternalStorage() {
        ZoomImageActivity preview = openPreview(openGrid(), 4);
        preview.findViewById(R.id.btn_download).performClick();

        List<File> files = new ArrayList<>();
        collectFiles(Environment.getExternalStorageDirectory(), files);
        assertEquals(1, files.size());
        Bitmap saved = BitmapFactory.decodeFile(files.get(0).getPath());
        assertEquals(SCREEN_WIDTH, saved.getWidth());
        assertEquals(SCREEN_HEIGHT, saved.getHeight());
        assertEquals("Image saved to " + files.get(0).getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        assertTrue(preview.isFinishing());
    }

    private static void collectFiles(File dir, List<File> files) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collectFiles(child, files);
            } else {
                files.add(child);
            }
        }
    }
}
