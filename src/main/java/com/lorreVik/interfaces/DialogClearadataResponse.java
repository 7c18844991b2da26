package com.lorreVik.interfaces;

/**
 * Answers the clear-data dialog: true for yes, false for cancel.
 */
public interface DialogClearadataResponse {
    void dialogClearadataResponse(boolean isYes);
}
