/*
 * Reports a cancelled payment. reportPayCancel stores the order id and runs PayCancelInteractor,
 * and onEvent passes the ToastEvent to the view.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.ToastEvent;
import app.presenter.view.ReportPayCancelView;

/**
 * 取消支付
 */

public class PayCancelPresenter extends Presenter<ReportPayCancelView> {

    public String order_id;
    public PayCancelPresenter(ReportPayCancelView view) {
        super(view);
    }

    /**
     * Resends the cancel for the stored order id after a token refresh.
     */
    @Override
    public void tokenHasBeenRefreshed() {
        reportPayCancel(order_id);
    }

    /**
     * 取消支付
     */
    public void reportPayCancel(String order_id) {
        this.order_id = order_id;
        super.onExecute(new PayCancelInteractor(this,order_id));
    }


    public void onEvent(ToastEvent toastEvent){
        view.onReportPayCancelCallBack(toastEvent);
    }
}
