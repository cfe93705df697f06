/*
 * Turns presses and drags on a view into slider updates on a TailorVideoController. The
 * controller's buttons are disabled while a gesture is in progress and re-enabled on release.
 */
package app.ui;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.zallenia.reee.R;

public class PaintTouchListener implements View.OnTouchListener {
    public final TailorVideoController controller;

    public PaintTouchListener(TailorVideoController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches on these three views pause the controller's player. The check runs for every
        // event, not only the initial press.
        if (v.getId() == R.id.fragment_notice_ll_play_state
                || v.getId() == R.id.fragment_notice_iv_play_state
                || v.getId() == R.id.fragment_notice_reputation_health_iv) {
            controller.controller.player.pausePlayback();
        }

        if (v.getId() == R.id.fragment_notice_btn_ok) {
            controller.selectedMode = 3;
        }

        // Buttons are disabled on every event, including ACTION_UP, which turns them back on just
        // below.
        controller.setButtonsEnabled(false);

        // Returning true on down and move keeps the rest of the gesture coming to this listener.
        // ACTION_UP and any other action return false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // x is truncated to whole pixels before it is stored, so 12.7 becomes 12.0.
                int xDown = (int) event.getX();
                controller.touchStartX = (float) xDown;
                controller.updateUi(3);
                return true;

            case MotionEvent.ACTION_MOVE:
                int xMove = (int) event.getX();
                controller.onDragSlider((float) xMove);
                return true;

            case MotionEvent.ACTION_UP:
                controller.setButtonsEnabled(true);
                // The tip text and its color change only if the release ends a drag.
                if (controller.dragging) {
                    controller.tipText.setText("点击还原中间点画面");
                    controller.tipText.setTextColor(Color.parseColor("#ee5514"));
                }
                return false;
        }
        return false;
    }
}
