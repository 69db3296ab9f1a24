package com.brinoria.tamilproverbs;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the bundled proverbs database that TestAdapter copies from the assets. Its own file name
 * keeps it apart from the "proverb" and "myDB" databases that hold favourites and notifications.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "tamilproverbs.db";

    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor getQry(String sql) {
        return getReadableDatabase().rawQuery(sql, null);
    }

    public void executeSql(String sql) {
        getWritableDatabase().execSQL(sql);
    }
}
