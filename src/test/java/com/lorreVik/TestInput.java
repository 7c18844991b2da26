package com.lorreVik;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test-only helpers that feed the device: installed apps with their sizes, files under external
 * storage, storage and RAM figures; and running the main looper, also until background work
 * has reached the UI thread.
 */
final class TestInput {

    private TestInput() {
    }

    /** A package as the package manager lists it: installed, with the given label (null: none). */
    static PackageInfo app(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        return info;
    }

    /**
     * Adds the package with stats of the given sizes in bytes, in PackageStats order: code, data,
     * cache, then external code, data, cache, media, obb; sizes left out are 0. Robolectric's
     * hidden getPackageSizeInfo answers with these stats on the main looper.
     */
    static void install(PackageInfo info, long... sizes) {
        long[] size = Arrays.copyOf(sizes, 8);
        PackageStats stats = new PackageStats(info.packageName);
        stats.codeSize = size[0];
        stats.dataSize = size[1];
        stats.cacheSize = size[2];
        stats.externalCodeSize = size[3];
        stats.externalDataSize = size[4];
        stats.externalCacheSize = size[5];
        stats.externalMediaSize = size[6];
        stats.externalObbSize = size[7];
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage(info, stats);
    }

    /** Installs a package whose stats report the given caches. */
    static void install(String packageName, String label, long cacheSize, long externalCacheSize) {
        install(app(packageName, label), 0, 0, cacheSize, 0, 0, externalCacheSize);
    }

    /**
     * Gives the app's own package stats of the given sizes (as install; none: all 0): without
     * any, Robolectric reports null stats and the size observer in AppsManagerUtils cannot read them.
     */
    static void installOwnStats(long... sizes) throws PackageManager.NameNotFoundException {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String own = RuntimeEnvironment.getApplication().getPackageName();
        install(pm.getPackageInfo(own, PackageManager.GET_ACTIVITIES | PackageManager.GET_RECEIVERS
                | PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA), sizes);
    }

    /** Internal and external storage with nothing used, so the storage gauges stay at 0 %. */
    static void emptyDisks() {
        disks(1000, 1000, 1000, 1000, 1000, 1000);
    }

    /**
     * Internal (data) and external storage in blocks of ShadowStatFs.BLOCK_SIZE: total, free
     * (reserved blocks included) and available to the app.
     */
    static void disks(int dataTotal, int dataFree, int dataAvailable, int extTotal, int extFree, int extAvailable) {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), dataTotal, dataFree, dataAvailable);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), extTotal, extFree, extAvailable);
    }

    /** RAM of the given total and free bytes. */
    static void ram(long total, long free) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.totalMem = total;
        memoryInfo.availMem = free;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setMemoryInfo(memoryInfo);
    }

    /** A file of the given length (all zero bytes) under external storage, with its folders. */
    static File file(String relativePath, long length) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(length);
        }
        return file;
    }

    /** A folder under external storage, with its parents. */
    static File dir(String relativePath) {
        File dir = new File(Environment.getExternalStorageDirectory(), relativePath);
        dir.mkdirs();
        return dir;
    }

    /**
     * Runs the main looper until done holds: AsyncTasks and the screens' counter threads post
     * their results to it from other threads. Gives up after 10 s; the caller's asserts then
     * report what is shown.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (done.getAsBoolean() || System.currentTimeMillis() > end) {
                return;
            }
            Thread.sleep(10);
        }
    }

    /** Runs what is due on the main looper. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
