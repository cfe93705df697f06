/*
 * Runs the apply-detail request for one reserve id when an observable built on it is subscribed,
 * and hands the single response to the subscriber.
 */
package app.dorrolix.dialog;

import com.zallenia.reee.model.network.DorroLixResponse;
import com.zallenia.reee.mvp.AppModule;

import rx.Observable;
import rx.Subscriber;

public class ApplyDetailOnSubscribe implements Observable.OnSubscribe<DorroLixResponse> {

    private final ApplyUsersDialog dialog;
    private final String reserveMgId;

    public ApplyDetailOnSubscribe(ApplyUsersDialog dialog, String reserveMgId) {
        this.dialog = dialog;
        this.reserveMgId = reserveMgId;
    }

    @Override
    public void call(Subscriber<? super DorroLixResponse> subscriber) {
        // The request blocks inside call(), so the thread picked by subscribeOn carries the
        // network wait; ApplyUsersDialog uses the io scheduler.
        subscriber.onNext(AppModule.getInstance().getHttpServicePlusHttps()
                .getApplyDetail(reserveMgId));
    }
}
