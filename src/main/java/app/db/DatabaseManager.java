/*
 * Shares one SQLiteDatabase across callers through a reference count: initializeInstance2 must run
 * once before getInstance, then each acquireDatabase must be matched by exactly one
 * releaseDatabase.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database manager class to manage the opening and closing of the database.
 */
public class DatabaseManager { 
  /**
   * Only the first call stores a helper; later calls, even with a different helper, are ignored.
   */
  public static synchronized void initializeInstance2(SQLiteOpenHelper helper) {
    if (instance == null) {
      instance = new DatabaseManager();
      openHelper = helper;
    } 
  }
  
  public static synchronized DatabaseManager getInstance() { 
    if (instance == null) {
      throw new IllegalStateException(DatabaseManager.class.getSimpleName() + " is not initialized, call initializeInstance(..) method first.");
    } 
    
    return instance;
  }
  
  public synchronized void releaseDatabase() { 
    openCount--; 
    // The connection closes only when the last holder releases; the next acquire then reopens it
    // through the helper.
    if (openCount == 0) { 
      database.close();
    }
  } 
  
  public synchronized SQLiteDatabase acquireDatabase() {
    openCount++;
    if(openCount == 1) { 
      database = openHelper.getWritableDatabase();
    } 
    
    return database;
  }  
  
  public static DatabaseManager instance;
  public static SQLiteOpenHelper openHelper; 
  
  public int openCount;
  public SQLiteDatabase database;  
}
