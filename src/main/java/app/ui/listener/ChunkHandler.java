/*
 * The no-argument Handler constructor binds to the creating thread's Looper. This handler must
 * therefore be built on such a thread, and every message reaches the activity on that thread.
 */
package app.ui.listener;

import android.os.Handler;
import android.os.Message;

import com.zallenia.reee.activity.AddCaptionActivity;

/**
 * Receives the player's messages for the caption screen and passes them to onChunkMessage, which
 * picks up the chunk of a newly added title.
 */
public class ChunkHandler extends Handler {

    private final AddCaptionActivity activity;

    public ChunkHandler(AddCaptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.onChunkMessage(msg);
    }
}
