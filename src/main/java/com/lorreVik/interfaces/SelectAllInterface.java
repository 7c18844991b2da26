package com.lorreVik.interfaces;

/**
 * Lets the apps-manager header tick or untick every row of the current page.
 */
public interface SelectAllInterface {
    void selectAll(boolean isChecked);
}
