/*
 * Permission callback used by requestPermissionAndLocate. On its error path, it starts a location
 * request through LocationUtil unless the saved refresh flag shows a location was already stored;
 * in that case it only logs.
 */
package app.util;

import androidx.fragment.app.FragmentActivity;

import app.sync.callback.AbstractLogSink;

public class LocationRefreshCallback extends AbstractLogSink {
  public final LocationUtil locationUtil;
  public final FragmentActivity activity;
  public final boolean forceRefresh;

  public LocationRefreshCallback(LocationUtil locationUtil, FragmentActivity activity, boolean forceRefresh) {
    this.locationUtil = locationUtil;
    this.activity = activity;
    this.forceRefresh = forceRefresh;
  }

  @Override
  public void error(String... errorInfo) {
    if (SharedPrefs.getInstance().getBoolean(LocationUtil.LOCALTION_IS_REFRESH, false)) {
      TranscodeUploader.logInfo(locationUtil.TAG, "地理位置刷新过了！");
    } else {
      locationUtil.requestLocation(activity, forceRefresh);
    }
  }
}
