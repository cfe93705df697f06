/*
 * Makes Gson leave out, with an error log, each field whose declared type is exactly
 * android.content.Context; classes are never skipped.
 */
package app.db;

import android.util.Log;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * Gson exclusion strategy that skips fields declared as {@code android.content.Context}.
 */

public class ContextExclusionStrategy implements ExclusionStrategy {
  public String TAG = "SaveDrafExclusionStrategy";

  @Override public boolean shouldSkipField(FieldAttributes f) {
    // The match is on the exact class name, so a field declared as a subclass of Context is not
    // skipped.
    if(f.getDeclaredClass().getName().equals("android.content.Context")){
      Log.e(TAG," f.getDeclaredClass().getName()="+f.getDeclaredClass().getName());
      return true;
    }

    return false;
  }

  @Override public boolean shouldSkipClass(Class<?> clazz) {
    return false;
  }
}
