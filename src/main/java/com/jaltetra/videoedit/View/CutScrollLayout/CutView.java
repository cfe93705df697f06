/*
 * Drives trimming of one chunk with two drag handles placed around a ChunkViewLayout. Touch on the
 * left handle moves the chunk's start through growChunk, and touch on the right handle moves its
 * end through shrinkChunk; each also resizes this view and the spacers. When the finger lifts
 * after an applied change, the chunk reports its new time range once, and updateWidths then resets
 * the margin views and this view's parent to fit. chunkLayout and the margin and spacer views must
 * be assigned before a handle receives touch.
 */
package com.jaltetra.videoedit.View.CutScrollLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zallenia.reee.R;

import app.util.ScreenUtil2;

public class CutView extends FrameLayout implements View.OnTouchListener {
    public float screenWidth;
    public float paddingPx;
    public View mRootLayout;
    public View leftMarginView;
    public View rightMarginView;
    public View endSpacer;

    public ChunkViewLayout chunkLayout;
    public ImageView leftHandle;
    public ImageView rightHandle;
    /**
     * Stays -1 until set elsewhere; -1 has the value of LayoutParams.MATCH_PARENT when
     * updateWidths hands it to endSpacer.
     */
    public int selectedWidth = -1;
    public float lastTouchX;
    public int dragTarget = 0;//0: unselected, 1: left handle, 2: right handle
    /**
     * True once any move in the current gesture was applied; cleared after the time range is
     * reported.
     */
    public boolean changed = false;

    public CutView(Context context) {
        this(context, null);
    }

    public CutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        screenWidth = ScreenUtil2.getScreenWidth(getContext());
        // Scales a fixed 84 units by the screen width scale; updateWidths adds it to the parent's
        // width.
        paddingPx = 84 * ScreenUtil2.getInstance(getContext()).getWidthScale();
        initView();
        bindHandles();
    }

    public final void bindHandles() {
        if (leftHandle != null)
            leftHandle.setOnTouchListener(this);

        if (rightHandle != null)
            rightHandle.setOnTouchListener(this);
    }

    /**
     * Each side margin gets half the screen width so both ends of the strip can scroll to the
     * screen's centre.
     */
    public final void updateWidths() {
        leftMarginView.getLayoutParams().width = Math.round(screenWidth / 2f);
        rightMarginView.getLayoutParams().width = Math.round(screenWidth / 2f);
        endSpacer.getLayoutParams().width = selectedWidth;
        View parentView = ((View) getParent());
        // The parent must be a View with layout params; its width becomes selectedWidth plus the
        // chunk's layout width and translationX plus paddingPx.
        parentView.getLayoutParams().width = Math.round(selectedWidth + chunkLayout.getLayoutParams().width + chunkLayout.getTranslationX()+paddingPx);
    }

    public View getCurrentSelectView(){
        return chunkLayout;
    }

    public final void initView() {
        mRootLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_chunk_frames, null);
        leftHandle = mRootLayout.findViewById(R.id.leftHandle);
        rightHandle = mRootLayout.findViewById(R.id.rightHandle);
        addView(mRootLayout);
    }


    /**
     * A positive dX, from the finger moving left, makes the chunk narrower; a negative dX widens
     * it up to the limits shrinkBy checks.
     */
    public final boolean shrinkChunk(int dX) {
        boolean shouldScroll = chunkLayout.shrinkBy(dX);
        if (!shouldScroll)
            return false;

        //缩小分块区域
        chunkLayout.getLayoutParams().width = chunkLayout.getWidth() - dX;
        // This view's width is the chunk width plus twice the right handle's width.
        getLayoutParams().width = chunkLayout.getLayoutParams().width + rightHandle.getWidth() * 2;
        chunkLayout.requestLayout();
        return true;
    }


    /**
     * A positive dX, from the finger moving left, reveals more of the chunk's start; a negative dX
     * trims it.
     */
    public final boolean growChunk(int dX) {
        boolean shouldScrool = chunkLayout.translateBy(dX);
        if (!shouldScrool)
            return false;

        //增加分块区域
        chunkLayout.getLayoutParams().width = chunkLayout.getWidth() + dX;
        // The left margin and end spacer lose the same dX the chunk gains.
        leftMarginView.getLayoutParams().width = leftMarginView.getWidth() - dX;
        endSpacer.getLayoutParams().width = endSpacer.getWidth() - dX;
        getLayoutParams().width = chunkLayout.getLayoutParams().width + rightHandle.getWidth() * 2;
        chunkLayout.requestLayout();
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {


        // The target is taken from the view that received each event, not only from the down
        // event.
        if (view == leftHandle)
            dragTarget = 1;

        if (view == rightHandle)
            dragTarget = 2;


        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the handles themselves move as the chunk
                // is resized.
                lastTouchX = motionEvent.getRawX();
                break;
            case MotionEvent.ACTION_UP:
                if (changed) {
                    // The range is reported only once per gesture, on lift, and only if some move
                    // was applied.
                    chunkLayout.reportTimeRange();
                    changed = false;
                }
                updateWidths();
                break;
            case MotionEvent.ACTION_MOVE:
                requestDisallowInterceptTouchEvent(true);//防止父布局拦截拖动事件
                // dX is the old x minus the new x: moving from 300 to 280 gives +20.
                int dX = Math.round(lastTouchX - motionEvent.getRawX());

                if (dragTarget == 1)
                    changed = growChunk(dX) || changed;

                if (dragTarget == 2)
                    changed = shrinkChunk(dX) || changed;

                lastTouchX = motionEvent.getRawX();
                break;
        }


        // Consuming every event keeps the whole gesture on this handle.
        return true;
    }


}
