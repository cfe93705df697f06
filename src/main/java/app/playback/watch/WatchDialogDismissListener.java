/*
 * Dismiss listener installed by PlayRecordsWatchDialog.onCreate that starts the video status
 * update each time the dialog is dismissed.
 */
package app.playback.watch;

import android.content.DialogInterface;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 观看会话的Dismiss监听器实现类
 */
public class WatchDialogDismissListener implements DialogInterface.OnDismissListener {
    public final PlayRecordsWatchDialog dialog;

    public WatchDialogDismissListener(PlayRecordsWatchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The parameter shadows the field, but this listener is handed on, so the stored dialog is
        // used; both the request and its result run on the io scheduler, away from the main
        // thread.
        Observable.create(new ModifyVideoStatusOnSubscribe(this)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new ModifyVideoStatusSubscriber(this));
    }

}
