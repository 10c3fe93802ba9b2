/*
 * Stores favourite videos in one SQLite table and reads them back. Rows are added with
 * caller-built ContentValues, checked or deleted by id, and read back as a list of ItemMostView.
 * Every method opens the writable database on its own.
 */
package com.example.favorite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.example.item.ItemMostView;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this value runs onUpgrade, which drops the table with all its rows and creates it
     * again empty.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "favoritevideo.db";
    public static final String TABLE_FAVOURITE_NAME = "favourite";

    public static final String KEY_ID = "id";
    public static final String KEY_TITLE = "title";
    public static final String KEY_IMAGE = "image";
    /**
     * The column is named "rate" but holds the value passed to setViewC when read back.
     */
    public static final String KEY_VIEW = "rate";
    public static final String KEY_TYPE = "type";
    public static final String KEY_PID = "playid";
    public static final String KEY_TIME = "time";
    public static final String KEY_CNAME = "cname";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is INTEGER and every other column is TEXT; with no key or unique constraint, the same
        // id can be stored twice, and removeFavouriteById then deletes all such rows.
        String CREATE_FAV_TABLE = "CREATE TABLE " + TABLE_FAVOURITE_NAME + "("
                + KEY_ID + " INTEGER," + KEY_TITLE
                + " TEXT," + KEY_IMAGE + " TEXT,"
                + KEY_VIEW + " TEXT,"
                + KEY_TYPE + " TEXT,"
                + KEY_PID + " TEXT,"
                + KEY_TIME + " TEXT,"
                + KEY_CNAME + " TEXT" + ")";
        db.execSQL(CREATE_FAV_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVOURITE_NAME);
        onCreate(db);
    }

    public boolean getFavouriteById(String idItem) {
        SQLiteDatabase db = this.getWritableDatabase();
        boolean rowExist = false;
        try {
            // The id is bound as a parameter; the result is true if at least one row matches.
            Cursor cursor = db.rawQuery("SELECT " + KEY_ID + " FROM " + TABLE_FAVOURITE_NAME + " WHERE " + KEY_ID + "=? ", new String[]{idItem});
            if (cursor.moveToFirst())
                rowExist = true;
            else
                rowExist = false;

            cursor.close();
            db.close();
        } catch (IllegalArgumentException ex) {
            // On this exception the method returns false.
            Log.d("", "IllegalArgumentException");
        }
        return rowExist;
    }

    public void removeFavouriteById(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM  " + TABLE_FAVOURITE_NAME + "  WHERE " + KEY_ID + " = ?", new Object[]{id});
        db.close();
    }

    /**
     * tableName and nullColumnHack go straight to insert, which returns the new row ID, or -1 if
     * the insert fails.
     */
    public long addFavourite(String tableName, ContentValues cv, String nullColumnHack) {
        SQLiteDatabase db = this.getWritableDatabase();
        long id = db.insert(tableName, nullColumnHack, cv);
        return id;
    }

    public ArrayList<ItemMostView> getFavourite() {
        ArrayList<ItemMostView> arr = new ArrayList<ItemMostView>();
        SQLiteDatabase db = this.getWritableDatabase();
        // Columns are looked up by name with getColumnIndexOrThrow, so their order in the table
        // does not matter; id is read back as a string.
        Cursor cursor = db.rawQuery("SELECT * "
                + " FROM " + TABLE_FAVOURITE_NAME, null);

        // An empty table gives an empty list.
        if (cursor.moveToFirst()) {
            do {
                ItemMostView item = new ItemMostView();
                item.setId(cursor.getString(cursor.getColumnIndexOrThrow(KEY_ID)));
                item.setVideoName(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TITLE)));
                item.setImageUrl(cursor.getString(cursor.getColumnIndexOrThrow(KEY_IMAGE)));
                item.setViewC(cursor.getString(cursor.getColumnIndexOrThrow(KEY_VIEW)));
                item.setType(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TYPE)));
                item.setVideoId(cursor.getString(cursor.getColumnIndexOrThrow(KEY_PID)));
                item.setDuration(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TIME)));
                item.setCategoryName(cursor.getString(cursor.getColumnIndexOrThrow(KEY_CNAME)));
                arr.add(item);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return arr;

    }
}
