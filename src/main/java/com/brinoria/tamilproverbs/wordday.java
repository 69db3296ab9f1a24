/*
 * Each alarm firing reads one random proverbs row through DataBaseHelper and closes the cursor
 * before it schedules the next alarm. The tap intent carries the text under message, the heading
 * under title and the marker dp under type, the keys MainActivity reads back. The alarms form a
 * chain only because every run registers its own successor.
 */
package com.brinoria.tamilproverbs;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;

/**
 * The daily proverb: at the 08:00 alarm it posts a proverb from the bundled database, whose tap
 * opens MainActivity's proverb-of-the-day dialog, and sets the alarm for 08:00 the next day.
 */
public class wordday extends BroadcastReceiver {
    static final String CHANNEL_ID = "wordday";

    @Override
    public void onReceive(Context context, Intent intent) {
        // RANDOM() with LIMIT 1 yields at most one row. An empty table leaves moveToFirst false,
        // so nothing is posted, but the next alarm is still set.
        Cursor c = new DataBaseHelper(context).getQry("SELECT * FROM proverbs ORDER BY RANDOM() LIMIT 1");
        if (c.moveToFirst()) {
            String title = "இன்றைய பழமொழி";
            String tamilpro = c.getString(c.getColumnIndex("tamilpro"));
            Intent open = new Intent(context, MainActivity.class);
            open.putExtra("message", tamilpro);
            open.putExtra("title", title);
            open.putExtra("type", "dp");
            // NEW_TASK is needed because a receiver has no activity task to start into; CLEAR_TOP
            // brings an existing MainActivity forward instead of stacking another.
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT makes a later proverb overwrite the extras
            // of an earlier pending intent rather than reuse the old text.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(title)
                    .setContentText(tamilpro)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(tamilpro))
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);
            // The id is fixed at 1, so a new day's notification replaces the previous one if it is
            // still shown.
            manager.notify(1, builder.build());
        }
        c.close();

        Intent alarmIntent = new Intent(context, wordday.class);
        PendingIntent next = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // The day is added after 08:00:00 is set, so the alarm lands at 08:00 tomorrow whether
        // this run fired before or after eight. Milliseconds keep the current value.
        calendar.add(Calendar.DATE, 1);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), next);
    }
}
