package com.brinoria.tamilproverbs;

import android.app.Activity;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Helpers of the rate flow and the promotion tile.
 */
public class Apps_Utils {
    static SharedPreference sharedPreference = new SharedPreference();

    public static void date_put(Context context, String key, int days) {
        Utils.date_put(context, key, days);
    }

    /**
     * True once the date stored in "rate_date" has come, or when none is stored; false when the
     * stored date can't be read.
     */
    public static boolean cross_app_shown(Context context) {
        String rate_date = sharedPreference.getString(context, "rate_date");
        if (rate_date.equals("")) {
            return true;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("dd/M/yyyy");
        try {
            Date today = sdf.parse(sdf.format(Calendar.getInstance().getTime()));
            return !today.before(sdf.parse(rate_date));
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Moves "remoteConfig" on to the next start of the promotion cycle that ins_app knows (1 to
     * 7), so the tile starts from another app on the next visit.
     */
    public static void app_install_check(Activity activity, DataBaseHelper db) {
        int remoteConfig = sharedPreference.getInt(activity, "remoteConfig");
        sharedPreference.putInt(activity, "remoteConfig", remoteConfig % 7 + 1);
    }
}
