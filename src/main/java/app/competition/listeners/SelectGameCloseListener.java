/*
 * Ends the game selection activity when the close view is clicked; it behaves exactly like the
 * back listener.
 */
package app.competition.listeners;

import android.view.View;

import com.zallenia.reee.activity.competition.SelectGameActivity;

public class SelectGameCloseListener implements View.OnClickListener {
    public final SelectGameActivity activity;

    public SelectGameCloseListener(SelectGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
