/*
 * Close handler for the play detail menu: any click on the bound view finishes the menu activity.
 */
package app.ui.listener;

import android.view.View;

import com.zallenia.reee.activity.PlayDetailMenuActivity;

public class PlayDetailMenuCloseListener implements View.OnClickListener {
    final private PlayDetailMenuActivity activity;

    public PlayDetailMenuCloseListener(PlayDetailMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
