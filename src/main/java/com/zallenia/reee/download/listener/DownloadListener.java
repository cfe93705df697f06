/*
 * Gets both successful and failed downloads through this one method, so data must be checked
 * before use.
 */
package com.zallenia.reee.download.listener;

import com.zallenia.reee.event.ClipDataEvent;

/**
 * Receives a downloaded video slice: its local file and title; data is null when it failed.
 */
public interface DownloadListener {
    void onDataReceived(ClipDataEvent data);
}
