/*
 * Debug key listener for the input dialog: logs each key event's characters under the tag "My
 * test" and returns false so the key still reaches the view.
 */
package app.dorrolix.dialog;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

public class KeyLoggingListener implements View.OnKeyListener {
    public final InputDialog inputDialog;

    public KeyLoggingListener(InputDialog inputDialog) {
        this.inputDialog = inputDialog;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Log.d("My test", "onKey " + event.getCharacters());
        return false;
    }
}
