/*
 * Launch step: ensures the noti_cal table exists in the "proverb" database, and on first launch
 * schedules an alarm to the wordday receiver for 08:00 the next day. It copies the bundled
 * database through TestAdapter once per version code before opening MainActivity. The flags that
 * record these steps live in SharedPreference under "isfirstwordday" and "DB_MOVE" plus the
 * version code.
 */
package com.brinoria.tamilproverbs;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;

@SuppressWarnings("ALL")
public class Main_Splash extends AppCompatActivity {
    static SharedPreference sharedPreference;
    DataBaseHelper db;
    SQLiteDatabase myDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Lifts StrictMode thread checks for this thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        sharedPreference = new SharedPreference();

        db = new DataBaseHelper(this);
        // Opened only to create the table if it is absent, then closed right away.
        myDB = this.openOrCreateDatabase("proverb", MODE_PRIVATE, null);
        myDB.execSQL("CREATE TABLE IF NOT EXISTS " + "noti_cal" + " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,"
                + "title VARCHAR,message VARCHAR,date VARCHAR,time VARCHAR,isclose INT(4),isshow INT(4) default 0);");
        myDB.close();

        firstimealam();
        // The key includes the version code, so a build with a new code checks its own flag and
        // copies again while that flag reads 0.
        if (sharedPreference.getInt(getApplicationContext(), "DB_MOVE" + Utils.versioncode_get(this)) == 0) {
            new BackgroundMoveDbFromAsset().execute();
        } else {

            Intent intent = new Intent(Main_Splash.this, MainActivity.class);
            finish();
            startActivity(intent);
        }
    }

    public void firstimealam() {
        if (sharedPreference.getInt(getApplicationContext(), "isfirstwordday") == 0) {
            // Current millis cut to int gives a per-call request code for the PendingIntent.
            int mid = (int) System.currentTimeMillis();
            Intent intent = new Intent(Main_Splash.this, wordday.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(Main_Splash.this, mid, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, 8);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            // Always the next day: at 06:00 on the 3rd, 08:00 is set and then moved to 08:00 on
            // the 4th.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            sharedPreference.putInt(getApplicationContext(), "isfirstwordday", 1);
        }
    }

    /**
     * The copy runs off the main thread; onPostExecute then opens MainActivity on the main thread.
     */
    public class BackgroundMoveDbFromAsset extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... f_url) {
            TestAdapter mDbHelper = new TestAdapter(Main_Splash.this);
            mDbHelper.createDatabase();
            mDbHelper.open();
            mDbHelper.close();
            // Flags are written only after createDatabase and open return, so a copy interrupted
            // earlier runs again at the next launch.
            sharedPreference.putInt(getApplicationContext(), "DB_MOVE" + Utils.versioncode_get(Main_Splash.this), 1);

            sharedPreference.putInt(getApplicationContext(), "DB_MOVE_YES", 1);
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            Intent intent = new Intent(Main_Splash.this, MainActivity.class);
            finish();
            startActivity(intent);
        }
    }

}
