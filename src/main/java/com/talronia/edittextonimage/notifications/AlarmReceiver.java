/*
 * Runs when the scheduled alarm fires. It first schedules the next alarm three days later at 19:30
 * and stores that time under the key AlarmBootReceiver reads, so the schedule can be restored
 * after a reboot. It then posts a notification that opens SplashActivity when tapped. Each firing
 * therefore chains the next one.
 */
package com.talronia.edittextonimage.notifications;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;

import com.talronia.edittextonimage.R;
import com.talronia.edittextonimage.ui.Activity.SplashActivity;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {
    private SharedPreferences myPrefs;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onReceive(Context context, Intent intent) {
        myPrefs = context.getSharedPreferences("<applicationid>.shared_prederences_key", Context.MODE_PRIVATE);

        Intent startIntent = new Intent(context, SplashActivity.class);
        // Tapping the notification launches SplashActivity. This is an activity PendingIntent, so
        // it does not clash with the broadcast one below, even though both use request code 42.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 42, startIntent, 0);

        Intent i = new Intent(context, AlarmReceiver.class);
        // Matches the intent AlarmBootReceiver builds, so this alarm replaces any alarm already
        // pending for this receiver.
        PendingIntent pi = PendingIntent.getBroadcast(context, 42, i, 0);
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The target keeps today's date and the current seconds, sets the clock to 19:30, then
        // adds 259200000 ms. Firing at 10:00 on day D gives D+3 at 19:30.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            //setting notification for 3 days later, at 19.30
            Calendar alarmDay3 = Calendar.getInstance();
            alarmDay3.setTimeInMillis(System.currentTimeMillis());
            alarmDay3.set(Calendar.HOUR_OF_DAY, 19);
            alarmDay3.set(Calendar.MINUTE, 30);
            mgr.setExact(AlarmManager.RTC_WAKEUP, alarmDay3.getTimeInMillis()+259200000, pi); //259200000 in millis = 3 days
        }
        else{
            Calendar alarmDay3 = Calendar.getInstance();
            alarmDay3.setTimeInMillis(System.currentTimeMillis());
            alarmDay3.set(Calendar.HOUR_OF_DAY, 19);
            alarmDay3.set(Calendar.MINUTE, 30);
            mgr.set(AlarmManager.RTC_WAKEUP, alarmDay3.getTimeInMillis()+259200000, pi); // event for 3 days later
        }
         /**
         *  сохраняем запланированное время уведомления для установки таймера после ребута снова
         */
        Calendar alarmDay3 = Calendar.getInstance();
        alarmDay3.set(Calendar.HOUR_OF_DAY, 19);
        alarmDay3.set(Calendar.MINUTE, 30);
        SharedPreferences.Editor myPrefsEditor = myPrefs.edit();
        myPrefsEditor.putLong(context.getResources().getString(R.string.key_lp_notification_time), alarmDay3.getTimeInMillis()+259200000);
        // commit writes synchronously, so the time is on disk before onReceive returns.
        myPrefsEditor.commit();


        String titleText = context.getString(R.string.app_name);
        String contentText = context.getString(R.string.notification_text_content);

        NotificationManager notificationManager;
        Notification notification;
        // Both branches build the same notification. SDK levels from GINGERBREAD_MR1 up to below
        // JELLY_BEAN_MR1 finish it with getNotification(); all others use build().
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD_MR1 && Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            notification = new Notification.Builder(context)
                    .setContentTitle(titleText)
                    .setContentText(contentText)
                    .setSmallIcon(R.drawable.icon)
                    .setVibrate(new long[] {0, 100, 300, 300})
                    .setSound( Settings.System.DEFAULT_NOTIFICATION_URI)
                    .setLights(Color.BLUE, 3000, 3000)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .getNotification();
            notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Fixed id 0, so each alarm replaces the previous notification instead of stacking;
            // auto-cancel removes it once tapped.
            notificationManager.notify(0, notification);
        }
        else {
            notification = new Notification.Builder(context)
                    .setContentTitle(titleText)
                    .setContentText(contentText)
                    .setSmallIcon(R.drawable.icon)
                    .setVibrate(new long[] {0, 100, 300, 300})
                    .setSound( Settings.System.DEFAULT_NOTIFICATION_URI)
                    .setLights(Color.BLUE, 3000, 3000)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .build();
            notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(0, notification);

        }
    }
}
