/*
 * Closes the player card activity when the back view is clicked, by finishing it without any other
 * work.
 */
package app.competition.listeners;

import android.view.View;

import com.zallenia.reee.activity.competition.PlayerCardActivity;

public class PlayerCardBackListener implements View.OnClickListener {
    public final PlayerCardActivity activity;

    public PlayerCardBackListener(PlayerCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
