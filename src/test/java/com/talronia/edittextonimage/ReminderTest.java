/*
 * Robolectric tests cover the reminder alarm. The splash schedules it, AlarmReceiver posts a
 * notification and schedules the next alarm, and a boot broadcast restores the alarm from the time
 * saved in the app's preferences. Each scheduling is expected to write its trigger time under
 * key_lp_notification_time, which is what boot reads back. nextAlarmTime requires exactly one
 * pending RTC_WAKEUP broadcast to AlarmReceiver, so rescheduling must replace the alarm, not add a
 * second.
 */
package com.talronia.edittextonimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.talronia.edittextonimage.notifications.AlarmReceiver;
import com.talronia.edittextonimage.ui.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    /**
     * 3 * 24 * 3600 is 259200 as an int; multiplying by 1000L turns it into a long, giving
     * 259,200,000 ms.
     */
    private static final long THREE_DAYS = 3 * 24 * 3600 * 1000L;
    /**
     * 900,000 ms, the boot fallback delay.
     */
    private static final long FIFTEEN_MINUTES = 15 * 60 * 1000L;

    private final Application app = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs() {
        // The preference file the app writes its alarm time to, opened in the same private mode,
        // so values written here are the ones the app reads.
        return app.getSharedPreferences("<applicationid>.shared_prederences_key", Context.MODE_PRIVATE);
    }

    private String key() {
        return app.getString(R.string.key_lp_notification_time);
    }

    /**
     * Asserts the time lies in the minute 19:30 of today plus three days (72 h, as the app adds
     * it); the app keeps the current seconds, so any second of that minute is accepted.
     */
    private static void assertThreeDaysAt1930(long actual) {
        Calendar day = Calendar.getInstance();
        // Only the hour and minute are changed on today's date. At 21:00 this still yields today's
        // 19:30, and the target is three days from today's 19:30.
        day.set(Calendar.HOUR_OF_DAY, 19);
        day.set(Calendar.MINUTE, 30);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long start = day.getTimeInMillis() + THREE_DAYS;
        // The accepted range runs from 19:30:00 to 19:30:59.999, three days ahead.
        assertTrue("expected in the minute from " + start + " but was " + actual, actual >= start && actual < start + 60_000);
    }

    private static void assertNear(long expected, long actual) {
        // A 10-second tolerance covers the time between the app reading the clock and the test
        // reading it.
        assertTrue("expected ~" + expected + " but was " + actual, Math.abs(expected - actual) < 10_000);
    }

    /** The one pending alarm: an RTC_WAKEUP broadcast to AlarmReceiver; returns its time. */
    private long nextAlarmTime() {
        AlarmManager manager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Exactly one alarm: scheduling again must replace the pending one, which matters after
        // the second boot in the fallback test.
        assertEquals(1, shadowOf(manager).getScheduledAlarms().size());
        ScheduledAlarm alarm = shadowOf(manager).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The alarm's PendingIntent must be a broadcast aimed at AlarmReceiver, not an activity or
        // service.
        assertTrue(shadowOf(alarm.operation).isBroadcast());
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        return alarm.getTriggerAtMs();
    }

    private void boot() {
        // The broadcast reaches the app's boot receiver only when the main looper runs, hence the
        // idle.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashSetsAlarmThreeDaysAheadAt1930AndStoresIt() {
        // Setting up the splash alone must schedule the alarm; no delay is waited for.
        Robolectric.buildActivity(SplashActivity.class).setup();
        long time = nextAlarmTime();
        assertThreeDaysAt1930(time);
        // The stored value must equal the scheduled trigger time exactly, so boot can restore the
        // same time.
        assertEquals(time, prefs().getLong(key(), 0));
    }

    @Test
    public void alarmShowsNotificationAndReArmsThreeDaysLater() {
        // Calls the receiver directly, the way the alarm firing would.
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));

        // The notification is looked up by id 0.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(R.string.notification_text_content), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.icon, notification.getSmallIcon().getResId());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());

        // Receiving the alarm schedules the next one at 19:30 three days ahead and stores that
        // time.
        assertThreeDaysAt1930(nextAlarmTime());
        assertThreeDaysAt1930(prefs().getLong(key(), 0));
    }

    @Test
    public void bootReArmsAtStoredTimeWhenAhead() {
        long stored = System.currentTimeMillis() + THREE_DAYS;
        // commit() writes synchronously, so the boot receiver reads the new value.
        prefs().edit().putLong(key(), stored).commit();
        boot();
        // A stored time still in the future is reused unchanged.
        assertEquals(stored, nextAlarmTime());
    }

    @Test
    public void bootReArmsIn15MinutesWhenStoredTimePassedOrMissing() {
        // No stored time (the default 0 is in the past) gives now plus 15 minutes.
        boot();
        assertNear(System.currentTimeMillis() + FIFTEEN_MINUTES, nextAlarmTime());

        // A time one minute in the past also falls back to 15 minutes; nextAlarmTime again
        // requires that only one alarm remains.
        prefs().edit().putLong(key(), System.currentTimeMillis() - 60_000).commit();
        boot();
        assertNear(System.currentTimeMillis() + FIFTEEN_MINUTES, nextAlarmTime());
    }
}
