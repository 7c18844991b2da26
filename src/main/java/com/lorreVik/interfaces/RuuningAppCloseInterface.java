package com.lorreVik.interfaces;

import com.lorreVik.models.AppInfoModel;

import java.util.ArrayList;

/**
 * Hands the running-app list, with its ticks, from its adapter back to the junk screen.
 */
public interface RuuningAppCloseInterface {
    void removeAppRunning(ArrayList<AppInfoModel> runningAppList);
}
