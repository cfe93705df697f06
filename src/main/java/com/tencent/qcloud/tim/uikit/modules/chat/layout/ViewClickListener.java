/*
 * Turns touch-down events into single- or double-click callbacks. Each ACTION_DOWN increments a
 * shared counter and schedules a check after timeout milliseconds. The first check to run reports
 * one or two presses, cancels the other pending checks and resets the counter.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class ViewClickListener implements View.OnTouchListener {
    public static int timeout = 300;

    public Handler handler;
    public ViewClickListenerCallBack myClickCallBack;
    public int clickCount = 0;

    public interface ViewClickListenerCallBack {
        /**
         * 单击事件
         */
        void oneClick(View v);

        void doubleClick(View v);
    }

    public ViewClickListener(ViewClickListenerCallBack myClickCallBack) {
        this.myClickCallBack = myClickCallBack;
        handler = new Handler();
    }

    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            clickCount++;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // For example, presses at 0 ms and 150 ms schedule checks at 300 ms and 450
                    // ms. The 300 ms check sees a count of 2 and reports a double click. Three or
                    // more presses in one window fire neither callback.
                    if (clickCount == 1) {
                        myClickCallBack.oneClick(v);
                    } else if (clickCount == 2) {
                        myClickCallBack.doubleClick(v);
                    }
                    // Drops the later checks still queued, so a double tap yields one callback,
                    // not two.
                    handler.removeCallbacksAndMessages(null);
                    clickCount = 0;
                }
            }, timeout);
        }

        // Returning true consumes every touch event, so the view's own touch handling does not
        // run.
        return true;
    }
}
