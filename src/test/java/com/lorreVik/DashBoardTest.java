package com.lorreVik;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorreVik.activities.AboutActivity;
import com.lorreVik.activities.AppsManagerActivity;
import com.lorreVik.activities.DashBoardActivity;
import com.lorreVik.activities.MemoryBoostAvtivity;
import com.lorreVik.activities.PrivacyPolicyActivity;
import com.lorreVik.activities.ScanTypeActivity;
import com.lorreVik.activities.SchedularActivity;
import com.lorreVik.activities.StorageAnalyzerActivity;
import com.lorreVik.activities.TermsActivity;
import com.lorreVik.activities.WallpaperActivity;
import com.lorreVik.newActivity.NewJunkFIleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import pl.pawelkleczkowski.customgauge.CustomGauge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dashboard as the launcher starts it: the RAM and storage figures computed from the device's
 * memory and storage (fed through Robolectric's shadows), the overlay-settings request, the ads
 * stand-in, each tile and drawer entry with the screen it opens, and the about, privacy and terms
 * pages with their title and URL.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DashBoardTest {

    private static final long GIB = 1024L * 1024L * 1024L;

    private final Application app = RuntimeEnvironment.getApplication();

    /** Gives the device its RAM (bytes) and its data and external storage (GiB, block size 4096). */
    private void feedDevice(long totalRam, long availRam, double dataTotal, double dataAvail,
                            double extTotal, double extAvail) {
        TestInput.ram(totalRam, availRam);
        // The free blocks (reserved space included) are one GiB more than the available ones:
        // only the available blocks are the app's free space.
        TestInput.disks(blocks(dataTotal), blocks(dataAvail + 1), blocks(dataAvail),
                blocks(extTotal), blocks(extAvail + 1), blocks(extAvail));
    }

    private static int blocks(double gib) {
        return (int) (gib * GIB / ShadowStatFs.BLOCK_SIZE);
    }

    /** Starts the dashboard from the launch intent the package manager gives for the app. */
    private DashBoardActivity startDashboard() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(DashBoardActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(DashBoardActivity.class, launch).setup().get();
    }

    @Test
    public void showsFiguresOfTheDevice() throws Exception {
        // RAM in whole decimal MB: 3500 total, 3234 free, 266 used -> 0.266 and 3.5 "GB".
        // Storage: 16 + 48 = 64 GiB, 14 + 43.5 GiB available, 6.5 GiB used = 10.15 % -> 10.
        feedDevice(3_500_400_000L, 3_234_900_000L, 16, 14, 48, 43.5);
        DashBoardActivity activity = startDashboard();

        assertEquals("6.5GB/64GB", text(activity, R.id.tv_storageData));
        assertEquals("0.27GB/3.5GB", text(activity, R.id.tv_ramData));

        // The storage gauge steps 1..10 from its thread, one step every 50 ms.
        TestInput.idleUntil(() -> "10%".equals(text(activity, R.id.textView1)));
        Thread.sleep(150);
        TestInput.idle();
        assertEquals("10%", text(activity, R.id.textView1));
        assertEquals(10, ((CustomGauge) activity.findViewById(R.id.gauge1)).getValue());

        // Overlay permission is missing: its settings screen is asked for this package.
        ShadowActivity.IntentForResult overlay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        assertEquals(Uri.parse("package:com.lorreVik"), overlay.intent.getData());
        assertEquals(1, overlay.requestCode);
        shadowOf(activity).getNextStartedActivity(); // the same request, from the other queue

        // The interstitial fails with no fill (3): logged, nothing shown, the tiles still work.
        assertEquals("3", ShadowLog.getLogsForTag("falied to load").get(0).msg);
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.rl_junkFileClean).performClick();
        assertEquals(NewJunkFIleActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tilesAndDrawerEntriesOpenTheirScreens() {
        feedDevice(4_000_000_000L, 3_960_000_000L, 16, 15.9, 16, 15.9); // gauges at 1 % and 0 %
        DashBoardActivity activity = startDashboard();
        shadowOf(activity).getNextStartedActivity(); // the overlay settings request
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);

        Object[][] tiles = {
                {R.id.rl_junkFileClean, NewJunkFIleActivity.class},
                {R.id.rl_memoryBoost, MemoryBoostAvtivity.class},
                {R.id.rl_appsManager, AppsManagerActivity.class},
                {R.id.rl_storageAnalyser, StorageAnalyzerActivity.class},
        };
        for (Object[] tile : tiles) {
            activity.findViewById((Integer) tile[0]).performClick();
            assertStarted(activity, (Class<?>) tile[1]);
        }

        Object[][] entries = {
                {R.id.tv_drawerJunkFiles, NewJunkFIleActivity.class},
                {R.id.tv_drawerMemoryBoost, MemoryBoostAvtivity.class},
                {R.id.tv_drawerAppsManger, AppsManagerActivity.class},
                {R.id.tv_drawerStorageManager, StorageAnalyzerActivity.class},
                {R.id.tv_drawerSchedular, SchedularActivity.class},
                {R.id.tv_drawerWallpaper, WallpaperActivity.class},
                {R.id.tv_drawerAbout, AboutActivity.class},
                {R.id.tv_drawerPrivacyPolicy, PrivacyPolicyActivity.class},
                {R.id.tv_drawerTerms, TermsActivity.class},
                {R.id.tv_drawerDuplicateImages, ScanTypeActivity.class},
        };
        for (Object[] entry : entries) {
            activity.findViewById(R.id.img_haderDrawer).performClick();
            settle(drawer);
            assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
            activity.findViewById((Integer) entry[0]).performClick();
            settle(drawer);
            assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
            assertStarted(activity, (Class<?>) entry[1]);
        }

        // The header image also closes the drawer; "rate this app" only toggles it.
        activity.findViewById(R.id.img_haderDrawer).performClick();
        settle(drawer);
        activity.findViewById(R.id.img_haderDrawer).performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        activity.findViewById(R.id.tv_drawerRateThisApp).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Invite friends: a toast, then a chooser around the plain-text share of the store link.
        activity.findViewById(R.id.tv_drawerInviteFriends).performClick();
        assertEquals("Preparing for share", ShadowToast.getTextOfLatestToast());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("choose one", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Cleaner Pro", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Let me recommend you this application for best Mobile junk Cleaner\n"
                + "https://play.google.com/store/apps/details?id=com.lorreVik", share.getStringExtra(Intent.EXTRA_TEXT));

        // Back leaves the app.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webPagesShowTheirTitleAndPage() throws Exception {
        feedDevice(4_000_000_000L, 3_960_000_000L, 16, 15.9, 16, 15.9); // gauges at 1 % and 0 %
        DashBoardActivity dashboard = startDashboard();
        shadowOf(dashboard).getNextStartedActivity(); // the overlay settings request

        Object[][] pages = {
                {R.id.tv_drawerAbout, "About", "https://www.app-maker.example/super-quick-cleaner/about-us.html"},
                {R.id.tv_drawerPrivacyPolicy, "Privacy Policy", "https://www.cleaner-app.example/super-quick-cleaner/policy.html"},
                {R.id.tv_drawerTerms, "Terms & Conditions", "https://www.cleaner-app.example/super-quick-cleaner/terms.html"},
        };
        for (Object[] page : pages) {
            dashboard.findViewById((Integer) page[0]).performClick();
            Intent intent = shadowOf(dashboard).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            assertEquals(page[1], text(screen, R.id.tv_haderTitle));
            assertEquals(page[2], shadowOf((WebView) screen.findViewById(R.id.webView_about)).getLastLoadedUrl());
            screen.findViewById(R.id.img_haderBack).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    /** Runs the drawer's slide: Robolectric draws no frames, so each frame's scroll step is run here. */
    private static void settle(DrawerLayout drawer) {
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
    }

    private static void assertStarted(Activity activity, Class<?> expected) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
