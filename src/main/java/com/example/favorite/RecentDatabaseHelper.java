/*
 * Opens the recentvideo.db SQLite file, which holds one table of recently viewed videos using
 * DatabaseHelper's column names. getFavouriteByIdRecent checks whether an id is present, and
 * addFavouriteRecent inserts a row.
 */
package com.example.favorite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The recently viewed videos, one table with the same columns as DatabaseHelper's favourites.
 */
public class RecentDatabaseHelper extends SQLiteOpenHelper {

    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "recentvideo.db";
    public static final String TABLE_RECENT_NAME = "recentfavourite";

    public RecentDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no primary key or unique constraint, so it accepts the same id more than
        // once.
        db.execSQL("CREATE TABLE " + TABLE_RECENT_NAME + "("
                + DatabaseHelper.KEY_ID + " INTEGER," + DatabaseHelper.KEY_TITLE
                + " TEXT," + DatabaseHelper.KEY_IMAGE + " TEXT,"
                + DatabaseHelper.KEY_VIEW + " TEXT,"
                + DatabaseHelper.KEY_TYPE + " TEXT,"
                + DatabaseHelper.KEY_PID + " TEXT,"
                + DatabaseHelper.KEY_TIME + " TEXT,"
                + DatabaseHelper.KEY_CNAME + " TEXT" + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // On any version change the table is dropped and rebuilt, losing its rows.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECENT_NAME);
        onCreate(db);
    }

    /**
     * Returns true when at least one row has this id.
     */
    public boolean getFavouriteByIdRecent(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT " + DatabaseHelper.KEY_ID + " FROM " + TABLE_RECENT_NAME + " WHERE " + DatabaseHelper.KEY_ID + "=?", new String[]{id});
        // moveToFirst returns true only when the query found at least one row.
        boolean rowExist = cursor.moveToFirst();
        cursor.close();
        // The database is closed after the check, so the next call to either method opens it
        // again.
        db.close();
        return rowExist;
    }

    /**
     * Returns the new row id, or -1 when the insert fails, as SQLiteDatabase.insert does;
     * tableName lets the caller pick the table.
     */
    public long addFavouriteRecent(String tableName, ContentValues cv, String nullColumnHack) {
        return this.getWritableDatabase().insert(tableName, nullColumnHack, cv);
    }
}
