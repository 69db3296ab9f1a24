package com.brinoria.tamilproverbs;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.Html;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Receives the push token and the pushes. A push is kept in myDB.noti_cal and shown as a
 * notification that opens ST_Activity; a push carrying "vcode" arms the update prompt.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    static final String CHANNEL_ID = "notifications";
    SharedPreference sharedPreference = new SharedPreference();

    /** Opens myDB with its noti_cal table, made as MainActivity makes it when absent. */
    static SQLiteDatabase noti_db(Context context) {
        SQLiteDatabase myDB = context.openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        myDB.execSQL("CREATE TABLE IF NOT EXISTS noti_cal (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,message VARCHAR,date VARCHAR,time VARCHAR,isclose INT(4),isshow INT(4) default 0,type VARCHAR,bm VARCHAR,ntype VARCHAR,url VARCHAR);");
        return myDB;
    }

    @Override
    public void onNewToken(String token) {
        sharedPreference.putString(this, "token", token);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("registrationComplete"));
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String vcode = data.get("vcode");
        if (vcode != null && vcode.length() != 0) {
            sharedPreference.putInt(this, "gcmvcode", Integer.parseInt(vcode.trim()));
            sharedPreference.putInt(this, "isvupdate", 1);
        }
        String title = data.get("title");
        String message = data.get("message");
        if (message == null) {
            return;
        }
        Date now = new Date();
        SQLiteDatabase myDB = noti_db(this);
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("message", message);
        values.put("date", new SimpleDateFormat("dd/M/yyyy").format(now));
        values.put("time", new SimpleDateFormat("HH:mm").format(now));
        values.put("isclose", 0);
        int id = (int) myDB.insert("noti_cal", null, values);

        Intent open = new Intent(this, ST_Activity.class);
        open.putExtra("idd", id);
        open.putExtra("title", title);
        open.putExtra("message", message);
        open.putExtra("Noti_add", 1);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "அறிவிப்புகள்", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(Html.fromHtml(message).toString())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(id, builder.build());
    }
}
