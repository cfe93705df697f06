/*
 * SavePresenter calls only onSaveVideoResult, for success and failure alike; onSaveResult takes a
 * separate SaveResultEvent.
 */
package com.zallenia.reee.presenter.callback;

import com.zallenia.reee.event.SaveResultEvent;
import com.zallenia.reee.event.SaveVideoEvent;

/**
 * Receives the result of saving a video's details.
 */
public interface SaveListener {
    void onSaveResult(SaveResultEvent event);

    void onSaveVideoResult(SaveVideoEvent event);
}
