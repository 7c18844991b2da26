/*
 * Builds lists of AppInfoModel entries for installed packages: user packages, system packages, or
 * all of them, told apart by the FLAG_SYSTEM bit. Each list method walks the same
 * getInstalledPackages result and fills one model per package with its label, icon, data dir,
 * version and requested features. It also asks the package manager for sizes through
 * getPackageSizeInfo, found by reflection. Each size callback arrives later and releases one
 * permit of a semaphore that belongs to that call alone. awaitSizes then blocks, off the main
 * thread, until as many permits have come back as requests were counted, or until its timeout.
 */
package com.lorreVik.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.lorreVik.Application;
import com.lorreVik.models.AppInfoModel;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Static helpers only, with no fields. Each call keeps its own semaphore and counter, so calls on
 * different threads do not share size bookkeeping.
 */
public class AppsManagerUtils {


    /**
     * Returns non-system packages only, leaving out this app's own package. Label, icon, data dir,
     * version and requested features are set right away; the size fields are filled by a stats
     * callback, which awaitSizes waits for.
     */
    public static ArrayList<AppInfoModel> showInstallApps(Context context) {

        // Holds only the models that pass the own-package check below, while sizes are asked for
        // every non-system package.
        ArrayList<AppInfoModel> listinstallApp = new ArrayList<AppInfoModel>();
        // Each size callback releases one permit; asked counts the calls that will make one.
        final Semaphore sizesSet = new Semaphore(0);
        int asked = 0;

        final PackageManager pm = context.getPackageManager();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // GET_PERMISSIONS adds each package's requested permissions to the basic PackageInfo data
        // that the loop reads.
        List<PackageInfo> packageInfoc = pm
                .getInstalledPackages(PackageManager.GET_PERMISSIONS);

        List<PackageInfo> packageInfos = new ArrayList<PackageInfo>();
        for (PackageInfo packageInfo : packageInfoc) {

            // isSystemPackage tests the FLAG_SYSTEM bit of applicationInfo, so this branch takes
            // only packages without it.
            if (!isSystemPackage(packageInfo)) {
                packageInfos.add(packageInfo);
                final AppInfoModel appInfoModel = new AppInfoModel();
                String name = null;
                try {
                    // The label is read from the package's ApplicationInfo. If the package cannot
                    // be found by name, the stack trace is printed and the model keeps a null
                    // name.
                    name = pm.getApplicationLabel(pm.getApplicationInfo(packageInfo.packageName, PackageManager.GET_META_DATA)).toString();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                appInfoModel.setAppName(name);

                try {
                    // getPackageSizeInfo(String, IPackageStatsObserver) is not in the public
                    // PackageManager API, so it is looked up on the runtime class. getMethod
                    // matches only public methods, including inherited ones.
                    Method method = pm
                            .getClass()
                            .getMethod(
                                    "getPackageSizeInfo",
                                    new Class[]{
                                            String.class,
                                            android.content.pm.IPackageStatsObserver.class});

                    // invoke returns before the stats arrive. The observer fires later on a binder
                    // thread and writes into the model; awaitSizes waits for it before returning.
                    method.invoke(
                            pm,
                            new Object[]{packageInfo.packageName, new IPackageStatsObserver.Stub() {

                                // Runs once for each request that was sent and writes every size
                                // as a decimal string of bytes.
                                @Override
                                public void onGetStatsCompleted(
                                        PackageStats pStats,
                                        boolean succeeded)
                                        throws RemoteException {
                                    Log.w("Package Name", "" + pStats.packageName);
                                    Log.i("Cache Size", "" + pStats.cacheSize);
                                    Log.v("Data Size", "" + pStats.dataSize);
                                    // Logged under this tag is data plus cache, which is not the
                                    // same sum as the total stored below.
                                    Log.v("Total Cache Size",
                                            " "
                                                    + (pStats.dataSize + pStats.cacheSize));
                                    Log.v("APK Size", "" + pStats.codeSize);

                                    appInfoModel.setAppCacheSize("" + pStats.cacheSize);
                                    appInfoModel.setAppDataSize("" + pStats.dataSize);
                                    // The total is code plus data only, leaving out cache and all
                                    // external sizes. For example, codeSize 20000000 and dataSize
                                    // 5000000 give "25000000".
                                    appInfoModel.setAppTotalSize("" + (pStats.codeSize + pStats.dataSize));
                                    appInfoModel.setAppCodeSize("" + pStats.codeSize);
                                    appInfoModel.setExternalCacheSize("" + pStats.externalCacheSize);
                                    appInfoModel.setExternalCodeSize("" + pStats.externalCodeSize);
                                    appInfoModel.setExternalDataSize("" + pStats.externalDataSize);
                                    appInfoModel.setExternalMediaSize("" + pStats.externalMediaSize);
                                    appInfoModel.setExternalObbSize("" + pStats.externalObbSize);
                                    // The release comes after every setter, so a thread that
                                    // acquires this permit sees all fields of this model already
                                    // written.
                                    sizesSet.release();
                                }
                            }
                            }
                    );
                    // Counted only when invoke returned without throwing. A failed lookup or call
                    // therefore adds no permit for awaitSizes to wait for.
                    asked++;

                } catch (NoSuchMethodException e) {
                    // Any of these failures leaves the model without sizes, but it is still filled
                    // and listed below.
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Set before the own-package check at the end of the loop, which reads it back.
                appInfoModel.setAppPackageName(packageInfo.packageName);
                appInfoModel.setAppImage(packageInfo.applicationInfo
                        .loadIcon(context.getPackageManager()));
                appInfoModel.setDatadir(packageInfo.applicationInfo.dataDir);
                appInfoModel.setVersionName(packageInfo.versionName);
                // versionCode is an int, stored as its decimal string, e.g. 42 becomes "42".
                appInfoModel.setVersionCode(String
                        .valueOf(packageInfo.versionCode));
                // Each requested feature is listed with its name, or "null" is stored when the
                // package requests no features.
                appInfoModel.setFeatures(Arrays.toString(packageInfo.reqFeatures));
                // Sizes were still requested for this app's own package, and its callback releases
                // a permit, but its model is not added. Names are compared ignoring case.
                if (!appInfoModel.getAppPackageName().equalsIgnoreCase(Application.getInstance().getPackageName())) {
                    listinstallApp.add(appInfoModel);
                }
            }
        }
        // The wait starts only after every request is sent, so a single wait covers all packages
        // instead of one per package.
        awaitSizes(sizesSet, asked);
        return listinstallApp;
    }

    /**
     * Same steps as showInstallApps, but keeps only packages that have FLAG_SYSTEM set. This app's
     * own package is not left out here.
     */
    public static ArrayList<AppInfoModel> showSystemApps(Context context) {
        ArrayList<AppInfoModel> listsystemApp = new ArrayList<AppInfoModel>();
        final Semaphore sizesSet = new Semaphore(0);
        int asked = 0;
        final PackageManager packageManager = context.getPackageManager();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<PackageInfo> packageInfoc = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
        List<PackageInfo> packageInfos = new ArrayList<PackageInfo>();
        for (PackageInfo packageInfo : packageInfoc) {
            // The reverse filter of showInstallApps: only packages whose flags include
            // FLAG_SYSTEM.
            if (isSystemPackage(packageInfo)) {
                packageInfos.add(packageInfo);
                final AppInfoModel appInfoModel = new AppInfoModel();
                String name = null;
                try {
                    // A label lookup that fails leaves the name null, as in showInstallApps.
                    name = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageInfo.packageName, PackageManager.GET_META_DATA)).toString();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                appInfoModel.setAppName(name);

                try {
                    Method method = packageManager
                            .getClass()
                            .getMethod(
                                    "getPackageSizeInfo",
                                    new Class[]{
                                            String.class,
                                            android.content.pm.IPackageStatsObserver.class});

                    // As in showInstallApps, the size fields are set when the observer fires, and
                    // awaitSizes waits for it.
                    method.invoke(
                            packageManager,
                            new Object[]{packageInfo.packageName, new IPackageStatsObserver.Stub() {

                                @Override
                                public void onGetStatsCompleted(
                                        PackageStats pStats,
                                        boolean succeeded)
                                        throws RemoteException {
                                    Log.w("Package Name", "" + pStats.packageName);
                                    Log.i("Cache Size", "" + pStats.cacheSize);
                                    Log.v("Data Size", "" + pStats.dataSize);
                                    Log.v("Total Cache Size",
                                            " "
                                                    + (pStats.dataSize + pStats.cacheSize));
                                    Log.v("APK Size", "" + pStats.codeSize);

                                    appInfoModel.setAppCacheSize("" + pStats.cacheSize);
                                    appInfoModel.setAppDataSize("" + pStats.dataSize);
                                    appInfoModel.setAppTotalSize("" + (pStats.codeSize + pStats.dataSize));
                                    appInfoModel.setAppCodeSize("" + pStats.codeSize);
                                    appInfoModel.setExternalCacheSize("" + pStats.externalCacheSize);
                                    appInfoModel.setExternalCodeSize("" + pStats.externalCodeSize);
                                    appInfoModel.setExternalDataSize("" + pStats.externalDataSize);
                                    appInfoModel.setExternalMediaSize("" + pStats.externalMediaSize);
                                    appInfoModel.setExternalObbSize("" + pStats.externalObbSize);
                                    sizesSet.release();
                                }
                            }
                            }
                    );
                    // Counted only after a call that did not throw, matching the permits the
                    // callbacks will release.
                    asked++;

                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

                appInfoModel.setAppPackageName(packageInfo.packageName);
                appInfoModel.setAppImage(packageInfo.applicationInfo.loadIcon(context.getPackageManager()));
                appInfoModel.setDatadir(packageInfo.applicationInfo.dataDir);
                appInfoModel.setVersionName(packageInfo.versionName);
                appInfoModel.setVersionCode(String.valueOf(packageInfo.versionCode));
                appInfoModel.setFeatures(Arrays.toString(packageInfo.reqFeatures));
                // Every system package is added, with no own-package check.
                listsystemApp.add(appInfoModel);
            }
        }
        // Waits for the size callbacks of all system packages asked above.
        awaitSizes(sizesSet, asked);
        return listsystemApp;
    }

    /**
     * Same steps again with no filter. Every installed package gets a model, system or not,
     * including this app.
     */
    public static ArrayList<AppInfoModel> showAllApps(Context context) {
        ArrayList<AppInfoModel> listall = new ArrayList<AppInfoModel>();
        final Semaphore sizesSet = new Semaphore(0);
        int asked = 0;
        final PackageManager packageManager = context.getPackageManager();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<PackageInfo> packageInfoc = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
        List<PackageInfo> packageInfos = new ArrayList<PackageInfo>();
        for (PackageInfo packageInfo : packageInfoc) {
            packageInfos.add(packageInfo);

            final AppInfoModel appInfoModel = new AppInfoModel();
            String name = null;
            try {
                name = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageInfo.packageName, PackageManager.GET_META_DATA)).toString();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            appInfoModel.setAppName(name);

            try {
                Method method = packageManager
                        .getClass()
                        .getMethod(
                                "getPackageSizeInfo",
                                new Class[]{
                                        String.class,
                                        IPackageStatsObserver.class});

                // The same asynchronous size request as in the other list methods. The models are
                // filled only when the observer fires.
                method.invoke(
                        packageManager,
                        new Object[]{packageInfo.packageName, new IPackageStatsObserver.Stub() {

                            @Override
                            public void onGetStatsCompleted(
                                    PackageStats pStats,
                                    boolean succeeded)
                                    throws RemoteException {
                                Log.w("Package Name", "" + pStats.packageName);
                                Log.i("Cache Size", "" + pStats.cacheSize);
                                Log.v("Data Size", "" + pStats.dataSize);
                                Log.v("Total Cache Size",
                                        " "
                                                + (pStats.dataSize + pStats.cacheSize));
                                Log.v("APK Size", "" + pStats.codeSize);

                                appInfoModel.setAppCacheSize("" + pStats.cacheSize);
                                appInfoModel.setAppDataSize("" + pStats.dataSize);
                                appInfoModel.setAppTotalSize("" + (pStats.codeSize + pStats.dataSize));
                                appInfoModel.setAppCodeSize("" + pStats.codeSize);
                                appInfoModel.setExternalCacheSize("" + pStats.externalCacheSize);
                                appInfoModel.setExternalCodeSize("" + pStats.externalCodeSize);
                                appInfoModel.setExternalDataSize("" + pStats.externalDataSize);
                                appInfoModel.setExternalMediaSize("" + pStats.externalMediaSize);
                                appInfoModel.setExternalObbSize("" + pStats.externalObbSize);
                                // One permit per callback, matched by the count in asked.
                                sizesSet.release();
                            }
                        }
                        }
                );
                // Incremented only when invoke did not throw.
                asked++;

            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            appInfoModel.setAppPackageName(packageInfo.packageName);
            appInfoModel.setAppImage(packageInfo.applicationInfo.loadIcon(context.getPackageManager()));
            appInfoModel.setDatadir(packageInfo.applicationInfo.dataDir);
            appInfoModel.setVersionName(packageInfo.versionName);
            appInfoModel.setVersionCode(String.valueOf(packageInfo.versionCode));
            appInfoModel.setFeatures(Arrays.toString(packageInfo.reqFeatures));
            // Each package is added, so the list has one entry per installed package.
            listall.add(appInfoModel);
        }
        // With no filter, this waits on callbacks for every installed package.
        awaitSizes(sizesSet, asked);
        return listall;
    }

    /**
     * Waits, up to 10 s, until the asked size callbacks have filled their models, so the caller
     * reads the sizes and not the "0" they start with. On the main thread the list is returned at
     * once, as waiting there would hold up the screen.
     */
    private static void awaitSizes(Semaphore sizesSet, int asked) {
        // myLooper equals the main looper only on the UI thread. A background thread without a
        // looper gets null and goes on to wait.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return;
        }
        try {
            // Takes all asked permits at once, and with asked 0 it returns at once. If fewer
            // callbacks arrive within 10 s, no permits are taken and the lists are returned with
            // some models not yet sized.
            sizesSet.tryAcquire(asked, 10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupt ends the wait early, and the list is returned with whatever sizes have
            // arrived by then.
            e.printStackTrace();
        }
    }


    /**
     * @return true if package is a system package false otherwise
     */
    public static boolean isSystemPackage(PackageInfo pInfo) {
        // Masks FLAG_SYSTEM out of applicationInfo.flags. Any nonzero result counts as a system
        // package.
        return ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) ? true : false;
    }
}
