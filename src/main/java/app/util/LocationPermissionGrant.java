/*
 * Permission callback whose flush records a grant by setting
 * LocationUtil.locationPermissionGranted to true.
 */
package app.util;

import app.sync.callback.AbstractLogSink;

public final class LocationPermissionGrant extends AbstractLogSink {
  public LocationPermissionGrant() {
  }

  @Override
  public void flush() {
    LocationUtil.locationPermissionGranted = true;
  }
}
