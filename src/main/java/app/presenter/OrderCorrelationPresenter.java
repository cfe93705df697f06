/*
 * Binds an order to a post. orderCorrelation stores both ids and runs OrderCorrelationInteractor,
 * whose EmptyEvent result type matches onEvent, which forwards it to the view.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.EmptyEvent;
import app.presenter.view.OrderCorrelationView;

/**
 * 通代订单绑定
 */

public class OrderCorrelationPresenter extends Presenter<OrderCorrelationView> {

    public String orderId;
    public String postId;

    public OrderCorrelationPresenter(OrderCorrelationView view) {
        super(view);
    }

    @Override
    public void tokenHasBeenRefreshed() {
        orderCorrelation(orderId,postId);
    }

    /**
     * 通代订单绑定
     */
    public void orderCorrelation(String orderId,String postId) {
        this.orderId = orderId;
        this.postId = postId;
        super.onExecute(new OrderCorrelationInteractor(this,orderId,postId));
    }

    public void onEvent(EmptyEvent emptyEvent){
        view.orderCorrelationView(emptyEvent);
    }
}
