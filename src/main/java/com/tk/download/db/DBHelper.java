/*
 * Opens the SQLite file down.db at schema version 1 and creates the single thread_info table that
 * the DAO reads and writes.
 */
package com.tk.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    /** 数据库名 **/
    private static final String DB_NAME = "down.db";

    /** 版本号 **/
    private static final int VERSION = 1;

    /** 建表语句 **/
    private static final String SQL_CREATE = "create table if not exists thread_info(_id integer,thread_id integer," +
            "url text,fileLength integer,state integer,fileName text,type integer,extraInfo text)";
    private static final String SQL_DROP = "drop table if exists thread_info";

    public DBHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE);
    }

    /**
     * Drops the table and recreates it, so every saved row is lost whenever VERSION is raised.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(SQL_DROP);
        db.execSQL(SQL_CREATE);
    }

}
