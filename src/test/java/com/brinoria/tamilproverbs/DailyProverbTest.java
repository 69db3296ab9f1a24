/*
 * Robolectric tests of the daily proverb path. Launching home through LaunchTest schedules the
 * first wordday alarm, and the tests fire it by hand through the shadow AlarmManager. They then
 * idle the main looper so the receiver runs, and inspect the posted notification, its content
 * intent and the dialog MainActivity shows when started with that intent. The proverb helper looks
 * the notified text up in the bundled database to prove it came from there.
 */
package com.brinoria.tamilproverbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

/**
 * The daily proverb: the 08:00 alarm, the wordday notification and home's proverb-of-the-day dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyProverbTest {
    final Context ctx = RuntimeEnvironment.getApplication();
    final AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
    final NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Compares formatted strings rather than millis: %tF gives the yyyy-mm-dd date and %<tT reuses
     * the same argument for hh:mm:ss. An alarm at 08:00:00 tomorrow therefore passes whatever its
     * milliseconds are.
     */
    static void assertWorddayAtEightTomorrow(ShadowAlarmManager.ScheduledAlarm alarm) {
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(wordday.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(String.format("%tF 08:00:00", tomorrow), String.format("%tF %<tT", at));
    }

    /**
     * launchHome must have scheduled exactly one alarm beforehand, and index 0 is that alarm.
     * Idling the main looper lets the broadcast reach wordday before the notifications are read.
     */
    Notification fireTheFirstAlarm() throws InterruptedException {
        LaunchTest.launchHome();
        ShadowAlarmManager alarms = shadowOf(alarmManager);
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf(notificationManager).getAllNotifications();
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    /**
     * A parameterized query, so quotes inside the Tamil text need no escaping. Exactly one row
     * must match; column 0 is tamilcat and column 1 is engpro.
     */
    Cursor proverb(String tamilpro) {
        Cursor c = new DataBaseHelper(ctx).getReadableDatabase()
                .rawQuery("SELECT tamilcat, engpro FROM proverbs WHERE tamilpro = ?", new String[]{tamilpro});
        assertEquals(1, c.getCount());
        c.moveToFirst();
        return c;
    }

    /** The first launch schedules one wordday alarm for 08:00 the next day; a second launch schedules none. */
    @Test
    public void launchSchedulesOneAlarmForEightTomorrow() throws Exception {
        LaunchTest.launchHome();
        LaunchTest.launchHome();
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
        assertEquals(1, alarms.size());
        assertWorddayAtEightTomorrow(alarms.get(0));
    }

    /** The alarm posts a notification of a database proverb that opens home's proverb of the day, and sets the next alarm. */
    @Test
    public void alarmPostsTheProverbOfTheDayAndSetsTheNextAlarm() throws Exception {
        Notification notification = fireTheFirstAlarm();
        // The channel must exist on the notification manager, because wordday creates it before
        // notifying.
        assertNotNull(notificationManager.getNotificationChannel(notification.getChannelId()));
        assertEquals(R.drawable.ic_notification, notification.getSmallIcon().getResId());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("dp", open.getStringExtra("type"));
        assertEquals(open.getStringExtra("title"), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(open.getStringExtra("message"), notification.extras.getString(Notification.EXTRA_TEXT));
        // Called only for its assertion that the notified text matches exactly one proverbs row.
        proverb(open.getStringExtra("message"));
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
        // A single alarm must remain, and it must be the next 08:00 alarm that wordday itself set.
        assertEquals(1, alarms.size());
        assertWorddayAtEightTomorrow(alarms.get(0));
    }

    /** Home opened from that notification shows the proverb's category, English and Tamil; the button opens Main. */
    @Test
    public void notificationOpensTheProverbOfTheDayDialog() throws Exception {
        Intent open = shadowOf(fireTheFirstAlarm().contentIntent).getSavedIntent();
        // Building MainActivity with the saved content intent replays the notification tap, so its
        // extras drive the dialog.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        String tamilpro = open.getStringExtra("message");
        Cursor row = proverb(tamilpro);
        Dialog day = ShadowDialog.getLatestDialog();
        // tit_txt, textView1 and textView2 are matched against tamilcat, engpro and the notified
        // text, in that order.
        assertEquals(row.getString(0), ((TextView) day.findViewById(R.id.tit_txt)).getText().toString());
        assertEquals(row.getString(1), ((TextView) day.findViewById(R.id.textView1)).getText().toString());
        assertEquals(tamilpro, ((TextView) day.findViewById(R.id.textView2)).getText().toString());
        day.findViewById(R.id.click_but).performClick();
        assertEquals(Main.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(day.isShowing());
    }

    /** A "dp" message that matches no proverb leaves home open without the dialog. */
    @Test
    public void unknownProverbLeavesHomeOpenWithoutTheDialog() {
        // Copies the bundled database and sets DB_MOVE26 to 1, the same state ExitFlowTest's
        // openHome prepares, so that home starts on that copy without a notification behind it.
        new TestAdapter(ctx).createDatabase();
        new SharedPreference().putInt(ctx, "DB_MOVE26", 1);
        Intent open = new Intent(ctx, MainActivity.class)
                .putExtra("message", "வானவில்").putExtra("title", "இன்றைய பழமொழி").putExtra("type", "dp");
        MainActivity home = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        assertEquals(Lifecycle.State.RESUMED, home.getLifecycle().getCurrentState());
        // Other dialogs may still be shown, so each one is only checked for lacking click_but, the
        // proverb dialog's button.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertNull(dialog.findViewById(R.id.click_but));
        }
    }
}
