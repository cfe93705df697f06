/*
 * Receives the pay-list network result for AppointBallPayListActivity. On success it dismisses the
 * dialog and passes the response to the activity's static handleResponse. On error it dismisses
 * the dialog and calls updateEmptyView with false. onCompleted is empty, so all UI work happens in
 * onNext or onError.
 */
package app.dorrolix.callback;

import com.zallenia.reee.activity.dorroLix.AppointBallPayListActivity;
import com.zallenia.reee.model.network.DorroLixResponse;

import rx.Subscriber;

public class AppointBallPayListSubscriber extends Subscriber<DorroLixResponse> {
    public final AppointBallPayListActivity activity;

    public AppointBallPayListSubscriber(AppointBallPayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // The dialog is dismissed first on failure as well, so an error does not leave it showing.
        activity.dismissDialog();
        activity.updateEmptyView(false);
    }

    @Override
    public void onNext(DorroLixResponse response) {
        activity.dismissDialog();
        AppointBallPayListActivity.handleResponse(activity, response);
    }
}
