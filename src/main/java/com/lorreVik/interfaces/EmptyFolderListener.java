package com.lorreVik.interfaces;

import com.lorreVik.models.AnalyseModel;

import java.util.ArrayList;

/**
 * Hands the empty-folder list, with its ticks, from its adapter back to the junk screen.
 */
public interface EmptyFolderListener {
    void emptyFolderList(ArrayList<AnalyseModel> emptyFolderList);
}
