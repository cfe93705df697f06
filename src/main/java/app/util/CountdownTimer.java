/*
 * Abstract countdown timer driven by an Android Handler; subclasses supply onTick and onFinish.
 * cancel, pause and resume act only by removing or posting the MSG and MSG_PAUSE messages on
 * mHandler. millisRemaining starts at millisInFuture and is read and written through the static
 * accessors, and getElapsedTime reports how far it has fallen below millisInFuture.
 */
package app.util;

import android.os.Handler;

/**
 * 一个提供暂停/恢复、取消功能的倒计时器，
 * 还计算了一个elapsedTime的值，用户可以使用这个值来动态调整应用效果。
 */
public abstract class CountdownTimer {

    public String TAG = "AdvancedCountdownTimer";

    public long millisInFuture;
    // 强烈注意：final变量不能被改变，所以它们只能在构造函数中分配
    public final long countDownInterval;

    /**
     * Starts equal to millisInFuture; elapsed time is derived from the gap between the two.
     */
    public long millisRemaining;

    public int state = 0;

    public CountdownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.millisRemaining = this.millisInFuture;
    }

    public abstract void onTick(long millisUntilFinished, int percent);

    public abstract void onFinish();

    /**
     * Removes pending messages of both kinds, so nothing is queued until resume posts MSG again.
     */
    public final void cancel() {
        mHandler.removeMessages(MSG);
        mHandler.removeMessages(MSG_PAUSE);
    }

    /**
     * Removes any pending MSG first, then puts MSG_PAUSE at the front of the queue so it is
     * handled before any other queued message.
     */
    public final void pause() {
        // 暂停
        this.mHandler.removeMessages(MSG);
        mHandler.sendMessageAtFrontOfQueue(mHandler.obtainMessage(MSG_PAUSE));
    }

    /**
     * Mirror of pause: drops any pending MSG_PAUSE and places MSG at the front of the queue.
     */
    public final void resume() {
        // 恢复
        this.mHandler.removeMessages(MSG_PAUSE);
        mHandler.sendMessageAtFrontOfQueue(mHandler.obtainMessage(MSG));
    }

    /**
     * Example: millisInFuture 10000 with millisRemaining 6500 gives 3500; the long difference is
     * narrowed to int.
     */
    public int getElapsedTime() {
        return new Long(millisInFuture - millisRemaining).intValue();
    }

    private static final int MSG = 1;
    private static final int MSG_PAUSE = 2;

    /**
     * A field initializer runs before the constructor body, so the handler receives this timer
     * before millisRemaining is assigned.
     */
    public Handler mHandler = new CountdownHandler(this);

    public static int setState(CountdownTimer timer, int state) {
        timer.state = state;
        return state;
    }

    public static long getCountDownInterval(CountdownTimer timer) {
        return timer.countDownInterval;
    }

    public static long getMillisInFuture(CountdownTimer timer) {
        return timer.millisInFuture;
    }

    public static String getTag(CountdownTimer timer) {
        return timer.TAG;
    }

    public static long getMillisRemaining(CountdownTimer timer) {
        return timer.millisRemaining;
    }

    public static long setMillisRemaining(CountdownTimer timer, long millisRemaining) {
        timer.millisRemaining = millisRemaining;
        return millisRemaining;
    }
}
