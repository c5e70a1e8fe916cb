package com.alvifen.quranemajeedapp.org.ibneabbas.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The user's own database (notes and collection items). It has its own file, so the rebuild of
 * the Quran database in Splash leaves it untouched.
 */
public class UserDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "userdata.db";
    private static final int DATABASE_VERSION = 1;

    public UserDatabaseHelper(Context context) {
        // The application context keeps an activity that was passed in from being held by the
        // helper.
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The primary key gives one row per ayah, which the update-then-insert in NotesTextService
        // relies on.
        db.execSQL("CREATE TABLE notes (surahnumber INTEGER NOT NULL, ayahnumber INTEGER NOT NULL, "
                + "note TEXT, category TEXT, heading TEXT, surahname TEXT, markedwords TEXT, "
                + "PRIMARY KEY (surahnumber, ayahnumber))");
        db.execSQL("CREATE TABLE collectionitem (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "collectionname TEXT NOT NULL, type INTEGER, surahnumber INTEGER, ayahnumber INTEGER, "
                + "surahlocation INTEGER, parahnumber INTEGER, parahlocation INTEGER)");
    }

    /**
     * With this empty, raising DATABASE_VERSION changes no table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
