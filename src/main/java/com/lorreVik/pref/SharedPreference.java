/*
 * Keeps three independent strings, for daily, weekly and monthly, in the private preferences file
 * "CLEANER_PRO", which is separate from the file Config uses. Every method takes a Context and
 * opens the file again, so an instance holds no state and can be created freely. Saves and
 * removals commit synchronously, and getters return null when a value is absent rather than an
 * empty string.
 */
package com.lorreVik.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {

    /**
     * The file name differs in case and spelling from Config's "CleanerPro", so the two classes
     * never share keys.
     */
    private static final String PREFS_NAME = "CLEANER_PRO";
    private static final String PREF_WEEKLY = "WEEKLY";
    private static final String PREF_MONTHLY = "MONTHLY";
    private static final String PREF_DAILY = "DAILY";

    // Constructor
    public SharedPreference() {
        super();
    }

    /**
     * Opens the file and commits one value; saving null through putString removes the key, so
     * getPrefWeekly then returns null.
     */
    public void saveWeekly(Context context, String weekly) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString(PREF_WEEKLY, weekly);
        editor.commit();
    }

    public void saveMonthly(Context context, String monthly) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString(PREF_MONTHLY, monthly);
        editor.commit();
    }

    public void saveDaily(Context context, String daily) {
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putString(PREF_DAILY, daily);
        editor.commit();
    }

    public String getPrefWeekly(Context context) {
        // Returns null when nothing was saved, so callers must check for null before using the
        // value.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(PREF_WEEKLY, null);
    }

    public String getPrefMonthly(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(PREF_MONTHLY, null);
    }

    public String getPrefDaily(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(PREF_DAILY, null);
    }

    /**
     * Removes all three keys in one commit, so storage never holds a partly cleared state; keys
     * that were never set are simply skipped.
     */
    public void removeValue(Context context){
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.remove(PREF_DAILY);
        editor.remove(PREF_MONTHLY);
        editor.remove(PREF_WEEKLY);
        editor.commit();
    }
    /**
     * Removes only the daily key, leaving the weekly and monthly values untouched.
     */
    public void removeDaily(Context context){
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.remove(PREF_DAILY);
        editor.commit();
    }
    public void removeMonthly(Context context){
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.remove(PREF_MONTHLY);
        editor.commit();
    }
    public void removeWeekly(Context context){
        SharedPreferences settings;
        SharedPreferences.Editor editor;
        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.remove(PREF_WEEKLY);
        editor.commit();
    }
}
