/*
 * Implements the download-record store over the thread_info table through DBHelper. Each method is
 * synchronized on the DAO instance, opens the database, runs one parameterized statement or query,
 * closes the cursor and database, and returns, so no connection is kept between calls. Query rows
 * are copied column by column into new ThreadInfo objects. Deletes and state updates touch a row
 * only when thread id, url and file name all match.
 */
package com.tk.download.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tk.download.bean.ThreadInfo;

import java.util.ArrayList;
import java.util.List;

public class ThreadDaoImpl implements ThreadDao {

    /**
     * Built once per DAO; SQLiteOpenHelper does not open the file until getWritableDatabase is
     * called inside each method.
     */
    private DBHelper mHelper = null;

    public ThreadDaoImpl(Context context) {
        mHelper = new DBHelper(context);
    }

    @Override
    public synchronized void insertThread(ThreadInfo threadInfo) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // _id is not in the column list, so it stays NULL; ordering in the list queries uses the
        // implicit rowid instead.
        String sql = "insert into thread_info(thread_id,url,fileLength,state,fileName,type,extraInfo) values (?,?,?,?,?,?,?)";
        Object[] bindArgs = {threadInfo.getId(), threadInfo.getUrl(),threadInfo.getFileLength(),
                threadInfo.getState(),threadInfo.getFileName(),threadInfo.getType(),threadInfo.getExtraInfo()};
        db.execSQL(sql, bindArgs);
        // Closing after every call means the next method reopens through the helper; synchronized
        // keeps other threads using this same instance from running between open and close.
        db.close();
    }


    @Override
    public synchronized void deleteThread(String url, int threadId,String fileName) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        String sql = "delete from thread_info where thread_id = ? and url = ? and fileName = ?";
        Object[] bindArgs = { threadId, url,fileName };
        db.execSQL(sql, bindArgs);
        db.close();
    }

    @Override
    public synchronized void updateThread(String url, int threadId, String fileName,int threadState) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // Only state changes; a call that matches no row updates nothing without error, so the row
        // must have been inserted first.
        String sql = "update thread_info set  state = ? where thread_id = ? and url = ? and fileName = ?";
        Object[] bindArgs = {threadState, threadId, url,fileName };
        db.execSQL(sql, bindArgs);
        db.close();
    }

    @Override
    public synchronized ThreadInfo getThreadsByUrl(String url) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from thread_info where url = ?",
                new String[] { url });
        ThreadInfo thread = null;
        // If several rows share the url, each one overwrites thread, so the last row the cursor
        // returns wins; with no match the result stays null.
        while (cursor.moveToNext()) {
            thread = new ThreadInfo();
            thread.setId(cursor.getInt(cursor.getColumnIndex("thread_id")));
            thread.setUrl(cursor.getString(cursor.getColumnIndex("url")));
            thread.setFileLength(cursor.getInt(cursor.getColumnIndex("fileLength")));
            thread.setState(cursor.getInt(cursor.getColumnIndex("state")));
            thread.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
            thread.setType(cursor.getInt(cursor.getColumnIndex("type")));
            thread.setExtraInfo(cursor.getString(cursor.getColumnIndex("extraInfo")));
        }
        cursor.close();
        db.close();
        return thread;
    }

    @Override
    public synchronized ThreadInfo getThreadsByFileName(String fileName) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from thread_info where fileName = ?",
                new String[] { fileName });
        ThreadInfo thread = null;
        while (cursor.moveToNext()) {
            thread = new ThreadInfo();
            thread.setId(cursor.getInt(cursor.getColumnIndex("thread_id")));
            thread.setUrl(cursor.getString(cursor.getColumnIndex("url")));
            thread.setFileLength(cursor.getInt(cursor.getColumnIndex("fileLength")));
            thread.setState(cursor.getInt(cursor.getColumnIndex("state")));
            thread.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
            thread.setType(cursor.getInt(cursor.getColumnIndex("type")));
            thread.setExtraInfo(cursor.getString(cursor.getColumnIndex("extraInfo")));
        }
        cursor.close();
        db.close();
        return thread;
    }

    @Override
    public synchronized List<ThreadInfo> getAllThreads() {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // Empty argument array because the query has no placeholders; descending rowid puts later
        // inserts first, and an empty table yields an empty list rather than null.
        Cursor cursor = db.rawQuery("select * from thread_info order by rowid desc",
                new String[] { });
        List<ThreadInfo> list = new ArrayList<>();
        ThreadInfo tmp;
        while (cursor.moveToNext()) {
            tmp = new ThreadInfo();
            tmp.setId(cursor.getInt(cursor.getColumnIndex("thread_id")));
            tmp.setUrl(cursor.getString(cursor.getColumnIndex("url")));
            tmp.setFileLength(cursor.getInt(cursor.getColumnIndex("fileLength")));
            tmp.setState(cursor.getInt(cursor.getColumnIndex("state")));
            tmp.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
            tmp.setType(cursor.getInt(cursor.getColumnIndex("type")));
            tmp.setExtraInfo(cursor.getString(cursor.getColumnIndex("extraInfo")));
            list.add(tmp);
        }
        cursor.close();
        db.close();
        return list;
    }

    @Override
    public synchronized List<ThreadInfo> getAllContinueThreads() {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // Keeps only rows with state 1, bound as text; the integer column's numeric affinity lets
        // '1' match a stored 1.
        Cursor cursor = db.rawQuery("select * from thread_info where state = ? " +
                        " order by rowid desc",
                new String[] { "1" });
        List<ThreadInfo> list = new ArrayList<>();
        ThreadInfo tmp;
        while (cursor.moveToNext()) {
            tmp = new ThreadInfo();
            tmp.setId(cursor.getInt(cursor.getColumnIndex("thread_id")));
            tmp.setUrl(cursor.getString(cursor.getColumnIndex("url")));
            tmp.setFileLength(cursor.getInt(cursor.getColumnIndex("fileLength")));
            tmp.setState(cursor.getInt(cursor.getColumnIndex("state")));
            tmp.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
            tmp.setType(cursor.getInt(cursor.getColumnIndex("type")));
            tmp.setExtraInfo(cursor.getString(cursor.getColumnIndex("extraInfo")));
            list.add(tmp);
        }
        cursor.close();
        db.close();
        return list;
    }

    @Override
    public synchronized boolean isExists(String url, int threadId, String fileName) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(
                "select * from thread_info where url = ? and thread_id = ? and fileName = ?",
                new String[] { url, threadId + "", fileName });
        boolean b = cursor.moveToNext();
        cursor.close();
        db.close();
        return b;
    }

    /**
     * 获取当前下载个数
     */
    @Override
    public synchronized int getOnDownNum() {
        int num = 0;
        try {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            // count(*) always returns exactly one row, so the loop body runs once, reading the
            // count and closing cursor and database.
            Cursor cursor = db.rawQuery("select count(*) from thread_info where state in (?,?)",
                    new String[] { "1","2" });
            while (cursor.moveToNext()) {
                num = cursor.getInt(0);
                cursor.close();
                db.close();
            }
        } catch (Exception e) {

            // Any failure, including being unable to open the database, is printed and the method
            // returns 0.
            e.printStackTrace();
        }

        return num;
    }
}
