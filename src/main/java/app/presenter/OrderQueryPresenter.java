/*
 * Queries an order: queryOrder stores the order number and runs an OrderQueryInteractor, onEvent
 * forwards a PayDownEvent2 to the view, and a token refresh reruns the query with the stored
 * order.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.PayDownEvent2;
import app.presenter.view.OrderQueryView;

public class OrderQueryPresenter extends Presenter<OrderQueryView> {

    public String order;

    public OrderQueryPresenter(OrderQueryView view) {
        super(view);
    }

    @SuppressWarnings("unused")
    public void onEvent(PayDownEvent2 event) {
        view.onOrderQueryCallBack(event);
    }

    public void queryOrder(String order) {
        this.order = order;
        super.onExecute(new OrderQueryInteractor(this, order));
    }

    @Override
    public void tokenHasBeenRefreshed() {
        queryOrder(order);
    }
}
