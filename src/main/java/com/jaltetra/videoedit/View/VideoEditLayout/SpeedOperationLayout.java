/*
 * Shows a horizontal speed slider whose bar width maps linearly onto a playback speed between 0.5
 * and 2.0, with a label that follows the bar's right edge. The constructor inflates the layout,
 * computes screen-scaled sizes in initData, then looks up the child views in initView. Drags on
 * the touch strip pass pixel deltas from onTouch into adjustWidthBy, which clamps the bar width,
 * recomputes currentSpeed and moves the label. setCurrentSpeed goes the other way, turning a speed
 * into a bar width and registering a layout listener.
 */
package com.jaltetra.videoedit.View.VideoEditLayout;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltetra.videoedit.R;
import com.zallenia.reee.view.AdapterView.ZpFrameLayout;

import app.videoedit.operation.SpeedOperationLayoutListener;
import app.util.ScreenUtil2;

public class SpeedOperationLayout extends ZpFrameLayout implements View.OnTouchListener {

    /**
     * Set to true by setCurrentSpeed whenever a speed is applied from code; drags leave it alone.
     */
    public boolean speedChanged = false;
    /**
     * True until the first setCurrentSpeed call; while true that call divides the computed width
     * by scale, and afterwards it uses the width as computed.
     */
    public boolean layoutReady = true;
    public float minSpeed = 0.5f, maxSpeed = 2.0f;
    public float currentSpeed = 1.0f;
    public float scale = 1.0f;
    public int maxBarWidth, minBarWidth;
    public int barMargin;
    public TextView startLabel, endLabel;
    public TextView speedLabel;
    public View mRootLayout;
    public View trackView, speedBar;
    public View startAnchor, endAnchor;

    public SpeedOperationLayout(Context context) {
        this(context, null);
    }

    public SpeedOperationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeedOperationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRootLayout = LayoutInflater.from(context).inflate(R.layout.view_video_speed_opration, null);
        addView(mRootLayout);
        initData();
        initView();
        layoutReady = true;
    }

    public final void updateSpeedLabel() {
        // Formats the speed to one decimal place with an x suffix, so 2.0 becomes "2.0x".
        speedLabel.setText(String.format("%.1f", currentSpeed) + "x");
        // get left padding
        float left = speedBar.getLayoutParams().width;

        // get width of text
        TextPaint paint = speedLabel.getPaint();
        Rect myTextBounds = new Rect();
        paint.getTextBounds(speedLabel.getText().toString(), 0, speedLabel.getText().toString().length(), myTextBounds);
        int width = myTextBounds.width();
        // update position
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) speedLabel.getLayoutParams();
        // Centres the text on the bar's right edge: with a bar 540 px wide and text 60 px wide,
        // the left margin is 510. The bottom margin is 8 px scaled by the screen width factor.
        p.setMargins(Math.round(left - width / 2.0f), 0, 0, Math.round(8.0f * scale));
    }

    /**
     * Centres startLabel and endLabel under the current x positions of startAnchor and endAnchor,
     * shifts them right by barMargin, sets their top margin to 30 scaled pixels and makes both
     * visible; anchor x values only mean something once layout has run.
     */
    public final void updateTimeLabels() {
        float startX = startAnchor.getX();
        float endX = endAnchor.getX();

        {
            // update position
            TextPaint paint = startLabel.getPaint();
            Rect myTextBounds = new Rect();
            paint.getTextBounds(startLabel.getText().toString(), 0, startLabel.getText().toString().length(), myTextBounds);
            int width = myTextBounds.width();
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) startLabel.getLayoutParams();
            p.setMargins(Math.round(startX - width / 2) + barMargin, Math.round(30 * scale), 0, 0);

            startLabel.setVisibility(VISIBLE);
        }
        {
            // update position
            TextPaint paint = endLabel.getPaint();
            Rect myTextBounds = new Rect();
            paint.getTextBounds(endLabel.getText().toString(), 0, endLabel.getText().toString().length(), myTextBounds);
            int width = myTextBounds.width();
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) endLabel.getLayoutParams();
            p.setMargins(Math.round(endX - width / 2) + barMargin, Math.round(30 * scale), 0, 0);

            endLabel.setVisibility(VISIBLE);
        }
    }

    public float getCurrentSpeed() {
        return currentSpeed;
    }
    public final void initData() {
        // barMargin is 40 px scaled by the screen width factor, so a factor of 1.5 gives 60. Full
        // bar travel is the screen width minus one margin on each side, and the bar never shrinks
        // below one margin.
        scale = ScreenUtil2.getInstance(getContext()).getWidthScale();
        barMargin = Math.round(40.0f * scale);
        maxBarWidth = ScreenUtil2.getScreenWidth(getContext()) - 2 * barMargin;
        minBarWidth = barMargin;
    }

    public final void initView() {
        trackView = mRootLayout.findViewById(R.id.trackView);
        speedBar = mRootLayout.findViewById(R.id.speedBar);
        startAnchor = mRootLayout.findViewById(R.id.startAnchor);
        endAnchor = mRootLayout.findViewById(R.id.endAnchor);
        startLabel = (TextView) mRootLayout.findViewById(R.id.startLabel);
        endLabel = (TextView) mRootLayout.findViewById(R.id.endLabel);

        speedLabel = (TextView) mRootLayout.findViewById(R.id.speedLabel);
        View speedTouchHandler = mRootLayout.findViewById(R.id.speedPadding);


        speedTouchHandler.setOnTouchListener(this);

    }

    public float touchX;
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int type = event.getAction();
        switch (type) {
            case MotionEvent.ACTION_DOWN:
                // Remembers the raw screen x so that each MOVE measures its delta from the
                // previous event rather than from the start of the gesture.
                touchX = event.getRawX();
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                // Stops ancestors from intercepting so horizontal drags keep reaching this
                // listener; the delta is previous x minus current x, so moving right gives a
                // negative diff, which adjustWidthBy turns into a wider bar.
                requestDisallowInterceptTouchEvent(true);
                adjustWidthBy(Math.round(touchX - event.getRawX()));
                touchX = event.getRawX();
                break;

        }

        // Consuming every event, DOWN included, keeps the later MOVE events of the gesture coming
        // to this listener.
        return true;
    }

    public void setCurrentSpeed(float speed) {
        this.currentSpeed = speed;
        // Inverse of the mapping in adjustWidthBy: with maxBarWidth 1000, a speed of 1.25 gives
        // 1000 / 1.5 * 0.75 = 500 px of travel, and the bar width is that plus barMargin.
        int left = Math.round(maxBarWidth / (maxSpeed - minSpeed) * (speed - minSpeed));

        speedBar.getLayoutParams().width = Math.round((left + barMargin) / (layoutReady ? scale : 1));

        speedBar.requestLayout();

        speedChanged = true;
        // Each call adds another global layout listener and passes it this layout.
        startAnchor.getViewTreeObserver().addOnGlobalLayoutListener(new SpeedOperationLayoutListener(this));

        layoutReady = false;
    }

    /**
     * Applies a drag delta to the bar width, clamps the result to the range minBarWidth to
     * maxBarWidth + barMargin, derives the speed from it and refreshes the label.
     */
    public final void adjustWidthBy(int diff) {
        // adjust thumbHightlight width when sliding
        int width = speedBar.getLayoutParams().width;
        int newWidth =  width - diff;
        newWidth = (int)Math.min(Math.max(minBarWidth, newWidth), maxBarWidth + barMargin);

        speedBar.getLayoutParams().width = (int)newWidth;
        speedBar.requestLayout();

        // Maps width linearly onto speed: a width of barMargin gives 0.5 and maxBarWidth +
        // barMargin gives 2.0. With maxBarWidth 1000 and barMargin 40, a width of 540 gives 0.5 +
        // 1.5 / 1000 * 500 = 1.25.
        currentSpeed = 0.5f + (maxSpeed - minSpeed) / (float)maxBarWidth * (newWidth - barMargin);

        // update label
        updateSpeedLabel();

    }
}
