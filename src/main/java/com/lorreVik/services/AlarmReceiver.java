/*
 * On each broadcast, sums four sizes (app and external cache, memory of running apps, and the
 * files of two file-list categories) and rounds each sum up. All four are computed before the
 * action is checked. A boot broadcast then only re-arms the reminder from the stored hour and
 * minute, and any other broadcast shows a notification with the rounded total.
 */
package com.lorreVik.services;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.lorreVik.activities.JuncFilesActivity;
import com.lorreVik.extras.Constants;
import com.lorreVik.models.AnalyseModel;
import com.lorreVik.models.AppInfoModel;
import com.lorreVik.utils.AnalyseUtils;
import com.lorreVik.utils.AppsManagerUtils;
import com.lorreVik.utils.RunningAppInfo;

import java.util.ArrayList;

public class AlarmReceiver extends BroadcastReceiver {

    String TAG = "AlarmReceiver";
    JuncFilesActivity juncFilesActivity = null;
    /**
     * Running sums grow with +=, so they start from zero only when each broadcast reaches a new
     * receiver object.
     */
    double otherFolderSize = 0, appRunningSize = 0, cacheSize = 0, emptyFolderSize= 0;
    Double roundedOtherFolderSize = 0.0, roundedRunningAppsSize = 0.0, roundedCacheSize = 0.0, roundedEmptyFolderSize = 0.0;


    @SuppressLint("LongLogTag")
    @Override
    public void onReceive(Context context, Intent intent) {

        ArrayList<AppInfoModel> itemArrayList = AppsManagerUtils.showAllApps(context);
        for(int i=0; i< itemArrayList.size(); i++){
            // Each size string goes through parseDouble; a non-numeric value throws out of
            // onReceive.
            cacheSize = cacheSize + Double.parseDouble(itemArrayList.get(i).getAppCacheSize()) + Double.parseDouble(itemArrayList.get(i).getExternalCacheSize());
        }

        // round up to the next whole megabyte
        for(int j=0 ; j< (cacheSize/(1048576)) ; j++){
            // Each pass overwrites the value, so the last pass leaves the total rounded up to
            // whole MiB: 2.5 MiB runs j from 0 to 2 and gives 3 MiB, exactly 2 MiB gives 2 MiB,
            // and zero skips the loop, leaving 0.0.
            roundedCacheSize = (j + 1 ) * 1048576.0;
        }


        try {
            ArrayList<AppInfoModel> appRunningList = RunningAppInfo.getAllRunningApplicationInfo(context);
            if (appRunningList.size() > 0) {
                for(int i=0;i < appRunningList.size();i++) {
                    appRunningSize += Double.parseDouble(appRunningList.get(i).getTotalPss());
                }
                // Scaling by 1024 treats each PSS figure as kilobytes, giving bytes like the cache
                // total.
                appRunningSize = appRunningSize * 1024;
            }

            for(int k=0 ; k< (appRunningSize/(1048576)) ; k++){
                roundedRunningAppsSize = (k + 1 ) * 1048576.0;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        ArrayList<AnalyseModel> emptyFolderList = AnalyseUtils.getAllFileList(juncFilesActivity, Constants.FLD_EMPTY_FOLDER);
        if (emptyFolderList.size() > 0) {
            for (int i = 0; i < emptyFolderList.size(); i++) {
                emptyFolderSize += emptyFolderList.get(i).getLength();
            }
        }

        for(int k=0 ; k< (emptyFolderSize/(1024.0)) ; k++){
            // These two file totals round up in 1024-byte steps, not MiB: 1500 bytes runs k 0 and
            // 1 and gives 2048.
            roundedEmptyFolderSize = (k + 1 ) * 1024.0;
        }


        //OtherFiles
        ArrayList<AnalyseModel> otherFolderList = AnalyseUtils.getAllFileList(juncFilesActivity, Constants.FLD_OTHER);
        if (otherFolderList.size() > 0) {
            for (int i = 0; i < otherFolderList.size(); i++) {
                otherFolderSize += otherFolderList.get(i).getLength();
            }
        }

        for(int k=0 ; k< (otherFolderSize/(1024.0)) ; k++){
            roundedOtherFolderSize = (k + 1 ) * 1024.0;
        }





        if(intent.getAction() != null && context != null && intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) {
            Log.d(TAG, "onReceive: BOOT_COMPLETED");
            LocalData localData = new LocalData(context);
            NotificationScheduler.setReminder(context, AlarmReceiver.class, localData.get_hour(), localData.get_min());
        }
        else {
            Log.d(TAG, "onReceive: ");
            // Sum of the four rounded values, each at least 0.0 since all start there, then
            // formatted for display.
            double mergeJunk = roundedCacheSize + roundedEmptyFolderSize + roundedOtherFolderSize + roundedRunningAppsSize;
            String finalResult = AnalyseUtils.getFileSize(mergeJunk);
            NotificationScheduler.showNotification(context, JuncFilesActivity.class, "You have "+finalResult+" cleaning to do","Clean Them Now");

        }
    }



}
