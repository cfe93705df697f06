/*
 * Stores JSON messages per user in table_message and reads them back as event objects. saveMessage
 * inserts one row stamped with the current user and time; the two query methods fetch that user's
 * newest 100 rows of one message type and decode each row's JSON with Gson. Every access borrows
 * the shared connection from DatabaseManager and hands it back afterwards.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import app.event.CommentListEvent;
import app.event.NoticeListEvent;
import app.user.UserStore;

import java.util.ArrayList;
import java.util.List;

public class MessageDao {
  /**
   * The key (userId, message) makes the same text for the same user a duplicate; the plain INSERT
   * in saveMessage then fails, and the error is only logged.
   */
  public static final String CREATE_MESSAGE_TABLE =
      " create table if not exists "
          + "table_message"
          + "(message text not NULL,"
          + "userId text not NULL,"
          + "messageType integer default 0,"
          + "saveTime double default 0,"
          + "primary key(userId,message)"
          + ")";

  public static void saveMessage(String message, int messageType) {
    SQLiteDatabase database = DatabaseManager.getInstance().acquireDatabase();
    String userId = UserStore.getUser().getId();
    // Integer division happens before widening, so the stamp is whole seconds, e.g. 12345678 ms
    // becomes 12345.0.
    double saveTime = System.currentTimeMillis() / 1000;
    try {
      database.execSQL("INSERT INTO "
          + "table_message"
              + " (message,userId,messageType,saveTime) VALUES (?,?,?,?)",
          new String[] { message, userId, "" + messageType, "" + saveTime });
    } catch (Exception e) {
      Log.e("DBError", e.getMessage());
    } finally {
      DatabaseManager.getInstance().releaseDatabase();
    }
  }

  /**
   * Returns null without touching the database when the user has no id; otherwise returns a list,
   * which is empty if the query fails.
   */
  public static List<CommentListEvent> queryMessagesByType(int type) {
    List<CommentListEvent> messages = new ArrayList<>();
    String userId = UserStore.getUser().getId();
    if (TextUtils.isEmpty(userId)) {
      return null;
    }
    Cursor cursor = null;
    try {
      cursor = DatabaseManager.getInstance()
          .acquireDatabase()
          .rawQuery("select * from " + "table_message" +
              " where userId = ? and messageType = ? " +
              "order by saveTime desc limit 100 ", new String[] { userId, type + "" });
      if (cursor != null && cursor.moveToFirst()) {
        do {
          // readMessage can return null, so the list may hold null entries for rows whose JSON is
          // empty or cannot be parsed.
          messages.add(readMessage(cursor));
        } while (cursor.moveToNext());
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    // The connection is handed back only after the cursor has been closed.
    DatabaseManager.getInstance().releaseDatabase();

    return messages;
  }

  /**
   * Runs the same query as queryMessagesByType with the type fixed at 3, but decodes the rows to
   * NoticeListEvent instead.
   */
  public static List<NoticeListEvent> queryTypeThreeMessages() {
    List<NoticeListEvent> messages = new ArrayList<>();
    String userId = UserStore.getUser().getId();
    if (TextUtils.isEmpty(userId)) {
      return null;
    }
    Cursor cursor = null;
    try {
      cursor = DatabaseManager.getInstance()
          .acquireDatabase()
          .rawQuery("select * from " + "table_message" +
              " where userId = ? and messageType = ? " +
              "order by saveTime desc limit 100 ", new String[] { userId, "3" });
      if (cursor != null && cursor.moveToFirst()) {
        do {
          messages.add(readMessageItem(cursor));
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

    return messages;
  }

  /**
   * Yields null when the message column is missing, when its text is empty, or when Gson throws on
   * it.
   */
  public static CommentListEvent readMessage(Cursor cursor) {
    CommentListEvent messageItem = null;
    int contentIndex = cursor.getColumnIndex("message");
    if (contentIndex != -1) {
      String content = cursor.getString(contentIndex);
      if (TextUtils.isEmpty(content)) {
        return messageItem;
      }
      try {
        messageItem = new Gson().fromJson(content, CommentListEvent.class);
      } catch (Exception e) {
        messageItem = null;
      }
    }
    return messageItem;
  }

  public static NoticeListEvent readMessageItem(Cursor cursor) {
    NoticeListEvent messageItem = null;
    int contentIndex = cursor.getColumnIndex("message");
    if (contentIndex != -1) {
      String content = cursor.getString(contentIndex);
      if (TextUtils.isEmpty(content)) {
        return messageItem;
      }
      try {
        messageItem = new Gson().fromJson(content, NoticeListEvent.class);
      } catch (Exception e) {
        messageItem = null;
      }
    }
    return messageItem;
  }
}
