/*
 * Drives a CountdownTimer from this Handler's message queue, locking the timer for each message.
 * Message 1 takes one interval off the remaining time, then finishes, waits out a final partial
 * interval, or reports a tick with the percent elapsed and queues itself again. Message 2 only
 * marks the timer paused.
 */
package app.util;

import android.os.Handler;
import android.os.Message;

/**
 * 内部 Handler
 */
public class CountdownHandler extends Handler {

    public final CountdownTimer countdownTimer;

    public CountdownHandler(CountdownTimer owner) {
        this.countdownTimer = owner;
    }

    @Override
    public void handleMessage(Message msg) {

        // Locks on the timer itself, so these reads and writes of its state and remaining time
        // cannot interleave with other code that synchronizes on the same timer.
        synchronized (countdownTimer) {
            if (msg.what == 1) {
                CountdownTimer.setState(countdownTimer, 1);
                CountdownTimer.setMillisRemaining(countdownTimer, CountdownTimer.getMillisRemaining(countdownTimer) - CountdownTimer.getCountDownInterval(countdownTimer));
                // Zero or below finishes, and no further message is queued, so the chain of
                // 1-messages stops here.
                if (CountdownTimer.getMillisRemaining(countdownTimer) <= 0) {
                    countdownTimer.onFinish();
                } else if (CountdownTimer.getMillisRemaining(countdownTimer) < CountdownTimer.getCountDownInterval(countdownTimer)) {
                    // no tick, just delay until done
                    sendMessageDelayed(obtainMessage(1), CountdownTimer.getMillisRemaining(countdownTimer));
                } else {
                    // 已走过时间的百分比
                    int progress = new Long((CountdownTimer.getMillisInFuture(countdownTimer) - CountdownTimer.getMillisRemaining(countdownTimer)) * 100 / CountdownTimer.getMillisInFuture(countdownTimer)).intValue();
                    // Progress is the elapsed share in whole percent. For example, 10000 ms in
                    // total with 4000 left gives (10000-4000)*100/10000 = 60. The next message 1
                    // is then queued one full interval later.
                    countdownTimer.onTick(CountdownTimer.getMillisRemaining(countdownTimer), progress);
                    sendMessageDelayed(obtainMessage(1), CountdownTimer.getCountDownInterval(countdownTimer));
                }
            } else if (msg.what == 2) {
                CountdownTimer.setState(countdownTimer, 2);
                Logger.debug(CountdownTimer.getTag(countdownTimer), "计时器--暂停");
            }
        }
    }
}
