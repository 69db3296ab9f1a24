/*
 * Wraps one private SharedPreferences file named by PREFS_NAME behind int and string getters and
 * setters. Every read falls back to 0 or the empty string, and every write goes through apply, so
 * the write is queued and not yet on disk when the call returns.
 */
package com.brinoria.tamilproverbs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store: ints and strings under string keys, 0 and "" when absent.
 */
public class SharedPreference {
    public static final String PREFS_NAME = "tamilproverbs_prefs";

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Despite the name, this removes the key whatever type of value it holds.
     */
    public void removeInt(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
