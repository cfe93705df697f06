/*
 * Receives the result of the status update started by WatchDialogDismissListener: the response and
 * completion are ignored, and only failures are logged under the dialog's tag.
 */
package app.playback.watch;

import android.util.Log;

import com.zallenia.reee.model.network.Response;

import rx.Subscriber;

/**
 * 修改视频状态的Subscriber实现类
 */
public class ModifyVideoStatusSubscriber extends Subscriber<Response> {
    public final WatchDialogDismissListener listener;

    public ModifyVideoStatusSubscriber(WatchDialogDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // This runs on the io scheduler chosen in WatchDialogDismissListener; passing the
        // throwable logs its stack trace, and nothing is retried.
        Log.e(PlayRecordsWatchDialog.getTag(listener.dialog), "ModifyVideoStatus Error!", e);
    }

    @Override
    public void onNext(Response response) {

    }
}
