package com.lorreVik.services;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The reminder's hour (0-23), minute and on/off status, kept in the "LocalData" preferences file
 * so that a new instance, as after a reboot, reads what an earlier one stored.
 */
public class LocalData {

    private static final String PREFS_NAME = "LocalData";
    private static final String HOUR = "hour";
    private static final String MIN = "min";
    private static final String REMINDER_STATUS = "reminderStatus";

    private SharedPreferences preferences;

    public LocalData(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setReminderStatus(boolean status) {
        preferences.edit().putBoolean(REMINDER_STATUS, status).apply();
    }

    public int get_hour() {
        return preferences.getInt(HOUR, 10);
    }

    public void set_hour(int hour) {
        preferences.edit().putInt(HOUR, hour).apply();
    }

    public int get_min() {
        return preferences.getInt(MIN, 0);
    }

    public void set_min(int min) {
        preferences.edit().putInt(MIN, min).apply();
    }
}
