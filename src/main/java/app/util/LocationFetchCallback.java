/*
 * Permission callback used by LocationUtil.fetchLocation. On its error path, it fills the caller's
 * coordinates array from the saved latitude and longitude. It asks for a new location when either
 * value is missing or no refresh has been saved. The runnable it stores on LocationUtil is run by
 * onLocationChanged after the next location fix.
 */
package app.util;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.sync.callback.AbstractLogSink;

public class LocationFetchCallback extends AbstractLogSink {
  public final LocationUtil locationUtil;
  public final Runnable runnable;
  public final double[] coordinates;
  public final FragmentActivity activity;

  public LocationFetchCallback(LocationUtil locationUtil, Runnable runnable, double[] coordinates,
                        FragmentActivity activity) {
    this.locationUtil = locationUtil;
    this.runnable = runnable;
    this.coordinates = coordinates;
    this.activity = activity;
  }

  @Override
  public void error(String... errorInfo) {
    locationUtil.mRunnable = runnable;
    try {
      double latitude =
          Double.parseDouble(SharedPrefs.getInstance().getString(LocationUtil.LOCALTION_LATITUDE));
      double longitude =
          Double.parseDouble(SharedPrefs.getInstance().getString(LocationUtil.LOCALTION_LONGITUDE));
      // The array order is longitude first, then latitude, the reverse of the order of the
      // preference reads above.
      coordinates[0] = longitude;
      coordinates[1] = latitude;
    } catch (Exception e) {
      Log.e("LocatoinUtil", "获取地理位置报错：" + e.getMessage());
    }

    // A zero in either slot, which is what remains when parsing failed, or a refresh flag still
    // false, leads to a new permission request with forceRefresh true.
    if (coordinates[0] == 0 || coordinates[1] == 0
        || !(SharedPrefs.getInstance().getBoolean(LocationUtil.LOCALTION_IS_REFRESH, false))) {
      //坐标没拿到！
      locationUtil.requestPermissionAndLocate(activity, true);
    }
  }
}
