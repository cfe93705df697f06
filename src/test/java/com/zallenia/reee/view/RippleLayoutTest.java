/*
 * Presses the centre of each ripple layout, placed with no background in a white 200 by 100 frame,
 * then draws the frame into a bitmap; any colour but white at the centre shows that the ripple was
 * drawn. Native graphics mode makes Robolectric rasterize the drawing into real pixels.
 */
package com.zallenia.reee.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.zallenia.reee.AppRun.settle;
import static org.junit.Assert.assertNotEquals;

/** RippleLinearLayout and RippleRelativeLayout, the touch ripples no screen holds yet: a press shows the ripple. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RippleLayoutTest {

    @Test
    public void aPressShowsTheRippleOnALayoutWithNoBackground() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(screen);
        frame.setBackgroundColor(Color.WHITE);
        screen.setContentView(frame);
        ViewGroup[] layouts = {new RippleLinearLayout(screen), new RippleRelativeLayout(screen)};
        for (ViewGroup layout : layouts) {
            frame.removeAllViews();
            frame.addView(layout, new FrameLayout.LayoutParams(200, 100));
            // A spec of 0 is UNSPECIFIED; the layout call below then fixes the 200 by 100 bounds
            // that the touch point and the checked pixel rely on.
            frame.measure(0, 0);
            frame.layout(0, 0, 200, 100);
            long now = SystemClock.uptimeMillis();
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 50, 0));
            settle(400);

            Bitmap shown = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
            frame.draw(new Canvas(shown));
            // The class name as the message tells which of the two layouts drew nothing.
            assertNotEquals(layout.getClass().getSimpleName(), Color.WHITE, shown.getPixel(100, 50));
        }
    }
}
