/*
 * Static helpers used across the app: they read the installed version, store a future date string,
 * show short toasts, check connectivity, read the device id and name, and probe for other
 * packages. The progress builder keeps its latest dialog in the static progress field, where it
 * stays reachable after the call returns.
 */
package com.brinoria.tamilproverbs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Shared helpers: version, dates, toasts, network, device and the one progress dialog.
 */
public class Utils {
    /**
     * Holds only the dialog from the most recent progress call, since each call replaces it. It is
     * null until the first call.
     */
    public static Dialog progress;

    /**
     * Returns null when the package manager cannot find this app's own package; the version
     * getters turn that into 0 or the empty string.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int versioncode_get(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String versionname_get(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /**
     * Stores today plus the given days as dd/M/yyyy, the pattern clr_chace parses.
     */
    public static void date_put(Context context, String key, int days) {
        Calendar calendar = Calendar.getInstance();
        // Adding to DATE carries into the month and year: 30 January plus 5 days is stored as 04/2
        // and the year, because the single M leaves the month unpadded. A negative count stores a
        // past date.
        calendar.add(Calendar.DATE, days);
        new SharedPreference().putString(context, key, new SimpleDateFormat("dd/M/yyyy").format(calendar.getTime()));
    }

    public static void toast_normal(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void toast_center(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the result is null, which counts as offline. A network that
        // exists but is not connected also gives false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static boolean appInstalledOrNot(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static Dialog progress(Context context, boolean cancelable) {
        return progress(context, "காத்திருக்கவும்...", cancelable);
    }

    /**
     * The dialog is built but not shown, so the caller must call show. The static field points at
     * this dialog before it is returned.
     */
    public static Dialog progress(Context context, String message, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        progress = dialog;
        return progress;
    }
}
