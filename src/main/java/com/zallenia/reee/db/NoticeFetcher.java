/*
 * Stores notices per user in one SQLite table, keyed by notice id and user id, with the whole
 * notice kept as Gson JSON beside its own createTime and isRead columns. Every method opens
 * through open(), which also creates the table, and releases the database in finally, so each call
 * is one acquire and release pair on DatabaseManager. Errors are printed and swallowed, and
 * callers get no signal beyond what load returns.
 */
package com.zallenia.reee.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.zallenia.reee.model.Notice;

import java.util.ArrayList;
import java.util.List;

import app.db.DatabaseManager;

/**
 * The user's notices kept on the device, newest first, each with a read flag. A notice stored again
 * keeps its read flag.
 */
public class NoticeFetcher {

    private static final String TABLE = "table_notice";

    /**
     * The composite primary key lets the same notice id exist once for each user, and isRead
     * defaults to 0, so a newly inserted notice counts as unread.
     */
    private static final String CREATE_TABLE_SQL = "create table if not exists " + TABLE + "("
            + "noticeId text not NULL,"
            + "userId text not NULL,"
            + "createTime integer default 0,"
            + "isRead integer default 0,"
            + "json text,"
            + "primary key(noticeId,userId))";

    /**
     * Runs the create statement on every open, so the table exists before any read or write
     * without a separate setup step.
     */
    private static SQLiteDatabase open() {
        SQLiteDatabase db = DatabaseManager.getInstance().acquireDatabase();
        db.execSQL(CREATE_TABLE_SQL);
        return db;
    }

    public static void save(String userId, List<Notice> notices) {
        Gson gson = new Gson();
        try {
            SQLiteDatabase db = open();
            for (Notice notice : notices) {
                ContentValues values = new ContentValues();
                values.put("noticeId", notice.get_id());
                values.put("userId", userId);
                // A missing createTime is stored as 0, which puts that notice last in load's
                // createTime-descending order.
                values.put("createTime", notice.getCreateTime() == null ? 0 : notice.getCreateTime().getTime());
                values.put("json", gson.toJson(notice));
                // Update first and insert only when no row matched; isRead is never put into the
                // values, so an existing row keeps its flag and a new row takes the column
                // default.
                if (db.update(TABLE, values, "noticeId = ? and userId = ?", new String[]{notice.get_id(), userId}) == 0) {
                    db.insert(TABLE, null, values);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().releaseDatabase();
        }
    }

    /**
     * Sets isRead to 1 for each listed notice of this user; an id with no row is passed over,
     * since its update just matches nothing.
     */
    public static void markRead(String userId, List<Notice> notices) {
        try {
            SQLiteDatabase db = open();
            ContentValues values = new ContentValues();
            values.put("isRead", 1);
            for (Notice notice : notices) {
                db.update(TABLE, values, "noticeId = ? and userId = ?", new String[]{notice.get_id(), userId});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().releaseDatabase();
        }
    }

    public static void delete(String userId, List<Notice> notices) {
        try {
            SQLiteDatabase db = open();
            for (Notice notice : notices) {
                // Rows are removed one at a time, so if a delete throws, the ones before it stay
                // deleted.
                db.delete(TABLE, "noticeId = ? and userId = ?", new String[]{notice.get_id(), userId});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance().releaseDatabase();
        }
    }

    /**
     * The user's notices, newest first; empty on error, never null.
     */
    public static ArrayList<Notice> load(String userId) {
        ArrayList<Notice> notices = new ArrayList<>();
        Gson gson = new Gson();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = open();
            cursor = db.rawQuery("select json from " + TABLE + " where userId = ? order by createTime desc", new String[]{userId});
            while (cursor.moveToNext()) {
                // If a stored JSON fails to parse, the loop stops and the notices added before it
                // are still returned.
                notices.add(gson.fromJson(cursor.getString(0), Notice.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DatabaseManager.getInstance().releaseDatabase();
        }
        return notices;
    }
}
