/*
 * Copies the database bundled in the assets over the app's database file on every createDatabase
 * call, then opens and closes it through DataBaseHelper. createDatabase and open return this so
 * they can be chained. The copy has to run before open so that the helper sees the bundled file.
 */
package com.brinoria.tamilproverbs;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the bundled database from the assets over the app's copy, then opens and closes it.
 */
public class TestAdapter {
    private final Context mContext;
    private final DataBaseHelper mDbHelper;

    public TestAdapter(Context context) {
        mContext = context;
        mDbHelper = new DataBaseHelper(context);
    }

    public TestAdapter createDatabase() {
        File dbFile = mContext.getDatabasePath(DataBaseHelper.DB_NAME);
        // The databases directory may not exist yet, and FileOutputStream fails when its parent
        // directory is missing.
        dbFile.getParentFile().mkdirs();
        try {
            InputStream in = mContext.getAssets().open(DataBaseHelper.DB_NAME);
            OutputStream out = new FileOutputStream(dbFile);
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            throw new RuntimeException("Copying " + DataBaseHelper.DB_NAME + " failed", e);
        }
        return this;
    }

    public TestAdapter open() {
        // The returned database handle is discarded; only close releases it.
        mDbHelper.getReadableDatabase();
        return this;
    }

    public void close() {
        mDbHelper.close();
    }
}
