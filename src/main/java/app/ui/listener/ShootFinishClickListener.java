/*
 * Click handler that finishes the ShootActivity it holds, closing the shooting screen.
 */
package app.ui.listener;

import android.view.View;

import com.zallenia.reee.activity.ShootActivity;

public class ShootFinishClickListener implements View.OnClickListener{
    public final ShootActivity activity;

    public ShootFinishClickListener(ShootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
