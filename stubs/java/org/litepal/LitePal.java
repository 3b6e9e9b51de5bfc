package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stand-in for LitePal's set-up (org.litepal), written from this app's uses of DataSupport: the
 * application calls {@link #initialize(Context)} once, and the models are then stored in the
 * SQLite database "litepal.db" of that context. Tables are made by DataSupport when first used.
 */
public class LitePal {
    private static SQLiteOpenHelper sHelper;

    public static void initialize(Context context) {
        sHelper = new SQLiteOpenHelper(context.getApplicationContext(), "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * The database; initialize must have been called.
     */
    public static SQLiteDatabase getDatabase() {
        if (sHelper == null) {
            throw new IllegalStateException("LitePal.initialize(Context) was not called");
        }
        return sHelper.getWritableDatabase();
    }
}
