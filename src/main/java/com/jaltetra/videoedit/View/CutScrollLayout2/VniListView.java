/*
 * A horizontal RecyclerView that reports which item lies under the horizontal middle of the screen
 * and tracks touch and cell-drag state for its host. init reads the screen width and pixel sizes
 * and attaches a global layout listener. onScrolled reports the centre item only while a callback
 * is set and centerSnapEnabled is true. dispatchTouchEvent and onTouchEvent keep touching,
 * multiTouch, cellIsMobile and dragPending in step, and onScrollStateChanged clears touching once
 * scrolling settles. ZoomView reads state and writes touching from outside, so those two fields
 * are shared.
 */
package com.jaltetra.videoedit.View.CutScrollLayout2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.video.ScreenUtils;
import videoedit.chunk.VniListLayoutListener;

public class VniListView extends RecyclerView {
    /**
     * Wall-clock milliseconds of the last ACTION_DOWN seen by onTouchEvent.
     */
    public long touchDownTime;

    /**
     * onCenterItemChanged receives an adapter position; the other methods fire from scroll-state
     * and touch handling.
     */
    public interface ListViewCallback {
        void onScrollIdle();

        void onCenterItemChanged(int index);

        void onTouchMove();

        void onTouchUp();

        void onMobileRelease();
    }

    public ListViewCallback callBack;
    public boolean centerSnapEnabled;
    public int spacing;

    public float touchRawX;
    /**
     * Screen width in pixels, not the view's measured width; width / 2 is the centre line, e.g.
     * 540 on a 1080 px screen.
     */
    public int width;
    public boolean multiTouch = false;
    public int cellWidth;
    /**
     * True while a cell drag is in progress; setmCellIsMobile clears it together with dragPending.
     */
    public boolean cellIsMobile = false;

    public int screenWidth;
    /**
     * Last scroll state, kept so ACTION_UP handling here and in ZoomView can tell whether a drag
     * is still running.
     */
    public int state;
    public boolean touching;
    public boolean dragPending;
    public int touchSlop;

    public VniListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    // ================================================================================
    //  初始化
    // ================================================================================

    public final void init(Context context) {
        screenWidth = ScreenUtils.getScreenSize(context)[0];
        centerSnapEnabled = false;
        width = ScreenUtils.getScreenSize(context)[0];
        // dip2px converts dp to pixels for the current density.
        cellWidth = ScreenUtils.dip2px(context, 50.0F);     // 单个封面宽度
        spacing = ScreenUtils.dip2px(context, 5.0F);        // 封面之间间距
        touchSlop = android.view.ViewConfiguration.get(context).getScaledTouchSlop();

        getViewTreeObserver().addOnGlobalLayoutListener(new VniListLayoutListener(this));
    }

    /**
     * Returns the value it was given, so it can be used inside an expression.
     */
    public static boolean setCenterSnapEnabled(VniListView view, boolean enabled) {
        view.centerSnapEnabled = enabled;
        return enabled;
    }

    // ================================================================================
    //  滚动状态回调
    // ================================================================================

    @Override
    public void onScrollStateChanged(int newState) {
        super.onScrollStateChanged(newState);
        // Stored before the idle check, so touch handlers always see the latest state.
        state = newState;
        if (newState == SCROLL_STATE_IDLE) {
            // Completes the deferral in dispatchTouchEvent: a lift during a drag leaves touching
            // set until the scroll comes to rest here.
            touching = false;
            if (callBack != null) {
                callBack.onScrollIdle();
            }
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (callBack == null || !centerSnapEnabled) return;

        // The cast requires a LinearLayoutManager; any other manager throws ClassCastException.
        LinearLayoutManager layout = (LinearLayoutManager) getLayoutManager();

        // ✅ 情况一：只有1个 item —— 直接认为它就是中心项，立即回调
        if (layout.getItemCount() == 1) {
            callBack.onCenterItemChanged(0);
            return;
        }

        // ✅ 情况二：超过1个 item（包括最后一个！）
        // 根据位置和长度，初步判断哪个 item 是中心项
        for (int i = 0; i < layout.getItemCount(); i++) {
            View v = layout.findViewByPosition(i);   // findViewByPosition 只对可见item返回View，其他return null，所以要加非空判断
            if (v == null) continue;

            // Left edge closed, right edge open, so two neighbours never both claim the centre:
            // with centre 540, an item spanning 490..540 misses and one spanning 540..590 hits.
            boolean isOnCenter = v.getLeft() <= width / 2 && v.getRight() > width / 2;

            // The last item's right edge is closed, so at the end of the list an item ending
            // exactly at 540 still counts.
            if (i == layout.getItemCount() - 1) {
                // ✅ 最后一个允许右边缘恰好落在中心
                isOnCenter = v.getLeft() <= width / 2 && v.getRight() >= width / 2;
            }

            // The first match wins; if no visible item covers the centre, nothing is reported for
            // this scroll.
            if (isOnCenter) {
                callBack.onCenterItemChanged(i);
                return;
            }
        }
    }

    public void setCallBack(ListViewCallback callBack) {
        this.callBack = callBack;
    }

    // ================================================================================
    //  触摸事件
    // ================================================================================

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction is not masked, so secondary-finger down and up events match neither case.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
                if (state != RecyclerView.SCROLL_STATE_DRAGGING) {
                    // 未处于拖动状态，直接清标志
                    touching = false;
                }
                // 拖动中：不碰，等 onScrollStateChanged(IDLE) 回调来处理
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Unmasked action, so secondary-finger events fall to the default branch.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchRawX = ev.getRawX();
                touchDownTime = System.currentTimeMillis();
                touching = true;
                break;

            case MotionEvent.ACTION_MOVE:
                // A second finger skips RecyclerView scrolling for this event; multiTouch then
                // stays true until UP or CANCEL, so later one-finger moves still notify
                // onTouchMove and return false.
                if (ev.getPointerCount() >= 2) {
                    multiTouch = true;
                    return false;
                }
                ListViewCallback cb = callBack;
                if (cb != null) cb.onTouchMove();
                if (multiTouch) return false;
                break;

            case MotionEvent.ACTION_UP:
                multiTouch = false;
                // A drag end reports onMobileRelease only when dragPending is set; otherwise it
                // ends without a callback.
                if (cellIsMobile) {          // 拖拽结束
                    cellIsMobile = false;
                    if (dragPending) {
                        ListViewCallback listener = callBack;
                        if (listener != null) listener.onMobileRelease();
                    }
                } else {                     // 普通抬手
                    ListViewCallback listener = callBack;
                    if (listener != null) listener.onTouchUp();
                }
                // 继续执行统一收尾
            case MotionEvent.ACTION_CANCEL:
                // 统一收尾
                multiTouch = false;
                // After ACTION_UP falls through, cellIsMobile is already false, so onMobileRelease
                // fires at most once; this branch fires only on ACTION_CANCEL during a drag.
                if (cellIsMobile) {
                    if (dragPending) {
                        ListViewCallback listener = callBack;
                        if (listener != null) listener.onMobileRelease();
                    }
                }
                setmCellIsMobile(false);
                break;

            default:
                return super.onTouchEvent(ev);
        }

        return super.onTouchEvent(ev);
    }

    // ================================================================================
    //  拖拽相关
    // ================================================================================

    public void setHoverView(RelativeLayout v1, ImageView v2, View v3) {
    }

    /**
     * Always clears dragPending, so dragPending must be set after this call for the release to be
     * reported.
     */
    public void setmCellIsMobile(boolean newState) {
        cellIsMobile = newState;
        dragPending = false;
    }

}
