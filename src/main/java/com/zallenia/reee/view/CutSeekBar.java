/*
 * Lays out a trimming strip from an inflated layout with left, middle and right parts whose widths
 * in pixels encode the selected range as fractions of the bar width. Touches on the two handles
 * and on the middle part go through onTouch, which admits at most one active drag through
 * touchMap, lets moveHandle rewrite the three widths and then reports progress to the listener.
 * The widths keep left plus middle plus right equal to getWidth(), and getStartLength and
 * getEndLength read the range back as ratios. applySelection sets the range from ratios and
 * retries through a layout listener when the bar has no width yet.
 */
package com.zallenia.reee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallenia.reee.R;
import com.zallenia.reee.view.AdapterView.ZpLinearLayout;

import app.ui.widget.CutSeekBarLayoutListener;
import app.ui.widget.ImageAddRunnable;
import app.ui.widget.CutSeekBarWidthUpdater;
import app.util.ScreenUtil2;
import app.util.TranscodeUploader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CutSeekBar extends LinearLayout implements View.OnTouchListener {
    public String TAG = "CutSeekBar";
    public ZpLinearLayout contentLayout;
    public View mRootLayout;
    public View leftPart;
    public View rightPart;
    public View leftHandle;
    public View rightHandle;
    public View previewView;
    public View toolView;
    public View middlePart;
    public View leftIndicator;
    public View rightIndicator;
    public View hintView;
    
    public CutSeekBar(Context context) {
        this(context, null);
    }
    
    public CutSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public CutSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        bindTouchListeners();
    }
    
    public final void bindTouchListeners() {
        
        leftHandle.setOnTouchListener(this);
        rightHandle.setOnTouchListener(this);
        middlePart.setOnTouchListener(this);
        if (hintView != null) {
            hintView.setOnTouchListener(this);
        }
    }
    
    
    /**
     * Not read or written by any method in this class.
     */
    public List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Pointer position relative to originX at the moment a middle drag starts; subtracted on each
     * move so the drag is applied as a delta.
     */
    public float touchOffset;
    /**
     * Not read or written by any method in this class.
     */
    public boolean touchActive = false;
    
    /**
     * When false, onTouch consumes every event without moving anything.
     */
    public boolean slidingEnabled = true;
    /**
     * Smallest middle width in pixels that moveHandle allows for the left and right handles.
     */
    public float minSelectWidth = 0;
    /**
     * Left part width captured when a middle drag starts; each move adds the drag delta to this
     * value.
     */
    public int startWidth = 0;
    
    
    public CutSeekBarListener listener;
    /**
     * Screen x of the bar's left edge assumed by moveHandle: 80 units scaled by the screen width
     * factor, subtracted from raw touch x to get a position inside the bar.
     */
    public float originX = ScreenUtil2.getInstance(getContext()).getWidthScale() * 80.0F;
    
    /**
     * 1：左边把手
     * 2：右
     * 3：中间
     */
    public int touchType;
    /**
     * 使用map 保证点击事件只能有一个处于down
     */
    public HashMap<View, Integer> touchMap = new HashMap<>();
    
    /**
     * Returns -1 when the view has no active touch, which makes moveHandle ignore a move that was
     * never admitted on ACTION_DOWN.
     */
    public final Integer getTouchType(View view) {
        Integer touType = -1;
        if (!touchMap.isEmpty()) {
            touType = touchMap.get(view);
        }
        if (touType == null) {
            return -1;
        }
        return touType;
    }
    
    public final void removeTouch(View view) {
        if (touchMap.isEmpty()) {
            return;
        }
        Integer type = touchMap.get(view);
        if (type == null) {
            return;
        }
        touchMap.remove(view);
    }
    
    /**
     * Rejects a new touch while the middle part is held, and rejects a middle touch while either
     * handle is held; the two handles may be held together, and a handle already present is simply
     * overwritten.
     */
    public final boolean addTouch(View view, int type) {
        if (!touchMap.isEmpty()) {
            View next = touchMap.keySet().iterator().next();
            if (next == middlePart) {
                return false;
            }
            if (type == 3 && next == leftHandle) {
                return false;
            }
            if (type == 3 && next == rightHandle) {
                return false;
            }
        }
        touchMap.put(view, type);
        return true;
    }
    
    public final void initView() {
        // Inflated without a parent and then added as this bar's only child, so all part views
        // live inside mRootLayout.
        mRootLayout = LayoutInflater.from(getContext()).inflate(R.layout.item_strip_widget, null);
        contentLayout = mRootLayout.findViewById(R.id.rv_content);
        leftPart = mRootLayout.findViewById(R.id.left_part);
        rightPart = mRootLayout.findViewById(R.id.right_part);
        leftHandle = mRootLayout.findViewById(R.id.left_handle);
        rightHandle = mRootLayout.findViewById(R.id.right_handle);
        previewView = mRootLayout.findViewById(R.id.preview_view);
        toolView = mRootLayout.findViewById(R.id.tool_view);
        middlePart = mRootLayout.findViewById(R.id.middle_part);
        leftIndicator = mRootLayout.findViewById(R.id.left_indicator);
        rightIndicator = mRootLayout.findViewById(R.id.right_indicator);
        hintView = mRootLayout.findViewById(R.id.hint);
        addView(mRootLayout);
    }

    public void clearViews() {
        if (contentLayout != null) {
            contentLayout.removeAllViews();
        }
    }
    
    /**
     * Ratios are in 0 to 1; with a width of 1000, start 0.2 and end 0.7 the parts become 200, 500
     * and 300, and the right part absorbs rounding so the sum stays 1000.
     */
    public void applySelection(float startProgress, float endProgress) {
        clearViews();
        updateHintVisibility(false);
        
        leftPart.getLayoutParams().width = Math.round(getWidth() * startProgress);
        middlePart.getLayoutParams().width = Math.round(getWidth() * (endProgress - startProgress));
        rightPart.getLayoutParams().width = getWidth() - leftPart.getLayoutParams().width -
                middlePart.getLayoutParams().width;
        
        // Before the first layout getWidth() is 0 and all widths are set to 0, so a global layout
        // listener is registered to apply the same ratios once a size exists.
        if (getWidth() == 0) {
            getViewTreeObserver().addOnGlobalLayoutListener(
                    new CutSeekBarLayoutListener(this, startProgress, endProgress));
        }
    }
    
    /**
     * Each frame is cropped to fill its view and flipped by a 180 degree rotation about the x
     * axis, and it is added on the content layout's message queue rather than synchronously.
     */
    public void addFrame(Bitmap frame) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setRotationX(180);
        imageView.setImageBitmap(frame);
        contentLayout.post(new ImageAddRunnable(this, imageView));
    }
    
    public void updateIndicator(float progress) {
        leftIndicator.post(new CutSeekBarWidthUpdater(this, progress));
    }
    
    /**
     * Passing true hides the hint and false shows it; either way both indicators are hidden. The
     * change is posted so it runs on the hint view's thread.
     */
    public void updateHintVisibility(boolean visible) {
        hintView.post(() -> {
            hintView.setVisibility(visible ? View.GONE : View.VISIBLE);
            rightIndicator.setVisibility(View.GONE);
            leftIndicator.setVisibility(View.GONE);
        });
    }
    
    public void setSlidingEnabled(boolean enabled) {
        this.slidingEnabled = enabled;
        updateHintVisibility(enabled);
    }
    
    /**
     * The argument is multiplied by the current width, so it acts as a fraction of the bar; with a
     * width of 1000, 0.1 gives a minimum of 100 pixels, and calling it before layout gives 0.
     */
    public void setSelectTimeMin(float second) {
        this.minSelectWidth = getWidth() * second;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!slidingEnabled) {
            return true;
        }
        if (v == hintView) {
            return true;
        }
        // touchType is a shared field set from whichever view received the event, so it only
        // describes the current event's view.
        if (v == leftHandle) {
            touchType = 1;
        }
        if (v == rightHandle) {
            touchType = 2;
        }
        if (v == middlePart) {
            touchType = 3;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                boolean addSucess = addTouch(v, touchType);
                TranscodeUploader.logInfo(TAG, "MotionEvent.ACTION_DOWN 按钮点击了 mTouchType=" + touchType +
                        "\t是否添加成功 addSucess=" + addSucess);
                // Returning false for a rejected ACTION_DOWN means that view gets no further
                // events for that gesture.
                if (!addSucess) {
                    return false;
                }
                // Only a middle drag needs its start position, because handle drags use the
                // absolute pointer position.
                if (addSucess && touchType == 3) {
                    touchOffset = event.getRawX() - originX;
                    startWidth = leftPart.getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveHandle(event, getTouchType(v));
                updateLayout(v);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeTouch(v);
                // onCutEnd fires only once the last held view is released, so releasing one of two
                // held handles does not end the cut.
                if (listener != null && touchMap.isEmpty()) {
                    listener.onCutEnd();
                }
                break;
        }
        // Widths were changed through layout params without setLayoutParams, so this request is
        // what makes the new widths take effect.
        requestLayout();
        return true;
    }
    
    public final synchronized void moveHandle(MotionEvent event, int touchType) {
        if (touchType == 1) {//左边把手
            // Left handle: the pointer position becomes the left width, clamped at 0, and the
            // middle takes the rest. With width 1000, right 200 and pointer at 300, middle becomes
            // 500 and left 300; with the pointer at 750 the middle would be 50, so with a minimum
            // of 100 it becomes 100 and left becomes 700.
            float handleWidth = Math.max(event.getRawX() - originX, 0);
            float fullWidth = getWidth();
            float rightWidth = rightPart.getLayoutParams().width;
            float newMiddle = fullWidth - rightWidth - handleWidth;
            if (newMiddle < minSelectWidth) {
                newMiddle = minSelectWidth;
                getWidth();
                int currentRightWidth = rightPart.getLayoutParams().width;
            }
            //设置中间布局的宽度
            middlePart.getLayoutParams().width = (int) newMiddle;
            //左边布局宽度
            int stepWidth = getWidth() - middlePart.getLayoutParams().width - rightPart.getLayoutParams().width;
            leftPart.getLayoutParams().width = stepWidth;
            TranscodeUploader.logInfo(TAG, "MotionEvent.ACTION_MOVE 左边把手中间布局宽度=" + middlePart.getLayoutParams().width +
                    "\t" +
                    " 左边布局宽度=" + leftPart.getLayoutParams().width +
                    "\t" +
                    " 右边布局宽度=" + rightPart.getLayoutParams().width);
        }
        if (touchType == 2) {//右边把手
            // Right handle: the selection runs from the middle part's x to the pointer, at least
            // minSelectWidth and at most the space after the left part. With width 1000, left and
            // middle x at 300 and pointer at 800, the middle becomes 500 and the right part 200.
            float handleRightWidth = event.getRawX() - originX;
            float selectWidth = Math.max(handleRightWidth - middlePart.getX(), minSelectWidth);
            selectWidth = Math.min(selectWidth, getWidth() - leftPart.getLayoutParams().width);
            middlePart.getLayoutParams().width = (int) selectWidth;
            float rightWidth = getWidth() - middlePart.getLayoutParams().width - leftPart.getLayoutParams().width;
            // Clamped at 0 so a middle forced up to the minimum can never make the right width
            // negative.
            rightPart.getLayoutParams().width = (int) Math.max(0, rightWidth);
            TranscodeUploader.logInfo(TAG, "MotionEvent.ACTION_MOVE 右边把手" +
                    " 中间布局宽度=" + middlePart.getLayoutParams().width +
                    "\t" +
                    " 右边布局宽度=" + rightPart.getLayoutParams().width);
            
        }
        if (touchType == 3) {//中间把手
            // Middle drag: the new left width is the starting left width plus the pointer's
            // movement since the touch began. With left 300, middle 200 and a drag of 600, this
            // gives 900, which is clamped to 800, leaving the right part at 0.
            float scrollX = event.getRawX() - originX - touchOffset + startWidth;
            scrollX = Math.max(scrollX, 0);
            scrollX = Math.min(scrollX, getWidth() - middlePart.getLayoutParams().width);
            leftPart.getLayoutParams().width = (int) scrollX;
            int rightWidth = getWidth() - middlePart.getLayoutParams().width - leftPart.getLayoutParams().width;
            rightPart.getLayoutParams().width = rightWidth;
        }
    }
    
    /**
     * Reports the left edge as a ratio, or the right edge (left plus middle) when the only held
     * view is the right handle; for example left 300 and middle 500 on a 1000 width report 0.3 or
     * 0.8.
     */
    public final void updateLayout(View v) {
        float leftRate = leftPart.getLayoutParams().width;
        boolean visible = getTouchType(v) == 2;
        if (visible && touchMap.size() == 1) {
            leftRate += middlePart.getLayoutParams().width;
        }
        if (rightIndicator != null) {
            rightIndicator.setVisibility(View.GONE);
        }
        if (leftIndicator != null) {
            leftIndicator.setVisibility(View.GONE);
        }
        if (listener != null) {
            listener.onProgress(leftRate / getWidth());
        }
    }
    
    public void setCutSeekBarListener(CutSeekBarListener listener) {
        this.listener = listener;
    }
    

    /**
     * Start of the selection as a fraction of the width; before layout the width is 0 and the
     * float division yields NaN or infinity.
     */
    public float getStartLength() {
        float leftRate = leftPart.getLayoutParams().width;
        return leftRate / getWidth();
    }
    

    /**
     * End of the selection as a fraction, counted as everything except the right part.
     */
    public float getEndLength() {
        float rightRate = getWidth() - rightPart.getLayoutParams().width;
        return rightRate / getWidth();
    }
    
    public interface CutSeekBarListener {
        void onProgress(float startRatio);
        
        void onCutEnd();
    }
}
