/*
 * Starts the argument-free relation lookup and hands each MessageDataEvent to the view's callback;
 * since nothing needs storing, a token refresh simply repeats the lookup.
 */
package app.presenter;

import app.event.MessageDataEvent;
import app.presenter.view.SnsRelationView;
import com.zallenia.reee.mvp.presenter.Presenter;

public class SnsRelationPresenter extends Presenter<SnsRelationView> {

    public SnsRelationPresenter(SnsRelationView view) {
        super(view);
    }

    public void getSnsRelationInfo(){
        super.onExecute(new SnsRelationInteractor(this));
    }

    @Override
    public void tokenHasBeenRefreshed() {
        getSnsRelationInfo();
    }

    public void onEvent(MessageDataEvent event) {
        view.getSnsRelationCallBack(event);
    }
}
