/*
 * Lets the user turn daily, weekly and monthly cleaning reminders on or off and choose the daily
 * time. Switch states are saved through SharedPreference as "1" or "0" strings. inItView restores
 * them before it attaches the change listeners, so restoring them schedules nothing. Each listener
 * writes an hour, a minute and a status into LocalData, then sets or cancels a reminder through
 * NotificationScheduler with AlarmReceiver. The time picker only stores timeSelect, which the
 * daily switch reads.
 */
package com.lorreVik.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.lorreVik.R;
import com.lorreVik.pref.SharedPreference;
import com.lorreVik.services.AlarmReceiver;
import com.lorreVik.services.LocalData;
import com.lorreVik.services.NotificationScheduler;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SchedularActivity extends AppCompatActivity implements View.OnClickListener, TimePickerDialog.OnTimeSetListener {

    private ImageView img_haderBack;
    private TextView tv_haderTitle;
    private CheckBox ck_SelectAll;
    private TextView tv_everydayTime;
    private LinearLayout lin_everyDay;
    /**
     * Last picked daily time, as "h:mm AM/PM"; it is null until the picker is used, and the daily
     * switch then falls back to 10:00 AM.
     */
    String timeSelect;
    Switch monthly_switch, everyday_switch,weekly_switch;
    LocalData localData;
    /**
     * The activity itself, used as the Context for preference reads and writes.
     */
    Activity context=this;
    SharedPreference sharedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedular);

        getSupportActionBar().hide();
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        sharedPreference=new SharedPreference();
        inItView();


    }


    private void inItView() {

        img_haderBack = (ImageView) findViewById(R.id.img_haderBack);
        tv_haderTitle = (TextView) findViewById(R.id.tv_haderTitle);
        ck_SelectAll = (CheckBox) findViewById(R.id.ck_SelectAll);
        lin_everyDay = (LinearLayout) findViewById(R.id.lin_everyDay);
        tv_everydayTime = (TextView) findViewById(R.id.tv_everydayTime);
        monthly_switch = (Switch) findViewById(R.id.monthly_switch);
        everyday_switch = (Switch) findViewById(R.id.everyday_switch);
        weekly_switch = (Switch) findViewById(R.id.weekly_switch);


        localData=new LocalData(getApplicationContext());

        lin_everyDay.setOnClickListener(this);


        // ******* set notification schedule activate *************
        if(!TextUtils.isEmpty(sharedPreference.getPrefDaily(context))){
            // Only the string "1", in any case, turns a switch on; a null, empty or "0" value
            // leaves it off.
            if(sharedPreference.getPrefDaily(context).equalsIgnoreCase("1")){
                everyday_switch.setChecked(true);
            }
        }

        if(!TextUtils.isEmpty(sharedPreference.getPrefMonthly(context))){
            if(sharedPreference.getPrefMonthly(context).equalsIgnoreCase("1")){
                monthly_switch.setChecked(true);
            }
        }

        if(!TextUtils.isEmpty(sharedPreference.getPrefWeekly(context))){
            if(sharedPreference.getPrefWeekly(context).equalsIgnoreCase("1")){
                weekly_switch.setChecked(true);
            }
        }




        monthly_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                Calendar calendar = Calendar.getInstance();
                // Adding whole days leaves the time of day unchanged, so the hour and minute are
                // the current ones; at 14:35 the monthly reminder gets 14:35.
                calendar.add(Calendar.DATE, 24);

                int formatHour = calendar.get(Calendar.HOUR_OF_DAY);
                int formatMinute = calendar.get(Calendar.MINUTE);

                localData.set_hour(formatHour);
                localData.set_min(formatMinute);

                // LocalData holds a single hour, minute and status, and every switch overwrites
                // them.
                localData.setReminderStatus(isChecked);

                if (isChecked) {
                    Log.d("", "onCheckedChanged: true");
                    sharedPreference.saveMonthly(context,"1");
                    // All three switches schedule through the same receiver class, each on a
                    // reminder of its own (1, 7 or 30 days), so turning one off leaves the others.
                    NotificationScheduler.setReminder(SchedularActivity.this, AlarmReceiver.class, localData.get_hour(), localData.get_min(), 30);
                } else {
                    Log.d("", "onCheckedChanged: false");
                    sharedPreference.saveMonthly(context,"0");
                    NotificationScheduler.cancelReminder(SchedularActivity.this, AlarmReceiver.class, 30);
                }
            }
        });

        everyday_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // save state

                // timeSelect and the default spell AM/PM in English, whatever the device's language
                final SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);

                Log.e("timeSelect", "" + timeSelect);

                try {

                    Date timeobj;
                    if(!TextUtils.isEmpty(timeSelect)){
                        // Parses the 12-hour form with its marker; "3:05 PM" from onTimeSet gives
                        // hour 15 and minute 5.
                        timeobj = sdf.parse(timeSelect);
                    }else {
                        timeobj = sdf.parse("10:00 AM");
                    }

                    //formatted value of the time.
                    int formatHour = timeobj.getHours();//Hour
                    // The deprecated Date getters read the parsed time in the default time zone,
                    // the same zone the formatter parsed in.
                    int formatMinute = timeobj.getMinutes();//Minute

                    localData.set_hour(formatHour);
                    localData.set_min(formatMinute);

                    Log.e("Time", "" + timeobj);
                } catch (ParseException ex) {
                    // On a parse error LocalData keeps its earlier hour and minute, and the
                    // scheduling below still uses them.
                    Log.e("ParseException", "" + ex);
                }

                localData.setReminderStatus(isChecked);

                if (isChecked) {
                    Log.d("", "onCheckedChanged: true");
                    sharedPreference.saveDaily(context,"1");
                    // This overload takes no day count, while the matching cancel below passes 1.
                    NotificationScheduler.setReminder(SchedularActivity.this, AlarmReceiver.class, localData.get_hour(), localData.get_min());
                } else {
                    Log.d("", "onCheckedChanged: false");
                    sharedPreference.saveDaily(context,"0");
                    NotificationScheduler.cancelReminder(SchedularActivity.this, AlarmReceiver.class, 1);
                }
            }
        });

        weekly_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // save state


                Calendar calendar = Calendar.getInstance();
                // As with monthly, only the time of day is used, so the weekly reminder takes the
                // current hour and minute.
                calendar.add(Calendar.DATE, 7);

                int formatHour = calendar.get(Calendar.HOUR_OF_DAY);
                int formatMinute = calendar.get(Calendar.MINUTE);

                localData.set_hour(formatHour);
                localData.set_min(formatMinute);

                localData.setReminderStatus(isChecked);

                if (isChecked) {
                    Log.d("", "onCheckedChanged: true");
                    sharedPreference.saveWeekly(context,"1");
                    NotificationScheduler.setReminder(SchedularActivity.this, AlarmReceiver.class, localData.get_hour(), localData.get_min(), 7);
                } else {
                    Log.d("", "onCheckedChanged: false");
                    sharedPreference.saveWeekly(context,"0");
                    NotificationScheduler.cancelReminder(SchedularActivity.this, AlarmReceiver.class, 7);
                }
            }
        });

        ck_SelectAll.setVisibility(View.GONE);
        tv_haderTitle.setText(getResources().getString(R.string.shedular));

        img_haderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    // hide the soft keyboard when touching outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        View v = getCurrentFocus();
        if (v != null &&
                (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) &&
                v instanceof EditText &&
                !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Same outside-touch test as on the privacy screen: raw position plus the view's left
            // or top, minus its screen offset.
            float x = event.getRawX() + v.getLeft() - scrcoords[0];
            float y = event.getRawY() + v.getTop() - scrcoords[1];

            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getWindow().getDecorView().getApplicationWindowToken(), 0);
        }
        return super.dispatchTouchEvent(event);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slides right on exit, the reverse of the left-slide set in onCreate.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.lin_everyDay:
                showTimePickerDialog();

                break;
        }

    }


    public void showTimePickerDialog() {
        // Opens at 11:12 in 12-hour mode; the chosen time comes back in onTimeSet.
        TimePickerDialog tpd = TimePickerDialog.newInstance(
                SchedularActivity.this,
                11,
                12,
                false
        );
        tpd.show(getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

        String am_pm ;
        // Maps 0–23 to the 12-hour clock: 0 becomes 12 AM, 1–11 stay AM, 12 is PM, and 13–23 lose
        // 12 and become PM; 18:07 becomes 6 PM.
        if (hourOfDay > 12) {
            hourOfDay -= 12;
            am_pm = "PM";
        } else if (hourOfDay == 0) {
            hourOfDay += 12;
            am_pm = "AM";
        } else if (hourOfDay == 12)
            am_pm = "PM";
        else
            am_pm = "AM";

        // Pads the minute to two digits, so 7 becomes "07".
        String minuteString = minute < 10 ? "0" + minute : String.valueOf(minute);
        String secondString = second < 10 ? "0" + second : String.valueOf(minute);
        String time = hourOfDay + ":" + minuteString +" "+  am_pm + " " +"Daily";

        // Stored without the " Daily" suffix so that it parses with the daily switch's "hh:mm aa"
        // pattern; 18:07 gives "6:07 PM".
        timeSelect= hourOfDay + ":" + minuteString +" "+ am_pm;


        // Only the label changes; a daily reminder that is already on keeps its old time until the
        // switch is changed.
        tv_everydayTime.setText(time);


    }


}
