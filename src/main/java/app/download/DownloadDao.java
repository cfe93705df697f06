/*
 * Keeps an SQLite record of downloaded videos, one row per (videoId, userId) pair, through the
 * shared DatabaseManager. Every method acquires the database, runs one statement or query, and
 * then releases it, so each acquire is matched by a release. Query results are turned into
 * DownloadVideo objects by fromCursor. DownloadThread writes a row here after a file has been
 * fully saved.
 */
package app.download;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseManager;
import app.user.UserStore;

import com.zallenia.reee.model.DownloadVideo;

import java.util.ArrayList;
import java.util.HashMap;

public class DownloadDao {

    private static final String TABLE_NAME = "table_down_video";

    /**
     * The composite key lets the same video be recorded once for each user. Together with INSERT
     * OR IGNORE in insert, a second insert for an existing pair is dropped without an error.
     */
    public static final String CREATE_TABLE_SQL = " create table if not exists " + TABLE_NAME
            + "(videoUrl text not NULL"
            + ","
            + "userId text not NULL"
            + ","
            + "videoId text not NULL,"
            + "primary key(videoId,userId)"
            + ")";

    /**
     * Reads only the row the cursor is currently on, so the caller must have positioned the
     * cursor. A column missing from the cursor is skipped and its field is left unset, which lets
     * this work with queries that select fewer columns.
     */
    public static DownloadVideo fromCursor(Cursor cursor) {
        DownloadVideo v = new DownloadVideo();
        int idCloumn = cursor.getColumnIndex("videoUrl");
        if (idCloumn != -1) {
            v.setVideoUrl(cursor.getString(idCloumn));
        }
        int videoIdCloumn = cursor.getColumnIndex("userId");
        if (videoIdCloumn != -1) {
            v.setUserId(cursor.getString(videoIdCloumn));
        }
        int videoIndex = cursor.getColumnIndex("videoId");
        if (videoIndex != -1) {
            v.setVideoId(cursor.getString(videoIndex));
        }
        return v;
    }

    public static void insert(String videoUrl, String userId, String videoId) {
        SQLiteDatabase db = DatabaseManager.getInstance().acquireDatabase();
        // Values are bound as parameters rather than joined into the SQL. A duplicate (videoId,
        // userId) pair leaves the existing row and its videoUrl unchanged.
        db.execSQL("INSERT OR IGNORE INTO " + TABLE_NAME + "("
                        + "videoUrl"
                        + ","
                        + "userId"
                        + ","
                        + "videoId"

                        + ") VALUES (?,?,?)",
                new String[]{videoUrl, userId, videoId});
        DatabaseManager.getInstance().releaseDatabase();
    }

    public static void deleteByVideoId(String videoId) {
        SQLiteDatabase db = DatabaseManager.getInstance().acquireDatabase();
        // Removes the video for every user who recorded it; deleteByVideoIdForCurrentUser limits
        // the delete to the signed-in user.
        db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE videoId=?", new String[]{videoId});
        DatabaseManager.getInstance().releaseDatabase();
    }


    public static void deleteAll() {

        SQLiteDatabase db = DatabaseManager.getInstance().acquireDatabase();
        // Deletes only rows whose videoUrl equals the literal "angle"; other rows stay.
        db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE videoUrl=?", new String[]{"angle"});
        DatabaseManager.getInstance().releaseDatabase();
    }
    public static void deleteByVideoIdForCurrentUser(String videoId) {
        SQLiteDatabase db = DatabaseManager.getInstance().acquireDatabase();
        // The user id comes from UserStore.getUser() when this is called, so a user must be signed
        // in.
        db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE videoId=? and userId=?", new String[]{videoId, UserStore.getUser().get_id()});
        DatabaseManager.getInstance().releaseDatabase();
    }

    /**
     * Clears the passed map first. When at least one row matches, the results go into a new map
     * keyed by videoId, and the passed map stays empty. Callers must therefore use the return
     * value. With no rows or an exception, the cleared passed map is returned.
     */
    public static HashMap<String, DownloadVideo> getVideosByUserId(String userId, HashMap<String, DownloadVideo> groupVideos) {
        groupVideos.clear();
        Cursor cursor = null;
        HashMap<String, DownloadVideo> posts = groupVideos;
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().acquireDatabase();
            cursor = db.rawQuery(
                    "select * from  " + TABLE_NAME + " where userId = ?",
                    new String[]{userId});
            if (cursor != null && cursor.moveToFirst()) {
                posts = new HashMap<String, DownloadVideo>();
                do {
                    DownloadVideo post = fromCursor(cursor);
                    // Appending "" turns a null videoId into the key "null" instead of a null key.
                    posts.put(post.getVideoId() + "", post);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The release comes after the finally block, so it also runs when the query threw and the
        // exception was caught.
        DatabaseManager.getInstance().releaseDatabase();
        return posts;
    }

    /**
     * Collects the videoId of every row across all users, so a video recorded by two users appears
     * twice. Returns an empty list when there are no rows or the query fails.
     */
    public static ArrayList<String> getAllVideoIds() {
        Cursor cursor = null;
        ArrayList<String> posts = new ArrayList<>();
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().acquireDatabase();
            cursor = db.rawQuery(
                    "select * from " + TABLE_NAME,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int videoId = cursor.getColumnIndex("videoId");
                    if (videoId != -1) {
                        posts.add(cursor.getString(videoId));
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        DatabaseManager.getInstance().releaseDatabase();
        return posts;
    }

}
