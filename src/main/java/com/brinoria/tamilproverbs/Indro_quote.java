/*
 * Runs as a start-up screen. It may refresh the "clr_chace" date through Utils.date_put, relaxes
 * StrictMode on the main thread and creates the noti_cal table in the private "proverb" database.
 * After a one-second delay it schedules the first daily alarm, then either copies the bundled
 * database or goes straight to MainActivity. The copy runs once per app version code, tracked by a
 * preference key that contains that code. The static sharedPreference is only assigned inside the
 * delayed runnable, so firstimealam and the copy task must run after that assignment.
 */
package com.brinoria.tamilproverbs;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

public class Indro_quote extends AppCompatActivity {
	static SharedPreference sp = new SharedPreference();
	DataBaseHelper db;
	SQLiteDatabase myDB;

	Handler handler = new Handler();

	/**
	 * Returns true when no "clr_chace" date is stored. Otherwise it builds the string d/(m-1)/year
	 * from today's day d, month m and year, and parses it with the same dd/M/yyyy pattern. It
	 * returns false only when that date is earlier than the stored one.
	 */
	public static Boolean clr_chace(Context ctx) {
		Boolean clr_chace_nxt_day = true;

		Calendar cal = Calendar.getInstance();
		long today = cal.getTimeInMillis();
		int month, day, year, nxt_month, nxt_day, nxt_year;

		SimpleDateFormat shortdf = new SimpleDateFormat("dd/M/yyyy");
		String date_string = shortdf.format(new Date(today));

		StringTokenizer st = new StringTokenizer(date_string, "/");
		day = Integer.parseInt(st.nextToken());
		nxt_month = month = Integer.parseInt(st.nextToken());
		nxt_year = year = Integer.parseInt(st.nextToken());
		nxt_day = day + 0;
		nxt_month = nxt_month - 1;
		Date convertedDate = null, nxt_convertedDate = null;
		try {
			String nxt_date_string = nxt_day + "/" + nxt_month + "/" + nxt_year + "";
			convertedDate = shortdf.parse(nxt_date_string);
			if (!sp.getString(ctx, "clr_chace").equals("")) {
				nxt_convertedDate = shortdf.parse(sp.getString(ctx, "clr_chace"));
			} else {
				nxt_convertedDate = shortdf.parse(nxt_date_string);
			}
		} catch (ParseException e) {
			e.printStackTrace();
			System.out.println("clr_chace : " + "error");
		}
		if (sp.getString(ctx, "clr_chace").equals("")) {
			clr_chace_nxt_day = true;
			System.out.println("clr_chace : " + clr_chace_nxt_day);
		} else {
			if (convertedDate.compareTo(nxt_convertedDate) < 0) {
				clr_chace_nxt_day = false;
			} else {
				clr_chace_nxt_day = true;
				System.out.println("clr_chace : " + clr_chace_nxt_day);
			}
		}
		return clr_chace_nxt_day;
	}

	public void firstimealam() {
		// This runs only while the "isfirstwordday" flag reads 0 and sets it to 1afterwards, so
		// the one-shot alarm is scheduled a single time.
		if (sharedPreference.getInt(getApplicationContext(), "isfirstwordday") == 0) {
			Intent updateServiceIntent = new Intent(this, wordday.class);
			int uniqueId = (int) System.currentTimeMillis();
			PendingIntent pendingUpdateIntent = PendingIntent.getBroadcast(this, uniqueId, updateServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			AlarmManager alarmManager = (AlarmManager) this.getSystemService(ALARM_SERVICE);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			// This sets 08:00:00 on today's date and then adds one day, so the broadcast to
			// wordday fires at eight the next morning, whatever the current time is.
			calendar.set(Calendar.HOUR_OF_DAY, 8);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingUpdateIntent);
			sharedPreference.putInt(getApplicationContext(), "isfirstwordday", 1);
		}

	}

	static SharedPreference sharedPreference;

	public class BackgroundMoveDbFromAsset extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {
			TestAdapter tDbHelper = new TestAdapter(Indro_quote.this);
			tDbHelper.createDatabase();
			tDbHelper.open();

			tDbHelper.close();
			// Because the key includes the version code, a new version reads 0 again and repeats
			// the copy; DB_MOVE_YES is set no matter the version.
			sharedPreference.putInt(getApplicationContext(), "DB_MOVE" + Utils.versioncode_get(Indro_quote.this), 1);
			sharedPreference.putInt(getApplicationContext(), "DB_MOVE_YES", 1);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// MainActivity opens only after doInBackground has returned, and this screen then
			// finishes, the same way as the path that needs no copy.
			Intent intent = new Intent(Indro_quote.this, MainActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_indro_quote);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		if (Indro_quote.clr_chace(Indro_quote.this)) {
			Utils.date_put(Indro_quote.this, "clr_chace", 7);
		}

		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		db = new DataBaseHelper(Indro_quote.this);
		myDB = this.openOrCreateDatabase("proverb", Context.MODE_PRIVATE, null);
		myDB.execSQL("CREATE TABLE IF NOT EXISTS " + "noti_cal"+ " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT," +
			"title VARCHAR,message VARCHAR,date VARCHAR,time VARCHAR,isclose INT(4),isshow INT(4) default 0);");
		myDB.close();

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// This is assigned before firstimealam and the copy task, which both read this
				// static field.
				sharedPreference = new SharedPreference();
				firstimealam();
				if (sharedPreference.getInt(getApplicationContext(), "DB_MOVE" + Utils.versioncode_get(Indro_quote.this)) == 0) {
					new BackgroundMoveDbFromAsset().execute();
				} else {
					Intent intent = new Intent(Indro_quote.this, MainActivity.class);
					startActivity(intent);
					finish();
				}
			}
		}, 1000);
	}
}
