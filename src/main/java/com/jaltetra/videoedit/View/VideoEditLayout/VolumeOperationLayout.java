/*
 * A horizontal volume slider in percent. Dragging the touch handle changes the width of volumeBar,
 * that width maps linearly onto 0 to 100 and the percent label follows the bar's right end. Every
 * drag reports an inverted fraction to the VolumeChangeCallback. setCurrentVolume places the bar
 * from a percent and keeps that value as the old volume for cancelling.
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

import com.zallenia.reee.R;
import com.zallenia.reee.view.AdapterView.ZpFrameLayout;

import app.videoedit.operation.VolumeOperationLayoutListener;
import app.videoedit.operation.VolumeChangeCallback;
import app.util.ScreenUtil2;

public class VolumeOperationLayout extends ZpFrameLayout
        implements View.OnTouchListener {

    public VolumeOperationLayout(Context context) {
        this(context, null);
    }

    public VolumeOperationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VolumeOperationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mRootLayout = LayoutInflater.from(getContext()).inflate(2131493483, null);
        addView(mRootLayout);

        initData();
        initView();

        // Set to true here so that the first setCurrentVolume divides the width by scale; later
        // calls do not.
        layoutReady = true;
    }

    /**
     * Static accessors that read and write volumeChanged and refresh the label from outside the
     * instance.
     */
    public static boolean isVolumeChanged(VolumeOperationLayout layout) {
        return layout.volumeChanged;
    }

    public static void refreshVolumeLabel(VolumeOperationLayout layout) {
        layout.updateVolumeLabel();
    }

    public static boolean setVolumeChanged(VolumeOperationLayout layout, boolean volumeChanged) {
        layout.volumeChanged = volumeChanged;
        return volumeChanged;
    }

    public View mRootLayout;
    public View leftHandle;
    public View touchHandle;
    public View volumeBar;

    public TextView volumeLabel;

    /**
     * Slider range in percent, which sets the width-to-percent ratio.
     */
    public float minVolume = 0, maxVolume = 100;
    public float currentVolume = 50;
    public float touchX;
    /**
     * Pixel span for 0 to 100: screen width minus barMargin on each side.
     */
    public int trackWidth;

    // 缩放比例
    public float scale = 1.0f;

    // 轨道两端边距
    public int barMargin;
    /**
     * Bar width at 0%, equal to barMargin. The bar ranges up to trackWidth + barMargin at 100%.
     */
    public int minBarWidth;

    // 首次设置音量时按缩放比例换算宽度
    public boolean layoutReady = true;
    // 音量百分比是否已经更新
    public boolean volumeChanged = false;
    /**
     * Percent set by the last setCurrentVolume, kept unchanged by drags so getOldVolume can
     * restore it.
     */
    public float oldVolume = 50.0f;

    public VolumeChangeCallback volumeChangeCallback;

    public final void updateVolumeLabel() {
        // The percent is truncated for display, so 50.9 shows as 50.
        volumeLabel.setText((int) currentVolume + "%");

        // update volume label position
        float labelX = volumeBar.getLayoutParams().width;
        TextPaint textPaint = volumeLabel.getPaint();

        Rect bounds = new Rect();
        textPaint.getTextBounds(volumeLabel.getText().toString(),
                0,
                volumeLabel.getText().toString().length(),
                bounds);
        int textWidth = bounds.width();

        RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) volumeLabel.getLayoutParams();
        // margin bottom 8
        labelParams.setMargins(Math.round((labelX - textWidth / 2F)), 0, 0, Math.round(8 * scale));
    }

    public float getCurrentVolume() {
        // Returned inverted as a fraction, so 30% gives 0.7.
        return 1 - currentVolume / 100;
    }

    public float getOldVolume() { return oldVolume / 100; }

    public final void initData() {
        // 根据宽度计算缩放比例
        scale = ScreenUtil2.getInstance(getContext()).getWidthScale();
        barMargin = Math.round(40 * scale);
        trackWidth = ScreenUtil2.getScreenWidth(getContext()) - barMargin * 2;
        minBarWidth = barMargin;
    }

    public final void initView() {
        leftHandle = mRootLayout.findViewById(R.id.left_handle);
        touchHandle = mRootLayout.findViewById(R.id.touch_handle);
        volumeBar = mRootLayout.findViewById(R.id.volume_day);

        volumeLabel = mRootLayout.findViewById(R.id.volume_label);

        touchHandle.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = motionEvent.getRawX();
                break;

            case MotionEvent.ACTION_MOVE:
                requestDisallowInterceptTouchEvent(true);
                // distance is the previous x minus the new x, so dragging right gives a negative
                // offset and widens the bar.
                int distance = Math.round(touchX - motionEvent.getRawX());
                adjustWidthBy(distance);
                touchX = motionEvent.getRawX();
                break;

            case MotionEvent.ACTION_UP:

                break;
        }

        return true;
    }

    public void setCurrentVolume(float newVolume) {
        currentVolume = newVolume;
        oldVolume = newVolume;

        // The width is barMargin plus the percent scaled onto trackWidth. For example, 50% with
        // barMargin 40 and trackWidth 1000 gives 540, divided by scale on the first call only.
        volumeBar.getLayoutParams().width = Math.round((barMargin + Math.round((newVolume - minVolume) * (trackWidth / (maxVolume - minVolume)))) / (layoutReady? scale : 1));
        volumeBar.requestLayout();
        volumeChanged = true;
        // A layout listener is added on each call, after the width change has been requested.
        volumeBar.getViewTreeObserver().addOnGlobalLayoutListener(new VolumeOperationLayoutListener(this));
        layoutReady = false;
    }

    public void setVolumeOperationLayoutListener(VolumeChangeCallback volumeChangeCallback) {
        this.volumeChangeCallback = volumeChangeCallback;
    }

    public final void adjustWidthBy(int offset) {
        int currentWidth = volumeBar.getLayoutParams().width;
        currentWidth -= offset;
        // The width is clamped to the range minBarWidth to trackWidth + barMargin, so volume stays
        // within 0 to 100.
        currentWidth = Math.min(Math.max(currentWidth, minBarWidth), trackWidth + barMargin);
        volumeBar.getLayoutParams().width = currentWidth;
        volumeBar.requestLayout();

        // Adding 0.5 makes the later int cast round instead of truncate. For example, with
        // barMargin 40 and trackWidth 1000, a width of 545 gives 50.5 + 0.5 = 51.0, shown as 51.
        currentVolume = (maxVolume - minVolume) / trackWidth * (currentWidth - barMargin) + 0.5f;

        updateVolumeLabel();

        if (volumeChangeCallback != null)
            volumeChangeCallback.onVolumeChanged(getCurrentVolume());
    }
}
