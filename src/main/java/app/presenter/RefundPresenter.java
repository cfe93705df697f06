/*
 * Starts a refund for a postOrder and stores it so tokenHasBeenRefreshed can request the same
 * refund again. Each SimpleEvent is forwarded to the view's onRefundCallBack.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.SimpleEvent;
import app.presenter.view.RefundView;

public class RefundPresenter extends Presenter<RefundView> {

    public String postOrder;

    public RefundPresenter(RefundView view) {
        super(view);
    }

    public void onEvent(SimpleEvent event) {
        view.onRefundCallBack(event);
    }

    public void reFund(String postOrder) {
        this.postOrder = postOrder;
        super.onExecute(new RefundInteractor(this, postOrder));
    }

    @Override
    public void tokenHasBeenRefreshed() {
        reFund(postOrder);
    }
}
