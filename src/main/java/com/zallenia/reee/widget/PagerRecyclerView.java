/*
 * Makes a horizontal RecyclerView act as a pager with one item per page, which snaps to a page
 * once scrolling stops. onScrolled adds each scroll to the absolute offset in scrollX, and adds to
 * dragDistance only while the user drags. fling is disabled, so a drag ends straight in the idle
 * state. onScrollStateChanged then picks a page from scrollX, the drag direction and
 * swipeThreshold, smooth-scrolls to it and reports the zero-based index to the listener.
 */
package com.zallenia.reee.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ScreenUtil;

/**
 * 功能：左右滑动的回收的滚动分页视图
 */
public class PagerRecyclerView extends RecyclerView {
    public float downX = 0f;
    /**拖动距离*/
    public float dragDistance = 0f;
    /**滑动距离*/
    public float scrollX = 0f;
    /**屏幕的宽度*/
    public int mScreenWidth = ScreenUtil.getScreenWidth(getContext());
    /**切换页面的阀值 屏幕宽度的1/10*/
    public int swipeThreshold = mScreenWidth/10;
    /**页面的数量*/
    public int pageCount;
    /**当前显示的页面*/
    public int currentPage = 1;
    /**滚动状态*/
    public int scrollState = SCROLL_STATE_IDLE;

    public PageChangeListener pageChangeListener;

    public PagerRecyclerView(Context context) {
        super(context);
    }

    public PagerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Dragging（拖放中）
     * Settling（整理中）
     * Idle（闲置中）
     */
    @Override
    public void onScrollStateChanged(int state) {
        switch (state){
            case RecyclerView.SCROLL_STATE_IDLE:
                // A zero drag means this idle state follows the snap scroll itself, so no new page
                // is chosen.
                if(dragDistance != 0) {
                    scrollState = RecyclerView.SCROLL_STATE_IDLE;
                    if (dragDistance < 0) {
                        // Dragging back, with a width of 1000 and a threshold of 100: scrollX 850
                        // gives ceil 1 and a gap of 150, so page 1 and a scroll of -850. At
                        // scrollX 950 the gap of 50 is under the threshold, so page 2 stays and
                        // the view scrolls +50.
                        currentPage = (int) Math.ceil(scrollX / getWidth());
                        if (currentPage * getWidth() - scrollX < swipeThreshold)
                            currentPage += 1;
                    } else {
                        // Dragging forward from 0 to 150 gives 1 + 1 = page 2, and 150 meets the
                        // threshold, so it scrolls +850. At 50 it falls back to page 1 and scrolls
                        // -50. Pages past pageCount are clamped.
                        currentPage = (int) Math.ceil(scrollX / getWidth()) + 1;
                        if (currentPage <= pageCount) {
                            if (scrollX - (currentPage - 2) * getWidth() < swipeThreshold) {
                                currentPage -= 1;
                            }
                        } else
                            currentPage = pageCount;
                    }
                    this.smoothScrollBy((int) ((currentPage - 1) * getWidth() - scrollX), 0);
                    if(pageChangeListener != null){
                        pageChangeListener.onPageSelected(currentPage - 1);//页面索引从0开始
                    }
                    // onScrolled ignores settling scrolls, so after this reset the idle state that
                    // ends the snap skips this block.
                    dragDistance = 0f;
                
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                scrollState = RecyclerView.SCROLL_STATE_DRAGGING;
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                scrollState = RecyclerView.SCROLL_STATE_SETTLING;
                break;
        }
        super.onScrollStateChanged(state);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        scrollX += dx;
        if(scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
            dragDistance += dx;
        }
        super.onScrolled(dx, dy);
    }



    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Refusing every fling leaves page positioning to the snap alone.
        return false;
    }

    /**
     * pageCount is taken from the adapter's item count.
     */
    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        //总页数
        pageCount = adapter == null ? 0 : adapter.getItemCount();
    }

    public interface PageChangeListener{
        /**
         *
         * @param index 当前页面的索引从0开始
         */
        public void onPageSelected(int index);
    }

    public void setOnPagerChangedListener(PageChangeListener pageChangeListener){
        this.pageChangeListener = pageChangeListener;
    }


}
