/*
 * Hands the circle-list response from a background subscription to the list's UI thread as a
 * CircleListUpdateTask; errors are only logged.
 */
package app.dorrolix.dialog;

import android.util.Log;

import com.zallenia.reee.model.network.DorroLixResponse;

import rx.Subscriber;

public class CircleListSubscriber extends Subscriber<DorroLixResponse> {

    final DorroLixDialog dialog;

    public CircleListSubscriber(DorroLixDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onNext(DorroLixResponse dorroLixResponse) {
        // Posting to the RecyclerView moves the filtering and adapter update onto the UI thread.
        dialog.mRvDorroLix.post(
                new CircleListUpdateTask(this, dorroLixResponse));
    }

    @Override
    public void onError(Throwable e) {
        Log.e("DorroLixListDialog", "ModifyVideoStatus Error!", e);
    }

    @Override
    public void onCompleted() {

    }
}
