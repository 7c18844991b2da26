package com.lorreVik.interfaces;

import com.lorreVik.models.AppInfoModel;

import java.util.ArrayList;

/**
 * Hands the cache-junk list, with its ticks, from its adapter back to the junk screen.
 */
public interface JunkDeleteInterface {
    void junkDelete(ArrayList<AppInfoModel> cacheList);
}
