package com.lorreVik.interfaces;

import com.lorreVik.models.AppInfoModel;

import java.util.ArrayList;

/**
 * Hands the running-app list, with its ticks, from its adapter back to its screen.
 */
public interface SendResponseInterface {
    void responseData(ArrayList<AppInfoModel> appList);
}
