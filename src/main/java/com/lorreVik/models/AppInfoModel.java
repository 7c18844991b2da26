/*
 * Holds one installed application's details as a mutable bean: name, label, package and id text,
 * version and feature strings, a data directory path, memory figures, internal and external
 * storage sizes, an icon and two selection flags. Each value is read and written only through its
 * own getter and setter pair, with no validation, no derived values and no link between fields.
 * Sizes and memory figures are kept as strings starting at "0", and the other text fields start as
 * empty strings, so a fresh instance returns no null text until a setter stores null.
 */
package com.lorreVik.models;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * Implements Serializable without an explicit serialVersionUID, so the runtime computes one from
 * the class shape, and adding or removing fields changes it for anything serialized earlier.
 */
public class AppInfoModel implements Serializable {
    private String appName = "";
    private String appPackageName = "";
    private String appId = "";
    /**
     * Storage sizes start as "0" rather than empty, so a caller that formats or parses them before
     * they are filled sees a zero figure. Nothing here parses or sums them, so appTotalSize holds
     * only what a caller sets.
     */
    private String appCacheSize = "0";
    private String appDataSize = "0";
    private String appCodeSize = "0";
    private String appTotalSize = "0";
    /**
     * Stays null until setAppImage is called, so getAppImage returns null for a fresh instance.
     */
    private Drawable appImage;
    /**
     * Both flags start false and change only through setChecked and setOpen; neither affects the
     * other.
     */
    private boolean isChecked = false;
    private boolean isOpen = false;

    public String getAppLabel() {
        return appLabel;
    }

    public void setAppLabel(String appLabel) {
        this.appLabel = appLabel;
    }

    /**
     * Kept apart from appName; no code here copies one into the other, so each must be set on its
     * own.
     */
    private String appLabel = "";
    private String versionName = "";
    private String versionCode = "";
    private String features = "";

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public String getTotalPrivateDirty() {
        return TotalPrivateDirty;
    }

    public void setTotalPrivateDirty(String totalPrivateDirty) {
        TotalPrivateDirty = totalPrivateDirty;
    }

    public String getTotalPss() {
        return TotalPss;
    }

    public void setTotalPss(String totalPss) {
        TotalPss = totalPss;
    }

    public String getTotalSharedDirty() {
        return TotalSharedDirty;
    }

    public void setTotalSharedDirty(String totalSharedDirty) {
        TotalSharedDirty = totalSharedDirty;
    }

    /**
     * Memory figures are text like the sizes and start at "0". The field names begin with
     * capitals, which is why their setters assign without this.
     */
    private String TotalPrivateDirty = "0";
    private String TotalPss = "0";
    private String TotalSharedDirty = "0";

    public String getDatadir() {
        return datadir;
    }

    public void setDatadir(String datadir) {
        this.datadir = datadir;
    }

    /**
     * Starts empty, so an unset data directory reads as "" rather than null.
     */
    private String datadir = "";


    public String getAppCacheSize() {
        return appCacheSize;
    }

    public void setAppCacheSize(String appCacheSize) {
        this.appCacheSize = appCacheSize;
    }

    public String getAppDataSize() {
        return appDataSize;
    }

    public void setAppDataSize(String appDataSize) {
        this.appDataSize = appDataSize;
    }

    public String getAppCodeSize() {
        return appCodeSize;
    }

    public void setAppCodeSize(String appCodeSize) {
        this.appCodeSize = appCodeSize;
    }

    public String getAppTotalSize() {
        return appTotalSize;
    }

    public void setAppTotalSize(String appTotalSize) {
        this.appTotalSize = appTotalSize;
    }


    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Stores the argument as given, including null, which then replaces the empty default; every
     * setter here behaves the same way.
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public Drawable getAppImage() {
        return appImage;
    }

    public void setAppImage(Drawable appImage) {
        this.appImage = appImage;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getExternalCacheSize() {
        return externalCacheSize;
    }

    public void setExternalCacheSize(String externalCacheSize) {
        this.externalCacheSize = externalCacheSize;
    }

    public String getExternalCodeSize() {
        return externalCodeSize;
    }

    public void setExternalCodeSize(String externalCodeSize) {
        this.externalCodeSize = externalCodeSize;
    }

    public String getExternalDataSize() {
        return externalDataSize;
    }

    public void setExternalDataSize(String externalDataSize) {
        this.externalDataSize = externalDataSize;
    }

    public String getExternalMediaSize() {
        return externalMediaSize;
    }

    public void setExternalMediaSize(String externalMediaSize) {
        this.externalMediaSize = externalMediaSize;
    }

    public String getExternalObbSize() {
        return externalObbSize;
    }

    public void setExternalObbSize(String externalObbSize) {
        this.externalObbSize = externalObbSize;
    }

    /**
     * External figures share the "0" default of the internal sizes, and changing them does not
     * update appTotalSize, which is never recomputed here.
     */
    private String externalCacheSize = "0";
    private String externalCodeSize = "0";
    private String externalDataSize = "0";
    private String externalMediaSize = "0";
    private String externalObbSize = "0";

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }
}
