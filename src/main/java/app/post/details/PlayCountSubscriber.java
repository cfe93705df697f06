/*
 * Observes the play-count commit as an RxJava Subscriber of String and only logs. Each result goes
 * through onNext, and failures go with their message through onError.
 */
package app.post.details;

import com.zallenia.reee.activity.post.DetailsPlayActivity;

import app.util.TranscodeUploader;
import rx.Subscriber;

public class PlayCountSubscriber extends Subscriber<String> {

    public final DetailsPlayActivity activity;

    public PlayCountSubscriber(DetailsPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(String s) {
        TranscodeUploader.logInfo(DetailsPlayActivity.getLogTag(activity), "CommitPostPlayCount onNext!" + s);
    }

    @Override
    public void onError(Throwable e) {
        TranscodeUploader.logInfo(DetailsPlayActivity.getLogTag(activity), "CommitPostPlayCount Error!" + e.getMessage());
    }

    /**
     * Completion needs no action, because each result is already logged in onNext.
     */
    @Override
    public void onCompleted() {

    }
}
