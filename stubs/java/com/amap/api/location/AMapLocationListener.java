// Stand-in for AMap location: the listener of location fixes; as in the 1.x SDK it is also a LocationListener, whose
// methods do nothing here.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public interface AMapLocationListener extends LocationListener {

    void onLocationChanged(AMapLocation location);

    /**
     * These have default bodies here; in AMap's 1.x interface implementers write them themselves.
     */
    @Override
    default void onLocationChanged(Location location) {
    }

    @Override
    default void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    default void onProviderEnabled(String provider) {
    }

    @Override
    default void onProviderDisabled(String provider) {
    }
}
