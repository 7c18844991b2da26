package com.lorreVik.interfaces;

import com.lorreVik.models.AnalyseModel;

import java.util.ArrayList;

/**
 * Hands the other-files list, with its ticks, from its adapter back to the junk screen.
 */
public interface OtherFilesListener {
    void OtherFilesList(ArrayList<AnalyseModel> otherFilesList);
}
