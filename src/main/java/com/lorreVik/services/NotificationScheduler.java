package com.lorreVik.services;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.lorreVik.R;

import java.util.Calendar;

/**
 * Sets and cancels the daily, weekly and monthly reminder alarms, whose broadcasts go to the
 * given receiver class, and posts the reminder notification that opens the given activity.
 */
public class NotificationScheduler {

    public static final int REMINDER_REQUEST_CODE = 100;
    public static final String CHANNEL_ID = "reminder";

    /**
     * Repeats daily from the next hour:min to come: today if that time is still ahead, else
     * tomorrow.
     */
    public static void setReminder(Context context, Class<?> cls, int hour, int min) {
        setReminder(context, cls, hour, min, 1);
    }

    /**
     * Repeats every given number of days (1 daily, 7 weekly, 30 monthly) from the next hour:min
     * to come: today if that time is still ahead, else that many days on. Each of these reminders
     * has an alarm of its own, set and cancelled apart from the others.
     */
    public static void setReminder(Context context, Class<?> cls, int hour, int min, int days) {
        Calendar setcalendar = Calendar.getInstance();
        setcalendar.set(Calendar.HOUR_OF_DAY, hour);
        setcalendar.set(Calendar.MINUTE, min);
        setcalendar.set(Calendar.SECOND, 0);
        setcalendar.set(Calendar.MILLISECOND, 0);
        if (!setcalendar.after(Calendar.getInstance())) {
            setcalendar.add(Calendar.DATE, days);
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, setcalendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY * days, reminderIntent(context, cls, days));
    }

    public static void cancelReminder(Context context, Class<?> cls, int days) {
        PendingIntent pendingIntent = reminderIntent(context, cls, days);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();
    }

    /** One request code per reminder, so each has an alarm of its own; the daily one has 100. */
    private static PendingIntent reminderIntent(Context context, Class<?> cls, int days) {
        return PendingIntent.getBroadcast(context, REMINDER_REQUEST_CODE * days,
                new Intent(context, cls), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void showNotification(Context context, Class<?> cls, String title, String content) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminder), NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent notificationIntent = new Intent(context, cls);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, REMINDER_REQUEST_CODE,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        notificationManager.notify(REMINDER_REQUEST_CODE, builder.build());
    }
}
