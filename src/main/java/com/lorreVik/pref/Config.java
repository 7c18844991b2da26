/*
 * Reads and writes user, device and session values in the private preferences file "CleanerPro"
 * through static getters and setters. init must run first: it caches the SharedPreferences and a
 * single shared Editor in static fields, and every other method uses those fields, so any call
 * before init throws a NullPointerException. Each setter puts one value and commits at once, so
 * writes reach storage synchronously and in call order. Getters fall back to the INVALID_
 * constants when a key is missing, so an absent string reads as "", an absent int as 0 and an
 * absent boolean as false.
 */
package com.lorreVik.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class Config {
    /**
     * Defaults returned by getters when a key is absent, so callers cannot tell a missing value
     * from a stored "", 0 or false.
     */
    public static final String INVALID_STRING = "";
    public static final boolean INVALID_BOOLEN = false;
    public static final int INVALID_INT = 0;
    public static final String FLD_LANGUAGE = "language";
    public static final String CONFIG_FILE = "CleanerPro";
    public static final String FLD_PROVIDER = "providerType";
    public static final String FLD_CAT_ID = "cat_id";
    public static final String FLD_CAT_DATA = "catData";
    public static final String FLD_IS_SEO_DATA = "isSEOData";
    public static final String FLD_IS_MOBILE_DATA = "isMobileData";
    public static final String FLD_IS_USABILITY_DATA = "isUsabilityData";

    /**
     * Only declared here; no method reads or writes this key.
     */
    public static final String FLD_HADER = "haser";

    //From SharedPrefernce For user Device
    public static final String FLD_DEVICE_TOKEN = "deviceToken";
    public static final String TOKEN = "gcm_id";
    public static final String FLD_USER_ID = "userID";
    public static final String FLD_USER_NAME = "userName";
    public static final String FLD_USER_EMAIL = "email";
    public static final String FLD_USER_IMAGE = "userImage";
    public static final String FLD_PASSWORD = "password";
    /**
     * Holds the same key string as FLD_USER_IMAGE, so both names address one stored entry.
     */
    public static final String FLD_USER_IMG = "userImage";
    // Device
    public static final String FLD_COUNTRY = "country";
    public static final String FLD_CLIENT_ID = "clientId";
    public static final String INSTAGRAM_TOKEN = "instagram_token";
    public static final String FLD_LAT = "lat";
    public static final String FLD_LONG = "lng";
    // SharedPreferance User session
    public static final String FLD_CITY = "city";
    public static final String FLD_IS_REGISTER = "isRegister";
    public static final String FLD_RATE_US = "rateUs";
    public static final String FLD_REMEMBER_EMAIL = "rEmail";
    public static final String FLD_REMEMBER_PASSWORD = "rPassword";
    public static final String FLD_SKIP_LOGIN = "skipLogin";
    public static final String FLD_NEVER_SHOW = "neverShow";
    public static final String FLD_LIST_TYPE = "listType";
    public static final String FLD_CONTACT_NO = "contactNo";
    // Notification count setup
    public static final String FLD_NOTIFICATION_COUNT = "notyCount";
    public static final String FLD_MESSAGE_COUNT = "msgCount";
    /**
     * preference and editor are set only by init and shared by every method; calling init again
     * swaps in a new Editor.
     */
    private static SharedPreferences preference;
    private static SharedPreferences.Editor editor;
    private static Context mContext;

    /**
     * Opens the file in MODE_PRIVATE and creates the Editor once, so later setters reuse that
     * Editor instead of calling edit each time.
     */
    public static void init(Context mContext) {
        Config.mContext = mContext;
        Config.preference = mContext.getSharedPreferences(CONFIG_FILE,
                Context.MODE_PRIVATE);
        Config.editor = preference.edit();
    }

    /**
     * A null, empty or whitespace-only name clears every key in the file; otherwise only the named
     * key is removed. For example, "  " trims to length 0 and clears everything, while "email"
     * removes just the stored email.
     */
    public static void removeOrClearPerferance(String perferanceName) {
        if (perferanceName == null || perferanceName.trim().length() == 0) {
            editor.clear();
        } else {
            editor.remove(perferanceName);
        }
        // commit runs synchronously and returns whether the write succeeded; that result is
        // ignored here and in every setter.
        editor.commit();
    }

    /**
     * getEmail and getUserEmail read the same FLD_USER_EMAIL key, and setEmail and setUserEmail
     * write it, so either pair sees the other's value.
     */
    public static String getEmail() {
        return preference.getString(FLD_USER_EMAIL, INVALID_STRING);
    }

    public static void setEmail(String email) {
        editor.putString(FLD_USER_EMAIL, email);
        editor.commit();
    }

    public static String getLattitude() {
        return preference.getString(FLD_LAT, INVALID_STRING);
    }

    /**
     * Coordinates are stored as strings, so callers parse them; an unset value comes back as "".
     */
    public static void setLattitude(String latitude) {
        editor.putString(FLD_LAT, latitude);
        editor.commit();
    }

    public static String getCountry() {
        return preference.getString(FLD_COUNTRY, INVALID_STRING);
    }

    public static void setCountry(String country) {
        editor.putString(FLD_COUNTRY, country);
        editor.commit();
    }

    public static String getCity() {
        return preference.getString(Config.FLD_CITY, INVALID_STRING);
    }

    public static void setCity(String city) {
        editor.putString(Config.FLD_CITY, city);
        editor.commit();
    }

    public static String getLongitude() {
        return preference.getString(FLD_LONG, INVALID_STRING);
    }

    public static void setLongitude(String longitude) {
        editor.putString(FLD_LONG, longitude);
        editor.commit();
    }

    /**
     * Stored with putInt; if the key ever held another type, getInt would throw ClassCastException
     * rather than return the default.
     */
    public static int getRateUsCount() {
        return preference.getInt(FLD_RATE_US, INVALID_INT);
    }

    public static void setRateUsCount(int count) {
        editor.putInt(FLD_RATE_US, count);
        editor.commit();
    }

    public static String getClientId() {
        return preference.getString(FLD_CLIENT_ID, INVALID_STRING);
    }

    public static void setClientId(String client_id) {
        editor.putString(FLD_CLIENT_ID, client_id);
        editor.commit();
    }

    public static boolean getIsRegister() {
        return preference.getBoolean(FLD_IS_REGISTER, INVALID_BOOLEN);
    }

    /**
     * Booleans use INVALID_BOOLEN as the default, while the getters further down pass a literal
     * false, which gives the same result.
     */
    public static void setIsRegister(boolean isRegister) {
        editor.putBoolean(FLD_IS_REGISTER, isRegister);
        editor.commit();
    }

    // Device Detail Get set
    public static String getDeviceToke() {
        return preference.getString(FLD_DEVICE_TOKEN, INVALID_STRING);
    }

    public static void setDeviceToke(String val) {
        editor.putString(FLD_DEVICE_TOKEN, val);
        editor.commit();
    }

    public static String getProfileUrl() {
        return preference.getString(FLD_USER_IMAGE, INVALID_STRING);
    }

    /**
     * The profile URL lives under the userImage key, the same entry FLD_USER_IMG names.
     */
    public static void setProfileUrl(String userImage) {
        editor.putString(FLD_USER_IMAGE, userImage);
        editor.commit();
    }

    public static String getUserName() {
        return preference.getString(FLD_USER_NAME, INVALID_STRING);
    }

    public static void setUserName(String userName) {
        editor.putString(FLD_USER_NAME, userName);
        editor.commit();
    }
    public static String getUserEmail() {
        return preference.getString(FLD_USER_EMAIL, INVALID_STRING);
    }

    public static void setUserEmail(String email) {
        editor.putString(FLD_USER_EMAIL, email);
        editor.commit();
    }
    /**
     * Returns the stored password string as written by setUserPassword, or "" when none is stored.
     */
    public static String getUserPassword() {
        return preference.getString(FLD_PASSWORD, INVALID_STRING);
    }

    public static void setUserPassword(String password) {
        editor.putString(FLD_PASSWORD, password);
        editor.commit();
    }

    /**
     * Defaults to false, so a user who has never chosen to skip login reads as not skipped.
     */
    public static boolean getIsSkip() {
        return preference.getBoolean(FLD_SKIP_LOGIN, false);
    }

    public static void setIsSkip(boolean isSkip) {
        editor.putBoolean(FLD_SKIP_LOGIN, isSkip);
        editor.commit();
    }

    public static boolean getIsNeverShow() {
        return preference.getBoolean(FLD_NEVER_SHOW, false);
    }

    public static void setIsNeverShow(boolean neverShow) {
        editor.putBoolean(FLD_NEVER_SHOW, neverShow);
        editor.commit();
    }

    public static String getProvider() {
        return preference.getString(FLD_PROVIDER, INVALID_STRING);
    }

    public static void setProvider(String providerType) {
        editor.putString(FLD_PROVIDER, providerType);
        editor.commit();
    }

    /**
     * Returns "" when no id is stored, the same value setUserId("") would leave, so an empty
     * result does not mean the user was never set.
     */
    public static String getUserid() {
        return preference.getString(FLD_USER_ID, INVALID_STRING);
    }

    public static void setUserId(String userId) {
        editor.putString(FLD_USER_ID, userId);
        editor.commit();
    }
    public static boolean getIsSEOData() {
        return preference.getBoolean(FLD_IS_SEO_DATA, false);
    }

    public static void setIsSEOData(boolean isSEOData) {
        editor.putBoolean(FLD_IS_SEO_DATA, isSEOData);
        editor.commit();
    }
    public static boolean getIsMobileData() {
        return preference.getBoolean(FLD_IS_MOBILE_DATA, false);
    }

    public static void setIsMobileData(boolean isMobileData) {
        editor.putBoolean(FLD_IS_MOBILE_DATA, isMobileData);
        editor.commit();
    }
    public static boolean getIsUsabilityData() {
        return preference.getBoolean(FLD_IS_USABILITY_DATA, false);
    }

    public static void setIsUsabilityData(boolean isUsabilityData) {
        editor.putBoolean(FLD_IS_USABILITY_DATA, isUsabilityData);
        editor.commit();
    }
    /**
     * The contact number is stored as text, which keeps any leading zeros or symbols.
     */
    public static String getContactNo() {
        return preference.getString(FLD_CONTACT_NO, INVALID_STRING);
    }

    public static void setContactNo(String contactNo) {
        editor.putString(FLD_CONTACT_NO, contactNo);
        editor.commit();
    }
}
