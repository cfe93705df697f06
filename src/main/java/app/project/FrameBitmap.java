/*
 * Holds a Bitmap together with the path and time it belongs to, plus an id that buildKey derives
 * from those two.
 */
package app.project;

import android.graphics.Bitmap;

public class FrameBitmap {
  public String path; // 路径
  public float time;
  public Bitmap bitmap;
  public String id;

  public void setTime(float time) {
    this.time = time;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public Bitmap getBitmap() {
    return bitmap;
  }

  public void buildKey() {
    // Call after setPath and setTime: path "/v.mp4" with time 1.5f gives "/v.mp4?1.5".
    id = path + "?" + time;
  }

  public void recycleBitmap() {
    // A null or already recycled bitmap is skipped, so repeat calls do nothing.
    if (bitmap != null && !bitmap.isRecycled()) {
      bitmap.recycle();
    }
  }

  public void setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
  }
}
