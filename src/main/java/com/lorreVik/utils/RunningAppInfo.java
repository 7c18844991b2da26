package com.lorreVik.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lorreVik.models.AppInfoModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the apps that have a running process, with their memory use, and kills an app's
 * background processes. It does no UI work, so it can run on a worker thread or in a receiver.
 */
public class RunningAppInfo {

    /**
     * Returns one model per package that has a running process, in the order the processes are
     * reported. Name, package, icon and TotalPss are set. TotalPss is the proportional set size in
     * KiB as a decimal integer string, summed over all processes of the package; a process shared
     * by several packages counts for each of them. This app's own package is listed like any
     * other.
     *
     * @throws PackageManager.NameNotFoundException when a running package cannot be looked up;
     *                                              no partial list is returned then.
     */
    public static ArrayList<AppInfoModel> getAllRunningApplicationInfo(Context context)
            throws PackageManager.NameNotFoundException {
        ArrayList<AppInfoModel> runningApps = new ArrayList<AppInfoModel>();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();

        // PSS in KiB per package name, in first-seen order.
        Map<String, Long> pssByPackage = new LinkedHashMap<String, Long>();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            long pss = activityManager.getProcessMemoryInfo(new int[]{process.pid})[0].getTotalPss();
            for (String packageName : process.pkgList) {
                Long sum = pssByPackage.get(packageName);
                pssByPackage.put(packageName, (sum == null ? 0 : sum) + pss);
            }
        }

        PackageManager packageManager = context.getPackageManager();
        for (Map.Entry<String, Long> entry : pssByPackage.entrySet()) {
            // NameNotFoundException is passed on to the caller, which falls back to an empty list.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(entry.getKey(), 0);
            AppInfoModel appInfoModel = new AppInfoModel();
            // The label is never null, so sorting by name with NameComparator is safe.
            appInfoModel.setAppName(String.valueOf(packageManager.getApplicationLabel(applicationInfo)));
            appInfoModel.setAppPackageName(entry.getKey());
            appInfoModel.setAppImage(packageManager.getApplicationIcon(applicationInfo));
            appInfoModel.setTotalPss(String.valueOf(entry.getValue()));
            runningApps.add(appInfoModel);
        }
        return runningApps;
    }

    /**
     * Asks the system to kill the background processes of the model's package. A package in the
     * foreground is not affected. Needs the KILL_BACKGROUND_PROCESSES permission.
     */
    public static void killApplication(Context context, AppInfoModel appInfoModel) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.killBackgroundProcesses(appInfoModel.getAppPackageName());
    }
}
