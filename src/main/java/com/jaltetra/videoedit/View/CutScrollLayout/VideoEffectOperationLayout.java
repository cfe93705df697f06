/*
 * Shows a draggable selection block for a sticker or effect on a video timeline strip. The block's
 * position and length are stored as the layout widths of two panels. The left panel's width beyond
 * leftMinWidth sets the start time. The right panel's width minus twice the padding sets the
 * length, scaled by durationSec over totalWidth. Touches on the handles, and on the frame for
 * types 3 and 4, change those widths. When the finger lifts, the listener gets the tag and the
 * resulting time range. totalWidth and durationSec must be assigned before any drag or time read
 * is meaningful.
 */
package com.jaltetra.videoedit.View.CutScrollLayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zallenia.reee.R;
import com.zallenia.reee.VideoEditCore.Time.CMTime;
import com.zallenia.reee.VideoEditCore.Time.CMTimeRange;

import app.util.ScreenUtil2;
import app.videoedit.effect.callbacks.EffectOperationClickListener;
import app.videoedit.effect.callbacks.EffectStickerListener;
import app.videoedit.effect.callbacks.NotifyStickerTask;
import app.videoedit.effect.callbacks.ToggleViewsTask;
import app.videoedit.effect.callbacks.UpdateCutWidthTask;

/**
 * 视频编辑界面
 * 左右控制条
 * OnTouchListener
 */
public class VideoEffectOperationLayout extends LinearLayout implements View.OnTouchListener {

    public View rootView;
    public View leftPanel;
    public View rightPanel;
    /**
     * padding is 42 scaled units. leftMinWidth is half the screen minus that padding: on a 1080 px
     * screen with scale 1, it is 540 - 42 = 498.
     */
    public float screenWidth;
    public float padding;
    public float leftMinWidth;
    public float lastTouchX;
    private static final int NONE = 0;
    private static final int LEFT = 1;
    private static final int RIGHT = 2;
    private static final int MID = 3;
    /**
     * Set from whichever view received the touch, and it selects which resize method ACTION_MOVE
     * calls.
     */
    public int dragMode = NONE;
    public View selectionFrame;
    /**
     * The right panel may never shrink to this width or below.
     */
    public float rightMinWidth = 0;
    /**
     * Pixel width standing for durationSec. Together they give the seconds-per-pixel ratio used by
     * both time getters.
     */
    public float totalWidth = 0;
    public float durationSec;
    public View mTopLine;
    public View mBottomLine;
    public ImageView leftHandle;
    public ImageView rightHandle;
    public String stickerTag = "";
    public EffectStickerListener listener;
    /**
     * Cleared by setEditable(false), and kept false for type 3 whatever is passed.
     */
    public boolean enabled = true;

    /**
     * 贴纸编辑状态
     */
    public int type = 1;

    //判断贴纸是否已经改变位置
    public boolean changed = false;

    public VideoEffectOperationLayout(Context context) {
        this(context, null);
    }

    public VideoEffectOperationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoEffectOperationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The order matters: initView looks views up inside rootView, and bindListeners needs the
        // handles and frame that initView found.
        rootView = inflate(getContext(), R.layout.layout_video_editp, null);
        addView(rootView);
        initData();
        initView();
        bindListeners();
    }

    public final void initData() {
        screenWidth = ScreenUtil2.getScreenWidth(getContext());
        padding = ScreenUtil2.getInstance(getContext()).getWidthScale() * 42;
        leftMinWidth = (screenWidth / 2f) - padding;
    }

    public final void initView() {
        leftPanel = rootView.findViewById(R.id.draw_view);
        rightPanel = rootView.findViewById(R.id.view_mov_panel);
        leftHandle = (ImageView) rootView.findViewById(R.id.handleImageLeft);
        rightHandle = (ImageView) rootView.findViewById(R.id.handleImageRight);
        selectionFrame = rootView.findViewById(R.id.cursor_view);
        mTopLine = rootView.findViewById(R.id.line_top);
        mBottomLine = rootView.findViewById(R.id.line_bottom);
        selectionFrame.setBackgroundColor(Color.parseColor("#CEFFEB3B"));
        // The cast requires the frame to sit inside a RelativeLayout in the inflated layout. The
        // negative margins let it overlap its neighbours by 4 px on each side.
        selectionFrame.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        ((RelativeLayout.LayoutParams) selectionFrame.getLayoutParams()).setMargins(-4, 0, -4, 0);
    }

    public final void bindListeners() {
        if (leftHandle != null) leftHandle.setOnTouchListener(this);
        if (rightHandle != null) rightHandle.setOnTouchListener(this);
        // Handles are null-checked but the frame is not. The frame only gets the drag touch
        // listener later, in setType, for trimming types.
        selectionFrame.setOnClickListener(new EffectOperationClickListener(this));
    }

    public static EffectStickerListener getListener(VideoEffectOperationLayout mRuler) {
        return mRuler.listener;
    }

    public static View getRightPanel(VideoEffectOperationLayout mRuler) {
        return mRuler.rightPanel;
    }

    public static View getLeftPanel(VideoEffectOperationLayout mRuler) {
        return mRuler.leftPanel;
    }

    public static float getPadding(VideoEffectOperationLayout mRuler) {
        return mRuler.padding;
    }

    public static float getScreenWidth(VideoEffectOperationLayout mRuler) {
        return mRuler.screenWidth;
    }

    public static ImageView getLeftHandle(VideoEffectOperationLayout mRuler) {
        return mRuler.leftHandle;
    }

    public static ImageView getRightHandle(VideoEffectOperationLayout mRuler) {
        return mRuler.rightHandle;
    }


    public static View getTopLine(VideoEffectOperationLayout mRuler) {
        return mRuler.mTopLine;
    }

    public static View getBottomLine(VideoEffectOperationLayout mRuler) {
        return mRuler.mBottomLine;
    }

    //change block state
    public void updateInRange(int scrollX) {
        // Dragging is turned off first. The block counts as in range when scrollX lies between its
        // start and end offsets. Example: left 600, leftMinWidth 498, right 284, padding 42 gives
        // start 102 and end 600 + 284 - 84 - 498 = 302, so scrollX 200 is in range.
        setEditable(false);
        float startBoundary = leftPanel.getLayoutParams().width - leftMinWidth;
        float endBoundary = leftPanel.getLayoutParams().width + rightPanel.getLayoutParams().width - padding * 2 - leftMinWidth;
        boolean inRange = scrollX >= startBoundary && scrollX <= endBoundary;
        post(new NotifyStickerTask(this, inRange));
    }

    // moves the whole selected block without changing its width
    public final void resizeLeftPanel(int move) {
        int leftPanelWidth = leftPanel.getLayoutParams().width - move;
        int rightPanelWidth = rightPanel.getLayoutParams().width;
        // Rejects the move with no change when the start would reach leftMinWidth or the two
        // panels together would exceed totalWidth. A positive move shrinks the left panel,
        // shifting the block left.
        if (leftPanelWidth <= leftMinWidth || leftPanelWidth + rightPanelWidth > totalWidth)
            return;
        leftPanel.getLayoutParams().width = leftPanelWidth;
        leftPanel.requestLayout();
    }

    public void postDragOffset(int offset) {
        post(new UpdateCutWidthTask(this, offset));
    }

    // moves the start of the block while keeping its end in place
    public final boolean shiftHandles(int moveToLeft) {
        // The same amount leaves the left panel and joins the right one, so their sum and thus the
        // block's end stay fixed. A move of 10 turns 600/284 into 590/294.
        int leftPanelWidth = leftPanel.getLayoutParams().width - moveToLeft;
        int rightPanelWidth = rightPanel.getLayoutParams().width + moveToLeft;
        // Either limit rejects the whole move. Neither panel is changed and false is returned.
        if (leftPanelWidth <= leftMinWidth ||
                rightPanelWidth <= rightMinWidth)
            return false;
        rightPanel.getLayoutParams().width = rightPanelWidth;
        rightPanel.requestLayout();
        leftPanel.getLayoutParams().width = leftPanelWidth;
        leftPanel.requestLayout();
        return true;
    }

    public boolean isTrimmingType() {
        // Types 3 and 4 accept touches even while not editable, and setType makes their frame
        // draggable.
        return type == 3
                || type == 4;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the event go to other handlers.
        if (!enabled && !isTrimmingType()) return false;

        if (v == leftHandle) dragMode = LEFT;
        if (v == rightHandle) dragMode = RIGHT;
        if (v == selectionFrame) dragMode = MID;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen X is used so the handle moving under the finger does not distort the
                // next delta.
                lastTouchX = event.getRawX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Keeps a scrolling parent from taking over the gesture mid-drag.
                requestDisallowInterceptTouchEvent(true);
                // Positive when the finger goes left: last 500, now 488 gives 12.
                int move = Math.round(lastTouchX - event.getRawX());
                // The resize is evaluated before `|| changed`, so it runs on every move, and
                // changed stays true once any move succeeded.
                if (dragMode == LEFT) changed = shiftHandles(move) || changed;
                if (dragMode == RIGHT) changed = resizeRightPanel(move) || changed;
                if (dragMode == MID) {
                    resizeLeftPanel(move);
                }
                // Updated even when the move was rejected, so a blocked drag does not build up a
                // large jump.
                lastTouchX = event.getRawX();
                return true;
            case MotionEvent.ACTION_UP:
                if (changed) {
                    changed = false;
                }
                // The listener is told on every finger lift, whether or not anything moved.
                if (listener != null)
                    listener.onStickerRangeChanged(getStickerTag(), getStickerTimRange());
                return true;
        }
        return true;
    }

    public final boolean resizeRightPanel(int move) {
        // A positive move shrinks the block from its end. The move is refused if the panels minus
        // one padding would reach totalWidth, or if the right panel would drop to rightMinWidth.
        int rightPanelWidth = rightPanel.getLayoutParams().width - move;

        if ((rightPanelWidth + leftPanel.getLayoutParams().width - padding) >= totalWidth)
            return false;

        if (rightPanelWidth <= rightMinWidth)
            return false;

        rightPanel.getLayoutParams().width = rightPanelWidth;
        rightPanel.requestLayout();
        return true;
    }

    // length of the selected range in milliseconds, clamped to the total duration
    public long getEndTimeMs() {
        // The two paddings cover the handles. The rounding happens before multiplying by 1000, so
        // results are whole seconds. Example: 30 s over 900 px, right 284, padding 42 gives 200
        // px, 6.67 rounds to 7, so 7000 ms. With a start of 28000 ms, that is cut to 2000.
        float durationWidth = rightPanel.getLayoutParams().width - padding * 2;
        long sec = Math.round(durationSec / totalWidth * durationWidth) * 1000;
        if (getStartTimeMs() + sec >= durationSec * 1000) {
            sec = Math.round(durationSec * 1000 - getStartTimeMs());
        }
        return sec;
    }

    public long getStartTimeMs() {
        // Example: 30 s over 900 px with left 600 and leftMinWidth 498 gives 102 px, 3.4 rounds to
        // 3, so 3000 ms. A left panel narrower than leftMinWidth clamps to 0.
        float leftWidth = leftPanel.getLayoutParams().width - leftMinWidth;
        long leftTimeMs = Math.round(durationSec / totalWidth * leftWidth);
        return Math.max(leftTimeMs, 0) * 1000;
    }


    //enable or disable dragging of the block
    public void setEditable(boolean enable) {
        // ToggleViewsTask receives the requested value, not the combined one, so the views may
        // show as enabled while type 3 keeps dragging off.
        enabled = enable && type != 3;
        post(new ToggleViewsTask(this, enable));
    }


    public String getStickerTag() {
        return stickerTag;
    }

    public CMTimeRange getStickerTimRange() {
        // The second value is a length from getEndTimeMs, not an absolute end time.
        CMTime start = new CMTime(getStartTimeMs());
        CMTime end = new CMTime(getEndTimeMs());
        return new CMTimeRange(start, end);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        // Setting a trimming type attaches the drag listener to the frame. Switching to another
        // type later does not remove it.
        this.type = type;
        if (isTrimmingType())
            selectionFrame.setOnTouchListener(this);
    }

    public void setVideoEffectOperationLayoutListener(EffectStickerListener listener) {
        this.listener = listener;
    }
}
