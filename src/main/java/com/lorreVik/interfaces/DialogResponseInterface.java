package com.lorreVik.interfaces;

/**
 * Answers the uninstall dialog: true for yes, false for cancel.
 */
public interface DialogResponseInterface {
    void dialogResponse(boolean isYes);
}
