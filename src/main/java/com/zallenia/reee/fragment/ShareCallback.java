/*
 * onCancelShare passes a message with the cancellation, while onPlatformChosen passes nothing.
 */
package com.zallenia.reee.fragment;

/**
 * Implemented by the activity hosting ShareFragment: told when a platform was picked and when
 * sharing was cancelled.
 */
public interface ShareCallback {
    void onPlatformChosen();

    void onCancelShare(String message);
}
