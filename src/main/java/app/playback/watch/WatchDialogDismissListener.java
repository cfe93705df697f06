package app.playback.watch;

import android.content.DialogInterface;

import q.Observable;
import q.g.Schedulers;

/**
 * 观看会话的Dismiss监听器实现类
 */
public class WatchDialogDismissListener implements DialogInterface.OnDismissListener {
    public final PlayRecordsWatchDialog dialog;

    public WatchDialogDismissListener(PlayRecordsWatchDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Runs on every dismissal, from close or share alike, and does not wait for the status change
     * to finish.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        Observable.a(new ModifyVideoStatusOnSubscribe(this)).b(Schedulers.bGa()).a(Schedulers.bGa()).h(new ModifyVideoStatusSubscriber(this));
    }

}
