// Stand-in for Ultra-PTR (load-more fork): a FrameLayout that turns a pull down (or up) on its first child into
// onRefreshBegin (or onLoadMoreBegin) of its handler; it draws no header or footer.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PtrFrameLayout extends FrameLayout {

    private PtrHandler mPtrHandler;
    private boolean mRefreshing;
    private float mDownY;
    // 1: pulling down to refresh, -1: pulling up to load more, 0: no pull
    private int mPull;
    private final int mTouchSlop;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void autoRefresh() {
        autoRefresh(true);
    }

    /** Starts a refresh as a pull down would; atOnce only chose the header's animation, of which there is none. */
    public void autoRefresh(boolean atOnce) {
        if (mPtrHandler != null && !mRefreshing) {
            mRefreshing = true;
            mPtrHandler.onRefreshBegin(this);
        }
    }

    /**
     * Only clears the flag here; Ultra-PTR also scrolls its header back out of sight.
     */
    public void refreshComplete() {
        mRefreshing = false;
    }

    public boolean dispatchTouchEventSupper(MotionEvent e) {
        return super.dispatchTouchEvent(e);
    }

    /**
     * Unlike Ultra-PTR, which moves the content with the finger and refreshes only when it is
     * released past the header's refresh offset, this stub moves nothing, passes every event on to
     * the children, and starts as soon as a pull beyond the touch slop is released.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!isEnabled() || mPtrHandler == null || getChildCount() == 0) {
            return super.dispatchTouchEvent(e);
        }
        View content = getChildAt(0);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = e.getY();
                mPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - mDownY;
                if (mPull == 0 && !mRefreshing && Math.abs(dy) > mTouchSlop) {
                    if (dy > 0 && mPtrHandler.checkCanDoRefresh(this, content, null)) {
                        mPull = 1;
                    } else if (dy < 0 && mPtrHandler instanceof PtrHandler2
                            && ((PtrHandler2) mPtrHandler).checkCanDoLoadMore(this, content, null)) {
                        mPull = -1;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mPull != 0 && !mRefreshing) {
                    mRefreshing = true;
                    if (mPull > 0) {
                        mPtrHandler.onRefreshBegin(this);
                    } else {
                        ((PtrHandler2) mPtrHandler).onLoadMoreBegin(this);
                    }
                }
                mPull = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                mPull = 0;
                break;
        }
        return super.dispatchTouchEvent(e);
    }
}
