/*
 * Hosts the editing timeline: a HorizontalScrollView holding the content strip between two
 * half-width margins, with sticker effect layouts stacked in a container above it. Touch on the
 * scroll view sets userScrolling, and flingEndCheck clears it once a fling has come to rest. While
 * userScrolling is set, scroll changes go to the caller's listener and sticker layouts; while it
 * is clear, setChangeCurrentProgress lets playback drive the scroll position instead. The sticker
 * helpers walk effectLayouts to update ranges, toggle editing and bring the chosen layout to the
 * top.
 */
package com.jaltetra.videoedit.View.CutScrollLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zallenia.reee.R;

import app.videoedit.effect.callbacks.TimeRangeListener;
import app.media.video.ScreenUtils;
import app.util.ScreenUtil2;

import java.util.ArrayList;

public class ReeeScrollLayout extends FrameLayout implements  View.OnTouchListener, View.OnScrollChangeListener {

    public View rootView;
    public View mLeftMarginView;
    public LinearLayout contentLayout;
    public RelativeLayout bottomLayout;

    public LinearLayout topLayout;
    public HorizontalScrollView scrollView;
    public RelativeLayout stickerContainer;
    public View mRightMarginView;
    public ChunkViewLayout currentChunk;//当前分块的图片image布局
    public float scale;
    public float screenWidth;
    public float margin;
    public TimeRangeListener klScrollListener;
    public boolean initialized = false;
    public float lastTouchX;
    public int activePointer;
    public int imgWidth;
    /**
     * True from touch-down until flingEndCheck sees the scroll position stop changing.
     */
    public boolean userScrolling;
    public View.OnScrollChangeListener scrollChangeListener;
    /**
     * 标志当前页面是否实时同步刷新贴纸
     */
    public boolean progressSyncEnabled = false;
    /**
     * 标志当前编辑页面是否可以切分片段
     */
    public boolean canCutChunks = true;

    /**
     * Filled by callers. getAllStickrTag, and setChangeCurrentProgress while progressSyncEnabled
     * is set, need it non-null.
     */
    public ArrayList<VideoEffectOperationLayout> effectLayouts;
    public String currentStickerTag;
    public ArrayList<String> newStickerTags;

    public ReeeScrollLayout(Context context) {
        this(context, null);
    }

    public ReeeScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReeeScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
        initView();
    }

    /**
     * Must run before initView, which sizes the margin views from margin.
     */
    public final void initData() {
        screenWidth = ScreenUtil2.getScreenWidth(getContext());
        scale = ScreenUtil2.getInstance(getContext()).getWidthScale();
        // margin is the screen width divided by the width scale; each side view gets half of it.
        margin = screenWidth / scale;
        //每张缩略图的宽度
        imgWidth = ScreenUtils.dip2px(getContext(), 50f);
    }

    public final void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_scroll_content_adjust, null);

        mLeftMarginView = rootView.findViewById(R.id.leftMarginView);
        mRightMarginView = rootView.findViewById(R.id.rightMarginView);
        contentLayout = rootView.findViewById(R.id.content_layout);
        bottomLayout = rootView.findViewById(R.id.bottom_layout);
        topLayout = rootView.findViewById(R.id.top_layout);
        scrollView = rootView.findViewById(R.id.scroll_layout);
        stickerContainer = rootView.findViewById(R.id.sticker_container);
        // This class listens to the inner scroll view itself; callers' listeners are held in
        // scrollChangeListener and called from here.
        scrollView.setOnScrollChangeListener(this);
        scrollView.setOnTouchListener(this);
        mLeftMarginView.getLayoutParams().width = Math.round(margin / 2);
        mRightMarginView.getLayoutParams().width = Math.round(margin / 2);
        addView(rootView);
    }

    public void setKlScrollLayoutListener(TimeRangeListener klScrollLayoutListener) {
        this.klScrollListener = klScrollLayoutListener;
    }

    public ArrayList<String> getAllStickrTag() {
        ArrayList<String> pathList = new ArrayList<>();
        // Collects tags only from layouts of type 1, in list order.
        for (VideoEffectOperationLayout operationLayout : effectLayouts) {
            if (operationLayout.getType() == 1)
                pathList.add(operationLayout.getStickerTag());

        }
        return pathList;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Only user-driven scrolls are forwarded, so the scrollTo in setChangeCurrentProgress,
        // made while userScrolling is false, is not echoed back to the caller.
        if (scrollChangeListener != null && userScrolling) {
            scrollChangeListener.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
            //同步更新贴纸的显示范围
            notifyStickersScroll(scrollX);
            // Passing false makes sticker layouts non-editable while the timeline is being
            // dragged.
            setStickerCanAdjustWidth(false);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any action except down or move ends user scrolling, including cancel and pointer events;
        // a fling after the finger lifts still counts as the user's, until it comes to rest.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                scrollView.removeCallbacks(flingEndCheck);
                userScrolling = true;
                break;

            default:
                lastTouchX = -1;
                activePointer = -1;
                scrollView.removeCallbacks(flingEndCheck);
                // Removing any pending check first leaves at most one queued, so repeated lifts do
                // not start parallel polls.
                scrollView.postDelayed(flingEndCheck, 100);
                break;

        }
        // Returning false lets the scroll view still handle the touch and scroll.
        return false;
    }

    /**
     * Ends user scrolling once the timeline stands still: while a fling still moves it the check
     * repeats every 100 ms.
     */
    public final Runnable flingEndCheck = new Runnable() {
        // Scroll position seen at the previous check; -1 means no check has run in this cycle.
        private int lastScrollX = -1;

        @Override
        public void run() {
            // Needs two equal readings. After a lift at scrollX 300, the first check sees 300
            // against -1 and re-posts; the next sees 300 again and clears userScrolling, about 200
            // ms after the lift.
            if (scrollView.getScrollX() != lastScrollX) {
                lastScrollX = scrollView.getScrollX();
                scrollView.postDelayed(this, 100);
            } else {
                lastScrollX = -1;
                userScrolling = false;
            }
        }
    };

    /**
     * currentProgress is a horizontal scroll offset in pixels.
     */
    public void setChangeCurrentProgress(int currentProgress) {
        // Playback progress is ignored while the user drags or flings, so the two never fight over
        // the scroll position.
        if (scrollView == null || userScrolling)
            return;

        scrollView.scrollTo(currentProgress, 0);
        if (progressSyncEnabled) {
            // Only the last layout in effectLayouts follows playback, so the list must not be
            // empty while syncing is on.
            effectLayouts.get(effectLayouts.size() - 1).postDragOffset(currentProgress);
        }
        notifyStickersScroll(currentProgress);

    }

    /**
     * The chunk view's tag must hold an Integer; -1 means no chunk is selected.
     */
    public int getCurrentChunkIndex() {
        if (currentChunk == null)
            return -1;

        return (Integer) currentChunk.getTag();
    }

    /**
     * Only layouts of type 1 get the new scroll offset.
     */
    public final void notifyStickersScroll(int scrollX) {
        if (effectLayouts != null && !effectLayouts.isEmpty()) {
            for (VideoEffectOperationLayout operationLayout : effectLayouts) {
                if (operationLayout.getType() == 1)
                    operationLayout.updateInRange(scrollX);
            }
        }
    }


    public void setStickerCanAdjustWidth(boolean canAdjust) {
        setStickerCanAdjustWidth(canAdjust, "");
    }

    /**
     * Every layout whose tag differs from currentStickerTag gets canAdjust; the one that matches
     * keeps its state. If several match, only the last one in the list is raised.
     */
    public void setStickerCanAdjustWidth(boolean canAdjust, String currentStickerTag) {
        VideoEffectOperationLayout currentLayout = null;
        if (effectLayouts != null && !effectLayouts.isEmpty()) {
            for (VideoEffectOperationLayout operationLayout : effectLayouts) {
                if (!operationLayout.getStickerTag().equals(currentStickerTag)) {
                    operationLayout.setEditable(canAdjust);
                    continue;
                }
                currentLayout = operationLayout;
            }
        }
        //将当前贴纸移到容器最上层
        if (currentLayout != null) {
            // Removing and re-adding puts the layout at the container's last index, so it is drawn
            // above the other stickers.
            stickerContainer.removeView(currentLayout);
            stickerContainer.addView(currentLayout);
        }
    }

    public String getCurrentStickrTag() {
        return currentStickerTag;
    }

    public ArrayList<String> getNewAddStickersTags() {
        return newStickerTags;
    }

    public void setCanCutChunks(boolean canCutChunks) {
        this.canCutChunks = canCutChunks;
    }

    public ArrayList<VideoEffectOperationLayout> getVideoEffectOperationLayouts() {
        return effectLayouts;
    }

    public int getContentViewWidth() {
        return contentLayout.getWidth();
    }

    /**
     * Stores the listener instead of registering it on this frame, so callers receive the inner
     * scroll view's changes, filtered by userScrolling.
     */
    @Override
    public void setOnScrollChangeListener(OnScrollChangeListener scrollChangeListener) {
        this.scrollChangeListener = scrollChangeListener;
    }


}
