// Stand-in for DanmakuFlameMaster: the view danmakus cross. It keeps its state: prepared, started, paused, the time
// and the added danmakus; it draws nothing. Preparing tells the callback on the main thread.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private DrawHandler.Callback mCallback;
    private DanmakuContext mContext;
    private IDanmakus mDanmakus = new Danmakus();
    private boolean mPrepared;
    private boolean mStarted;
    private boolean mPaused;
    private boolean mDrawingCache;
    // time shown so far, and the clock reading it counts from while running
    private long mTime;
    private long mResumedAt;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    /**
     * Parses on the calling thread here; DanmakuFlameMaster parses on its own drawing thread.
     */
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        mContext = config;
        IDanmakus danmakus = parser == null ? null : parser.getDanmakus();
        if (danmakus != null) {
            mDanmakus = danmakus;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mPrepared = true;
                if (mCallback != null) {
                    mCallback.prepared();
                }
            }
        });
    }

    public boolean isPrepared() {
        return mPrepared;
    }

    public void enableDanmakuDrawingCache(boolean enable) {
        mDrawingCache = enable;
    }

    public void start() {
        mStarted = true;
        mPaused = false;
        mResumedAt = SystemClock.uptimeMillis();
    }

    public void pause() {
        if (mStarted && !mPaused) {
            mTime = getCurrentTime();
            mPaused = true;
        }
    }

    public void resume() {
        if (mPaused) {
            mPaused = false;
            mResumedAt = SystemClock.uptimeMillis();
        }
    }

    public boolean isPaused() {
        return mPaused;
    }

    public long getCurrentTime() {
        if (!mStarted || mPaused) {
            return mTime;
        }
        return mTime + SystemClock.uptimeMillis() - mResumedAt;
    }

    public void addDanmaku(BaseDanmaku item) {
        mDanmakus.addItem(item);
    }

    /**
     * The flag is ignored, as nothing is drawn; in DanmakuFlameMaster, true also clears the
     * danmakus already on screen.
     */
    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        mDanmakus.clear();
    }

    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        mStarted = false;
        mPrepared = false;
        mDanmakus.clear();
    }
}
