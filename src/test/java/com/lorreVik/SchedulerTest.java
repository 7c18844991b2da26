package com.lorreVik;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.lorreVik.activities.JuncFilesActivity;
import com.lorreVik.activities.SchedularActivity;
import com.lorreVik.services.AlarmReceiver;
import com.lorreVik.services.LocalData;
import com.lorreVik.services.NotificationScheduler;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPendingIntent;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scheduler and reminders: the daily, weekly and monthly switches with the
 * values they save and the alarm they set or cancel, the daily time picker, the notification
 * AlarmReceiver posts when the alarm fires, and the re-arm after a reboot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningAppsShadow.class)
public class SchedulerTest {

    private Context context;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void switchesSaveStateAndSetOrCancelTheAlarm() {
        ActivityController<SchedularActivity> screen = openScheduler();
        SchedularActivity activity = screen.get();

        // daily: no time picked yet, so 10:00
        activity.findViewById(R.id.everyday_switch).performClick();
        assertEquals("1", saved("DAILY"));
        assertAlarmAt(nextAt(10, 0));
        activity.findViewById(R.id.everyday_switch).performClick();
        assertEquals("0", saved("DAILY"));
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // weekly and monthly: the hour and minute of the moment they are turned on, 7 and 30 days on
        turnOnAtCurrentTime(activity.findViewById(R.id.weekly_switch), 7);
        assertEquals("1", saved("WEEKLY"));
        activity.findViewById(R.id.weekly_switch).performClick();
        assertEquals("0", saved("WEEKLY"));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        turnOnAtCurrentTime(activity.findViewById(R.id.monthly_switch), 30);
        assertEquals("1", saved("MONTHLY"));

        screen.recreate();
        activity = screen.get();
        assertEquals(Arrays.asList(false, false, true), Arrays.asList(
                ((Switch) activity.findViewById(R.id.everyday_switch)).isChecked(),
                ((Switch) activity.findViewById(R.id.weekly_switch)).isChecked(),
                ((Switch) activity.findViewById(R.id.monthly_switch)).isChecked()));
    }

    @Test
    public void turningOneSwitchOffLeavesTheOtherReminders() {
        SchedularActivity activity = openScheduler().get();
        activity.findViewById(R.id.everyday_switch).performClick();
        activity.findViewById(R.id.weekly_switch).performClick();
        activity.findViewById(R.id.weekly_switch).performClick();
        assertAlarmAt(nextAt(10, 0));
    }

    @Test
    public void pickedDailyTimeIsShownAndScheduled() {
        SchedularActivity activity = openScheduler().get();
        activity.findViewById(R.id.lin_everyDay).performClick();
        TestInput.idle();
        TimePickerDialog picker = (TimePickerDialog) activity.getFragmentManager()
                .findFragmentByTag("Datepickerdialog");
        assertTrue(picker.isAdded());

        // what the picker does when OK is pressed on 19:05
        picker.getOnTimeSetListener().onTimeSet(picker, 19, 5, 0);
        assertEquals("7:05 PM Daily", ((TextView) activity.findViewById(R.id.tv_everydayTime)).getText().toString());

        activity.findViewById(R.id.everyday_switch).performClick();
        assertAlarmAt(nextAt(19, 5));
    }

    @Test
    @Config(qualifiers = "ko")   // a language whose AM/PM markers are not "AM" and "PM"
    public void pickedDailyTimeIsScheduledInAnyLanguage() {
        SchedularActivity activity = openScheduler().get();
        activity.onTimeSet(null, 19, 5, 0);
        activity.findViewById(R.id.everyday_switch).performClick();
        assertAlarmAt(nextAt(19, 5));
    }

    @Test
    public void firedAlarmPostsTheJunkTotalThatOpensTheJunkScreen() throws Exception {
        // zero sizes: a device always reports stats, Robolectric reports null for a package it has none for
        TestInput.installOwnStats();
        TestInput.install(TestInput.app("com.example.zeta", null));

        // running apps: 3000 + 1000 KiB of PSS = 4096000 B, rounded up to 4 MiB
        RunningAppsShadow.run(new String[]{context.getPackageName(), "com.example.zeta"}, new int[]{3000, 1000});
        // other files: 1500 + 2600 B = 4100 B, rounded up to 5 KiB; the image is not "other"
        TestInput.file("Download/notes.bin", 1500);
        TestInput.file("misc/data.log", 2600);
        TestInput.file("DCIM/photo.jpg", 5000);
        // empty folders: their lengths as the file system reports them, rounded up to KiB
        File root = Environment.getExternalStorageDirectory();
        File empty1 = new File(root, "Empty");
        File empty2 = new File(root, "Download/nothing");
        assertTrue(empty1.mkdirs() && empty2.mkdirs());
        double expected = 4 * 1048576.0 + 5 * 1024.0
                + Math.ceil((empty1.length() + empty2.length()) / 1024.0) * 1024.0;
        String total = (Math.round(expected / 1048576 * 100) / 100.0) + "MB";

        NotificationScheduler.setReminder(context, AlarmReceiver.class, 10, 0);
        alarms.fireAlarm(alarm());
        TestInput.idle();

        List<Notification> posted = shadowOf((NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("You have " + total + " cleaning to do",
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Clean Them Now", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        notification.contentIntent.send();
        TestInput.idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(JuncFilesActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void bootCompletedReArmsTheReminderFromStoredTime() throws Exception {
        TestInput.installOwnStats();
        // 23:59 is still ahead today (but in the day's last minute), so the alarm is for today
        LocalData stored = new LocalData(context);
        stored.set_hour(23);
        stored.set_min(59);
        stored.setReminderStatus(true);

        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        TestInput.idle();

        assertAlarmAt(nextAt(23, 59));
    }

    // ---- helpers ----

    /** Opens the screen as the drawer's scheduler entry does. */
    private ActivityController<SchedularActivity> openScheduler() {
        return Robolectric.buildActivity(SchedularActivity.class,
                new Intent(context, SchedularActivity.class)).setup();
    }

    private String saved(String key) {
        SharedPreferences prefs = context.getSharedPreferences("CLEANER_PRO", Context.MODE_PRIVATE);
        return prefs.getString(key, null);
    }

    private ShadowAlarmManager.ScheduledAlarm alarm() {
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        return scheduled.get(0);
    }

    /** One alarm: a daily wake-up repeat from the given time, broadcast to AlarmReceiver. */
    private void assertAlarmAt(long triggerAtMillis) {
        assertAlarmAt(triggerAtMillis, AlarmManager.INTERVAL_DAY);
    }

    /** One alarm: a wake-up repeat at this interval from the given time, broadcast to AlarmReceiver. */
    private void assertAlarmAt(long triggerAtMillis, long interval) {
        ShadowAlarmManager.ScheduledAlarm alarm = alarm();
        assertEquals(triggerAtMillis, alarm.triggerAtTime);
        assertEquals(interval, alarm.interval);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        ShadowPendingIntent operation = shadowOf(alarm.operation);
        assertTrue(operation.isBroadcast());
        assertEquals(AlarmReceiver.class.getName(), operation.getSavedIntent().getComponent().getClassName());
    }

    /**
     * Clicks the switch; the alarm is for the hour:min of the click (either side of a minute
     * turn), the given days on, and repeats every that many days.
     */
    private void turnOnAtCurrentTime(View view, int days) {
        Calendar before = Calendar.getInstance();
        view.performClick();
        long after = daysOn(Calendar.getInstance(), days);
        assertAlarmAt(alarm().triggerAtTime == after ? after : daysOn(before, days), AlarmManager.INTERVAL_DAY * days);
    }

    /** The next hour:min to come, today if still ahead, else tomorrow. */
    private static long nextAt(int hour, int min) {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, min);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        if (!at.after(Calendar.getInstance())) {
            at.add(Calendar.DATE, 1);
        }
        return at.getTimeInMillis();
    }

    /** The hour:min of the given moment, the given days on. */
    private static long daysOn(Calendar moment, int days) {
        Calendar at = (Calendar) moment.clone();
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        at.add(Calendar.DATE, days);
        return at.getTimeInMillis();
    }
}
