/*
 * Opens the local SQLite database ls.db at version 1 with one person table. On the first read-only
 * open in the process, it creates a directory on external storage and points SQLite's
 * temporary-file directory there.
 */
package com.pelmevia.seller.view;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;

public class DBOpenHelper extends SQLiteOpenHelper {
    private static boolean mainTmpDirSet = false;
    private static final String DBNAME = "ls.db";
    private static final int DBVERSION = 1;

    public DBOpenHelper(Context context) {
        super(context, DBNAME, null, DBVERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE person (personid integer primary key autoincrement, name varchar(20), amount integer)";
        db.execSQL(sql);
    }

    /**
     * Any version change drops person with all its rows and recreates it empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        db.execSQL("DROP TABLE IF EXISTS person");
        onCreate(db);
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        // 首次打开时设置临时文件目录
        if (!mainTmpDirSet) {
            boolean isOk = new File("/storage/emulated/0/baidu/tempdata/ls.db").mkdirs();
            Log.d("ahang", "" + isOk);
            super.getReadableDatabase().execSQL("PRAGMA temp_store_directory = '/storage/emulated/0/baidu/tempdata/ls.db'");
            mainTmpDirSet = true;
        }
        return super.getReadableDatabase();
    }
}
