/*
 * Starts the order list request through OrderListInteractor and passes each PayDownResultEvent to
 * the view's orderList. postOrder is saved so tokenHasBeenRefreshed can resend the same request.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.PayDownResultEvent;
import app.presenter.view.OrderListView;

public class OrderListPresenter extends Presenter<OrderListView> {
    public OrderListPresenter(OrderListView v) {
        super(v);
    }

    public String postOrder;

    public void getOrderList(final String postOrder) {
        this.postOrder = postOrder;
        super.onExecute(new OrderListInteractor(this, postOrder));
    }

    public void onEvent(PayDownResultEvent event) {
        view.orderList(event);
    }

    @Override
    public void tokenHasBeenRefreshed() {
        getOrderList(postOrder);
    }
}
