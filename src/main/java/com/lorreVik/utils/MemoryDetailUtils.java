package com.lorreVik.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * MemoryDetailUtils class gives the RAM figures of the device and the total and free space of the
 * internal (data) and external storage, plus the number formatting used for the size labels.
 */
public class MemoryDetailUtils {

    /**
     * RAM figures are given in decimal megabytes (1 MB = 1000 * 1000 bytes). The callers divide
     * them by 1000 and label the result "GB", so a device with 4,000,000,000 bytes of RAM returns
     * 4000 and is shown as "4GB".
     */
    private static final long BYTES_PER_MB = 1000L * 1000L;

    /* totalRamMemorySize method returns the total RAM of the device in MB*/
    public static long totalRamMemorySize(Context context) {
        return getMemoryInfo(context).totalMem / BYTES_PER_MB;
    }

    /* freeRamMemorySize method returns the RAM still available to apps in MB*/
    public static long freeRamMemorySize(Context context) {
        return getMemoryInfo(context).availMem / BYTES_PER_MB;
    }

    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    /* getTotalInternalMemorySize method returns the size of the data partition in bytes*/
    public static long getTotalInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    /* getAvailableInternalMemorySize method returns the free bytes of the data partition that apps
     * may use*/
    public static long getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    /* getTotalExternalMemorySize method returns the size of the external storage in bytes*/
    public static long getTotalExternalMemorySize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    /* getAvailableExternalMemorySize method returns the free bytes of the external storage*/
    public static long getAvailableExternalMemorySize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    /**
     * Rounds to at most two decimals and drops trailing zeros: 4.0 gives "4", 3.5 gives "3.5" and
     * 61.03516 gives "61.04". There is no grouping separator, so 1024 stays "1024". US symbols
     * are used so the decimal point is always ".", whatever the device locale.
     */
    public static String returnToDecimalPlaces(double value) {
        DecimalFormat decimalFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        return decimalFormat.format(value);
    }
}
