// Stand-in for TRTC (LiteAV): the call room; leaving it tells the listener, and no call ever connects, as there is no
// TRTC server or camera.
package com.tencent.trtc;

import android.content.Context;

public class TRTCCloud {

    private static TRTCCloud sInstance;

    private TRTCCloudListener mListener;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud();
        }
        return sInstance;
    }

    public void setListener(TRTCCloudListener listener) {
        mListener = listener;
    }

    /**
     * This stub calls onExitRoom at once, while TRTC calls it asynchronously.
     */
    public void exitRoom() {
        if (mListener != null) {
            mListener.onExitRoom(0);
        }
    }
}
