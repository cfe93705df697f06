/*
 * Keeps each edited video project as a JSON draft row in table_video_draft, keyed by project id.
 * saveDraft replaces a project's row inside one transaction, and readDraft turns a cursor row into
 * a DraftProject. The query, update and delete methods all borrow the shared connection from
 * DatabaseManager and hand it back in finally. The delete methods also remove project folders on
 * disk after removing the rows.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import app.base.EditConstants;
import app.media.video.AnalyticsHelper;
import app.user.UserStore;
import app.util.ApkUtils;
import app.util.TranscodeUploader;

import java.util.ArrayList;

/**
 * Storage of edited video projects as drafts.
 */

public class VideoDraftDao {
  public static String TAG = "VideoEditSaveDraftDBUtil";
  /**
   * projectId is the sole key, so there is one row per project whatever the user; userId may be
   * null and state starts at 0.
   */
  public static final String CREATE_DRAFT_TABLE =
      "create table if not exists "
          + "table_video_draft"
          + "("
          + "content text not NULL,"
          + "projectId text not NULL,"
          + "userId text,"
          + "state integer default 0,"
          + "saveTime long default 0,"
          + "primary key(projectId)"
          + ")";

  /**
   * Reads the cursor's current row; any column the query did not return leaves its field at the
   * Java default, and userId is never read.
   */
  public static DraftProject readDraft(Cursor cursor) {
    DraftProject draft = new DraftProject();

    int contentIndex = cursor.getColumnIndex("content");
    if (contentIndex != -1) {
      String content = cursor.getString(contentIndex);
      draft.setContent(content);
    }

    int projectIdIndex = cursor.getColumnIndex("projectId");
    if (projectIdIndex != -1) {
      String content = cursor.getString(projectIdIndex);
      draft.setProjectId(content);
    }

    int stateIndex = cursor.getColumnIndex("state");
    if (stateIndex != -1) {
      int content = cursor.getInt(stateIndex);
      draft.setState(content);
    }

    int saveTimeIndex = cursor.getColumnIndex("saveTime");
    if (saveTimeIndex != -1) {
      long content = cursor.getLong(saveTimeIndex);
      draft.setSaveTime(content);
    }

    return draft;
  }

  /**
   * Replaces the stored draft of the project; creates the table if it is missing.
   */
  public static void saveDraft(String json, String projectId) {
    SQLiteDatabase database = DatabaseManager.getInstance().acquireDatabase();
    String userId = UserStore.getUser().getId();
    long timeMillis = System.currentTimeMillis();
    try {

      // The delete and insert commit together or not at all; the insert omits state, so each save
      // resets it to 0.
      database.beginTransaction();
      try {
        database.execSQL("DELETE FROM table_video_draft WHERE projectId=?",
            new String[] {projectId });

        database.execSQL("INSERT OR IGNORE INTO table_video_draft "
                + "(content,projectId,userId,saveTime) VALUES "
                + "(?,?,?,?)" ,
            new String[] { json, projectId, userId, "" + timeMillis });
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } catch (Exception e) {
      Log.e(TAG,e.getMessage());
      // A missing table is the only error handled here: the table is created and the save is
      // retried through a nested call, which acquires and releases its own reference, so the count
      // still balances.
      if(e.getMessage().contains("no such table")){
        database.execSQL(CREATE_DRAFT_TABLE);
        saveDraft(json, projectId);
      }
    } finally {
      DatabaseManager.getInstance().releaseDatabase();

      // Logs how many milliseconds the save took, measured from before the transaction began.
      TranscodeUploader.logInfo(TAG, "\u603b\u5b58\u50a8\u8017\u65f6\uff1a"+(System.currentTimeMillis() - timeMillis));
    }
  }
  /**
   * Returns the project's draft, or null if none is found or the query fails; since projectId is
   * the key, at most one row can match.
   */
  public static DraftProject queryDraft(String projectId) {
    ArrayList<DraftProject> draftProjects = new ArrayList<>();
    Cursor cursor = null;
    try {
      cursor = DatabaseManager.getInstance()
          .acquireDatabase()
          .rawQuery("select * from  table_video_draft where projectId = ?",
              new String[] { String.valueOf(projectId)});
      if (cursor != null && cursor.moveToFirst()) {
        do {
          draftProjects.add(readDraft(cursor));
        } while (cursor.moveToNext());
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      DatabaseManager.getInstance().releaseDatabase();
    }
    return draftProjects.isEmpty() ? null : draftProjects.get(0);
  }

  /**
   * True only when queryDraft finds a row, so a failed query also reads as having no draft.
   */
  public static boolean hasDraft(String projectId) {
    return queryDraft(projectId) != null;
  }

  /**
   * Sets the state and refreshes saveTime to now; an unknown projectId matches no row and changes
   * nothing.
   */
  public static void updateDraftState(String projectId, int state) {
    try {
      SQLiteDatabase database = DatabaseManager.getInstance().acquireDatabase();
      long timeMillis = System.currentTimeMillis();
      database.execSQL("UPDATE table_video_draft SET state = ?,saveTime = ? WHERE projectId = ?",
          new String[] { String.valueOf(state), String.valueOf(timeMillis), projectId });
    } catch (Exception e) {
      Log.e(TAG,e.getMessage());
    } finally {
      DatabaseManager.getInstance().releaseDatabase();
    }
  }

  /**
   * Returns every draft in that state across all users, or an empty list, never null, when the
   * query fails.
   */
  public static ArrayList<DraftProject> queryDraftsByState(int state) {
    ArrayList<DraftProject> draftProjects = new ArrayList<>();
    Cursor cursor = null;
    try {
      cursor = DatabaseManager.getInstance()
          .acquireDatabase()
          .rawQuery("select * from  table_video_draft where state = ?",
              new String[] { String.valueOf(state) });
      if (cursor != null && cursor.moveToFirst()) {
        do {
          draftProjects.add(readDraft(cursor));
        } while (cursor.moveToNext());
      }
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      DatabaseManager.getInstance().releaseDatabase();
    }
    return draftProjects;
  }

  public static boolean deleteDraft(String projectId) {
    boolean success = false;

    // A null or empty id returns false before any database access or file deletion.
    if (TextUtils.isEmpty(projectId)) {
      return false;
    }

    try {
      SQLiteDatabase database = DatabaseManager.getInstance().acquireDatabase();
      database.execSQL("DELETE FROM table_video_draft WHERE projectId=?",
          new String[] { projectId });

      success = true;
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      DatabaseManager.getInstance().releaseDatabase();
    }

    // The project folder is deleted even when the row delete failed, and the return value reflects
    // only the database step.
    ApkUtils.deleteDir(AnalyticsHelper.getProjectDir(projectId));
    return success;
  }
  public static boolean deleteAllDrafts() {
    boolean success = false;
    try {
      SQLiteDatabase database = DatabaseManager.getInstance().acquireDatabase();
      // Removes every user's drafts, then deletes the whole projects directory.
      database.execSQL("DELETE FROM table_video_draft");
      success = true;
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      DatabaseManager.getInstance().releaseDatabase();
    }

    ApkUtils.deleteDir(EditConstants.projectDir);
    return success;
  }
}
