/*
 * Ends the game selection activity when the back view is clicked, by finishing it without any
 * other work.
 */
package app.competition.listeners;

import android.view.View;

import com.zallenia.reee.activity.competition.SelectGameActivity;

public class SelectGameBackListener implements View.OnClickListener {
    public final SelectGameActivity activity;

    public SelectGameBackListener(SelectGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
