/*
 * Keeps two SQLite tables behind synchronized methods. offer appends a batch, peek reads the
 * oldest, and delete removes it by the id peek returned, so a caller that peeks, handles and then
 * deletes works through the batches in insertion order. Single events pile up through saveEvents,
 * come back oldest first from getEvents and are wiped by clearEvents. The locks are per instance,
 * so calls only exclude each other when they share one CountlyDB.
 */
package com.zallenia.reee.statistic;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zallenia.reee.application.MyApplication;

import java.util.ArrayList;

/**
 * Stores the statistics on disk: "connections" holds the batches waiting to be sent (oldest
 * first, each marked when it is a sign-up batch), "events" the single events not yet put into a
 * batch.
 */
public class CountlyDB extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "countly";
    public static final int DATABASE_VERSION = 1;
    public static final String CONNECTIONS_TABLE = "connections";
    public static final String EVENTS_TABLE = "events";

    /**
     * Opens with the application context from MyApplication, so callers pass none. The database
     * file is created on the first getReadableDatabase or getWritableDatabase call.
     */
    public CountlyDB() {
        super(MyApplication.getAppContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT never reuses a deleted id, so ordering by ID keeps insertion order. SIGNUP
        // is 0 when not given.
        db.execSQL("CREATE TABLE " + CONNECTIONS_TABLE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, CONNECTION TEXT NOT NULL, SIGNUP INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE " + EVENTS_TABLE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, EVENT TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The oldest waiting batch as {id, data, signup ("1" for a sign-up batch)}; all are null when
     * nothing waits.
     */
    public synchronized String[] peek() {
        String[] result = new String[3];
        // Ordered by ID ascending with a limit of "1", the query reads only the oldest row.
        Cursor cursor = getReadableDatabase().query(CONNECTIONS_TABLE, new String[]{"ID", "CONNECTION", "SIGNUP"},
                null, null, null, null, "ID ASC", "1");
        try {
            if (cursor.moveToFirst()) {
                // All three columns are read as strings, so the ID and SIGNUP integers arrive as
                // text such as "7" and "0".
                result[0] = cursor.getString(0);
                result[1] = cursor.getString(1);
                result[2] = cursor.getString(2);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public synchronized void offer(String data, boolean signup) {
        // CONNECTION is NOT NULL, so a null batch is dropped here instead of being inserted.
        if (data == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("CONNECTION", data);
        values.put("SIGNUP", signup ? 1 : 0);
        getWritableDatabase().insert(CONNECTIONS_TABLE, null, values);
    }

    public synchronized void delete(String id) {
        // id is the text from the first slot of peek's result; an id with no matching row deletes
        // nothing.
        getWritableDatabase().delete(CONNECTIONS_TABLE, "ID = ?", new String[]{id});
    }

    public synchronized boolean isEmpty() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + CONNECTIONS_TABLE, null);
        try {
            // COUNT(*) returns one row, so the result rests on the count; a missing row is also
            // treated as empty.
            return !cursor.moveToFirst() || cursor.getInt(0) == 0;
        } finally {
            cursor.close();
        }
    }

    public synchronized ArrayList<String> getEvents() {
        ArrayList<String> events = new ArrayList<String>();
        Cursor cursor = getReadableDatabase().query(EVENTS_TABLE, new String[]{"EVENT"},
                null, null, null, null, "ID ASC");
        try {
            while (cursor.moveToNext()) {
                // Rows come in ID order, so the list starts with the oldest event.
                events.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    public synchronized void saveEvents(String event) {
        ContentValues values = new ContentValues();
        values.put("EVENT", event);
        // Each call adds exactly one row.
        getWritableDatabase().insert(EVENTS_TABLE, null, values);
    }

    public synchronized void clearEvents() {
        // Deletes every event row at once; new events keep getting higher ids.
        getWritableDatabase().delete(EVENTS_TABLE, null, null);
    }
}
