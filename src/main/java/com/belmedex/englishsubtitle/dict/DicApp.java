/*
 * Opens the dictionary SQLite database through the DaoMaster dev helper and keeps one DaoSession
 * for callers. The constructor opens the database writable right away.
 */
package com.belmedex.englishsubtitle.dict;

import android.content.Context;

import com.belmedex.englishsubtitle.dict.entities.DaoMaster;
import com.belmedex.englishsubtitle.dict.entities.DaoSession;

public class DicApp {
    public static final boolean ENCRYPTED = false;
    public static String secret = "YOUR_SECRET";
    private DaoSession daoSession;
    private static final String DATABASE_NAME = "dic_vocabulary.sqlite";


    public DicApp(Context context) {
        // The database file name is fixed, so every DicApp instance opens the same file.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DATABASE_NAME);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
        daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
