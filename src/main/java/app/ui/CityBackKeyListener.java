/*
 * Handles key presses on the city list's root view. A Back key-down cancels the host activity's
 * result, finishes the activity and consumes the event.
 */
package app.ui;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

public class CityBackKeyListener implements View.OnKeyListener {
    private final CityFragment cityFragment;

    public CityBackKeyListener(CityFragment cityFragment) {
        this.cityFragment = cityFragment;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is acted on, so the matching Back key-up and every other key return
        // false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                this.cityFragment.getActivity()
                        .setResult(Activity.RESULT_CANCELED);
                this.cityFragment.getActivity()
                        .finish();
                return true;
            }
        }
        return false;
    }
}
