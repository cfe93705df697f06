/*
 * Keeps one JSON parameter string per notice id in the SQLite table table_notice, tagged with the
 * current user's id. Every acquireDatabase on the shared DatabaseManager is paired with a
 * releaseDatabase. Saving inserts a row and then updates it. Reading returns the first matching
 * row's value, or null.
 */
package app.notice;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import app.db.DatabaseManager;
import app.user.UserStore;

public class NoticeDbTool {

    public static final String createTableSql = " create table if not exists " + "table_notice" +
            " ( _id integer primary key autoincrement," +
            "noticeId text," +
            "title text," +
            "type integer," +
            "createTime  integer," +
            "parameterJson text, " +
            "user_id text, " +
            "status integer )";

    /**
     * A null or empty notice id returns before the database is touched.
     */
    public static void saveParameterJson(String noticeId, String parameterJson) {
        if (TextUtils.isEmpty(noticeId)) return;
        String userId = UserStore.getUser().get_id();
        // A null or empty user id is stored as "" instead.
        userId = TextUtils.isEmpty(userId) ? "" : userId;

        SQLiteDatabase database = DatabaseManager.getInstance().acquireDatabase();
        String insertSql = "INSERT OR IGNORE INTO table_notice(noticeId,parameterJson,user_id) VALUES (?,?,?)";
        database.execSQL(insertSql, new String[]{noticeId, parameterJson, userId});

        // The update rewrites parameterJson and user_id on every row with this noticeId, so a row
        // that was already there also gets the new values.
        String updateSql = "UPDATE table_notice SET parameterJson = ?,user_id = ? WHERE noticeId = ?";
        database.execSQL(updateSql, new String[]{parameterJson, userId,noticeId});

        DatabaseManager.getInstance().releaseDatabase();
    }

    public static String queryParameterJson(String noticeId) {
        String parameterJson = null;
        Cursor cursor = null;
        try {
            cursor = DatabaseManager.getInstance().acquireDatabase().rawQuery("select * from table_notice where noticeId = ?", new String[]{noticeId});
            // Only the first matching row is read. With no row, or on an exception, null is
            // returned.
            if (cursor != null && cursor.moveToFirst()) {
                int parameterJsonIndex = cursor.getColumnIndex("parameterJson");
                parameterJson = cursor.getString(parameterJsonIndex);
            }
        } catch (Exception e) {
            Log.e("NOticeDbTool", "queryNoticeByStadiumId error:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Releasing in finally keeps the acquire balanced even when the query throws.
            DatabaseManager.getInstance().releaseDatabase();
        }
        return parameterJson;
    }
}
