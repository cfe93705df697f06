/*
 * Opens the app's SQLite file reee.db at schema version 4, using the application context so it can
 * be built without arguments. onCreate runs every table's create statement, and onUpgrade either
 * adds only the draft table or drops tables and reruns onCreate.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.database.StadiumDao;
import app.download.DownloadDao;
import app.notice.NoticeDbTool;

import com.zallenia.reee.application.MyApplication;

public class DatabaseHelper extends SQLiteOpenHelper {



  public DatabaseHelper() {
    super(MyApplication.getAppContext(), "reee.db", null, 4);
  }

  /**
   * Used by the version 3 upgrade; the statement is "create table if not exists", so running it on
   * a database that already has the table does nothing.
   */
  public void createVideoDraftTable(SQLiteDatabase db){
    db.execSQL(VideoDraftDao.CREATE_DRAFT_TABLE);
  }

  @Override public void onCreate(SQLiteDatabase db) {
    db.execSQL(NoticeDbTool.createTableSql);
    db.execSQL(StadiumDao.CREATE_TABLE_SQL);
    db.execSQL(DownloadDao.CREATE_TABLE_SQL);

    db.execSQL("create table if not exists CONNECTIONS (ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
        + " CONNECTION TEXT NOT NULL);");
    db.execSQL("create table if not exists EVENTS (ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
        + " EVENT TEXT NOT NULL);");
    db.execSQL(MessageDao.CREATE_MESSAGE_TABLE);
    db.execSQL(VideoDraftDao.CREATE_DRAFT_TABLE);
  }

  @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    if (newVersion <= oldVersion) {
      return;
    }
    // Version 3 only lacks the draft table; older versions are rebuilt from scratch
    if(oldVersion == 3){
      createVideoDraftTable(db);
    }else  if (newVersion > oldVersion) {
      db.execSQL("DROP TABLE IF EXISTS table_notice");
      db.execSQL("DROP TABLE IF EXISTS table_stadium");
      db.execSQL("DROP TABLE IF EXISTS table_down_video");
      db.execSQL("DROP TABLE IF EXISTS CONNECTIONS");
      db.execSQL("DROP TABLE IF EXISTS EVENTS");
      onCreate(db);
    }
  }
}
