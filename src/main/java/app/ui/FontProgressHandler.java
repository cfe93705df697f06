/*
 * Receives font download progress messages on this handler's thread and passes the progress and
 * download id to fontAdapter, which uses the id to find the row to update.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that passes font download progress to the font adapter.
 */
public class FontProgressHandler extends Handler {

    private final WordVideoFragment fragment;

    public FontProgressHandler(WordVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only what 1 is handled; obj must be the String id that FontDownloadCallback puts there,
        // or the cast throws.
        switch (msg.what) {
            case 1:
                int progress = msg.arg1;
                String id = (String) msg.obj;
                fragment.fontAdapter.updateDownloadProgress(progress, id);
                break;
            default:
                break;
        }
    }
}
