/*
 * After a broadcast, re-arms the alarm that triggers AlarmReceiver, using the notification time
 * AlarmReceiver last saved. If that time is already past, the alarm is set fifteen minutes from
 * now instead.
 */
package com.talronia.edittextonimage.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.talronia.edittextonimage.R;

import java.util.Calendar;

public class AlarmBootReceiver extends BroadcastReceiver {

    private SharedPreferences myPrefs;
    @Override
    public void onReceive(Context context, Intent intent) {
        myPrefs = context.getSharedPreferences("<applicationid>.shared_prederences_key", Context.MODE_PRIVATE);
        // When no time is stored, the default is far below any current epoch time in milliseconds,
        // so the fifteen-minute branch runs.
        long time = myPrefs.getLong(context.getResources().getString(R.string.key_lp_notification_time), 99999999);

        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        PendingIntent pendingIntent;
        // Same target class and request code 42 as the PendingIntent AlarmReceiver schedules. Both
        // therefore match one PendingIntent, and a new alarm replaces the pending one rather than
        // adding a second.
        pendingIntent = PendingIntent.getBroadcast(context, 42, alarmIntent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        //если время прошло, будем устанавливать таймер на 15 минут от текущего времени
        if (time < calendar.getTimeInMillis()){
            // From KITKAT on, set() may be batched and delivered late, so setExact is used to fire
            // at the requested moment; older releases use set, which was exact there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP,
                        calendar.getTimeInMillis()+AlarmManager.INTERVAL_FIFTEEN_MINUTES, pendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP,
                        calendar.getTimeInMillis()+AlarmManager.INTERVAL_FIFTEEN_MINUTES, pendingIntent);
            }


        }
        else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP,
                        time, pendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP,
                        time, pendingIntent);
            }

        }

    }
}
