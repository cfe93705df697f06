/*
 * Closes the match home activity when the back view is clicked, by finishing it without any other
 * work.
 */
package app.competition.listeners;

import android.view.View;

import com.zallenia.reee.activity.competition.MathHomePageActivityNew;

public class MathHomeBackListener implements View.OnClickListener {
    public final MathHomePageActivityNew activity;

    public MathHomeBackListener(MathHomePageActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
