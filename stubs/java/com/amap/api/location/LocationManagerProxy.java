// Stand-in for AMap location (1.x API): a location request answers its listener, on the main thread, with a failed
// fix, as there is no AMap server or key.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private boolean gpsEnable;

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    /** Lets the requests use GPS besides the network; no request finds a fix here, either way. */
    public void setGpsEnable(boolean enable) {
        gpsEnable = enable;
    }

    /**
     * minTime and minDistance are ignored and only one failed fix is posted; AMap repeats fixes
     * every minTime milliseconds unless it is -1.
     */
    public void requestLocationData(final String provider, long minTime, float minDistance,
                                    final AMapLocationListener listener) {
        if (listener == null) {
            return;
        }
        listeners.add(listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onLocationChanged(AMapLocation.failure(provider));
                }
            }
        });
    }

    public void removeUpdates(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void destory() {
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }
}
