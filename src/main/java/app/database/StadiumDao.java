/*
 * Keeps a per-user count of entries and a last-entry timestamp for each stadium in one SQLite
 * table, keyed by the stadium and user pair. recordEnter adds one visit for the signed-in user,
 * syncRecords merges a list of records into the table, and the query methods read rows back as a
 * list or as a map keyed by stadiumId. Every public method except queryStadium acquires the
 * database from DatabaseManager and releases it when done. queryStadium takes the caller's handle
 * and releases nothing, so it is meant to run inside another method's acquire and release span, as
 * syncRecords does.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zallenia.reee.model.StadiumForDB;

import app.db.DatabaseManager;
import app.user.UserStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StadiumDao {
    /**
     * The composite primary key allows one row per stadium per user; both counters default to 0,
     * so inserting only the key columns creates a zero row for recordEnter to increment.
     */
    public static final String CREATE_TABLE_SQL = " create table if not exists "
            + "table_stadium"
            + "("
            + "stadiumId" + " text not NULL,"
            + "userId" + " text not NULL,"
            + "enterTimes" + " integer default 0 ,"
            + "lastEnter" + " double default 0,"
            + "primary key(" + "stadiumId" + "," + "userId" + ")"
            + ")";

    /**
     * Never returns null: if there are no rows the list is empty, and if an exception occurs, any
     * rows already read are kept.
     */
    public static List<StadiumForDB> queryStadiumsByUser(String userId) {
        Cursor cursor = null;
        List<StadiumForDB> list = new ArrayList<>();
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().acquireDatabase();
            String tableName = "table_stadium";
            String sql = "select * from " + tableName + " where " + "userId" + " = ?";

            cursor = db.rawQuery(sql, new String[]{userId});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    StadiumForDB stadiumForDB = readStadium(cursor);
                    list.add(stadiumForDB);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            // The release sits in finally so that each acquire is paired with a release even when
            // the query throws.
            DatabaseManager.getInstance().releaseDatabase();
        }
        return list;
    }


    /**
     * 查询 常去球场（enterTimes统计次数进行排序）
     */
    public static HashMap<String, StadiumForDB> queryTopByEnterTimes(String userId) {
        // At most 100 rows, those with the highest enterTimes; null comes back when the user has
        // no rows.
        String sql = "select * from " + "table_stadium" + " where " + "userId" + " = ?"
                + " order by " + "enterTimes" + " desc limit 100";
        return queryStadiumMap(userId, sql, null);
    }


    /**
     * 查询 最近球场（lastEnter根据保存的时间戳进行排序）
     */
    public static HashMap<String, StadiumForDB> queryRecentByLastEnter(String userId) {
        // At most 100 rows, those with the largest lastEnter timestamps; null comes back when the
        // user has no rows.
        String sql = "select * from " + "table_stadium" + " where " + "userId" + " = ?"
                + " order by " + "lastEnter" + " desc limit 100";
        return queryStadiumMap(userId, sql, null);
    }

    /**
     * 记录/更新 球场的状态
     * （enterTimes 增加一）（lastEnter 更新为当前时间戳）
     */
    public static void recordEnter(String stadiumId) {
        // With no signed-in user there is no userId for the key, so nothing is recorded.
        if (UserStore.getUser() == null) {
            return;
        }
        String userId = UserStore.getUser().get_id();
        SQLiteDatabase db = DatabaseManager.getInstance().acquireDatabase();

        // The long division drops milliseconds before widening to double, so 12345 ms is stored as
        // 12.0 seconds.
        double currentStamp = System.currentTimeMillis() / 1000;
        // The INSERT OR IGNORE guarantees the row exists, so the UPDATE below always finds it: a
        // first entry ends with enterTimes 1 and each later entry adds 1.
        db.execSQL("INSERT OR IGNORE INTO " + "table_stadium" +
                "(" + "stadiumId" + "," + "userId" + ") VALUES (?,?)", new String[]{stadiumId, userId});
        db.execSQL("UPDATE " + "table_stadium" + " SET " + "enterTimes" + " = " + "enterTimes" + "+1,"
                        + "lastEnter" + " = ?" + " WHERE " + "stadiumId" + " = ? and " + "userId" + "=?"
                , new String[]{"" + currentStamp, stadiumId, userId});

        DatabaseManager.getInstance().releaseDatabase();
    }

    /**
     * The map passed in is returned unchanged when there are no rows or the query fails before the
     * first row; otherwise a new map replaces it. Keys are built as "" + stadiumId, so a null id
     * becomes the key "null".
     */
    public static HashMap<String, StadiumForDB> queryStadiumMap(String userId, String sql, HashMap<String, StadiumForDB> hashMap) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = DatabaseManager.getInstance().acquireDatabase();
            cursor = db.rawQuery(sql, new String[]{userId});
            if (cursor != null && cursor.moveToFirst()) {
                hashMap = new HashMap<>();
                do {
                    StadiumForDB stadiumForDB = readStadium(cursor);
                    hashMap.put("" + stadiumForDB.getStadiumId(), stadiumForDB);
                } while (cursor.moveToNext());

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            DatabaseManager.getInstance().releaseDatabase();
        }
        return hashMap;
    }


    /**
     * 公共方法 从查询返回的cursor中解析出StadiumForDB
     */
    public static StadiumForDB readStadium(Cursor cursor) {
        // Each column is looked up by name and copied only when it is present: enterTimes goes to
        // regular and lastEnter to recent. Missing columns leave the defaults of StadiumForDB.
        StadiumForDB stadiumForDB = new StadiumForDB();
        int index = cursor.getColumnIndex("stadiumId");
        if (index != -1) {
            stadiumForDB.setStadiumId(cursor.getString(index));
        }
        index = cursor.getColumnIndex("enterTimes");
        if (index != -1) {
            stadiumForDB.setRegular(cursor.getInt(index));
        }
        index = cursor.getColumnIndex("lastEnter");
        if (index != -1) {
            stadiumForDB.setRecent(cursor.getDouble(index));
        }
        return stadiumForDB;
    }

    /**
     * 将记录合并到本地表：不存在则插入，本地 enterTimes 较小则更新
     */
    public static void syncRecords(List<StadiumForDB> records) {
        // Expects a signed-in user, because getUser() is dereferenced here without a check.
        SQLiteDatabase db = DatabaseManager.getInstance().acquireDatabase();
        String userId = UserStore.getUser().get_id();
        for (int i = 0; i < records.size(); i++) {
            StadiumForDB stadiumForDB = records.get(i);
            // The lookup reuses this method's handle, so no extra acquire or release happens per
            // record.
            StadiumForDB temp = queryStadium(stadiumForDB.getStadiumId(), userId, db);
            if (temp != null) {
                // Only enterTimes is raised and lastEnter is left as it is. For example, a local 3
                // against an incoming 5 becomes 5, while a local 5 against an incoming 3 stays 5.
                if (temp.getRegular() < stadiumForDB.getRegular()) {
                    db.execSQL("UPDATE " + "table_stadium" + " SET " + "enterTimes" + " = ?"
                                    + "WHERE "
                                    + "stadiumId" + " = ? and "
                                    + "userId" + "=?"
                            , new String[]{"" + stadiumForDB.getRegular(),
                                    stadiumForDB.getStadiumId(), userId});
                }

            } else {
                // Records with no local row are copied in whole, including the incoming count and
                // timestamp.
                db.execSQL("INSERT INTO " + "table_stadium" +
                                "(" + "stadiumId" +
                                "," + "userId" +
                                "," + "enterTimes" +
                                "," + "lastEnter" +
                                ") VALUES (?,?,?,?)"
                        , new String[]{stadiumForDB.getStadiumId(), userId,
                                "" + stadiumForDB.getRegular(),
                                "" + stadiumForDB.getRecent()});
            }
        }
        DatabaseManager.getInstance().releaseDatabase();
    }

    /**
     * 根据stadiumId和userId查询Stadium
     */
    public static StadiumForDB queryStadium(String stadiumId, String userId, SQLiteDatabase db) {
        // Returns the first matching row or null; the cursor is closed here but the database
        // handle stays with the caller.
        Cursor cursor = null;
        StadiumForDB stadiumForDB = null;
        try {
            String tableName = "table_stadium";
            String condition = " where " + "userId" + " = ? and " + "stadiumId" + "= ?";
            String sql = "select * from " + tableName + condition;
            cursor = db.rawQuery(sql, new String[]{userId, stadiumId});
            if (cursor != null && cursor.moveToFirst()) {
                stadiumForDB = readStadium(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return stadiumForDB;
    }
}
