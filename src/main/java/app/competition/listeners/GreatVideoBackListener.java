/*
 * Closes the video activity when the back view is clicked, by finishing it with no further checks.
 */
package app.competition.listeners;

import android.view.View;

import com.zallenia.reee.activity.competition.GreatVideoActivity;

public class GreatVideoBackListener implements View.OnClickListener {
    public final GreatVideoActivity activity;

    public GreatVideoBackListener(GreatVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
