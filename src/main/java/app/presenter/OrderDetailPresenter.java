/*
 * Loads an order's details. orderDetail stores the order id and runs OrderDetailInteractor, and
 * onEvent hands the PayDownResultEvent it takes to the view.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.PayDownResultEvent;
import app.presenter.view.OrderDetailView;

/**
 * 订单详情
 */

public class OrderDetailPresenter extends Presenter<OrderDetailView> {


    public String orderId;

    public OrderDetailPresenter(OrderDetailView view) {
        super(view);
    }

    /**
     * After a token refresh, the same order is requested again using the stored id.
     */
    @Override
    public void tokenHasBeenRefreshed() {
        orderDetail(orderId);
    }

    /**
     * 获取订单详情
     */
    public void orderDetail(String orderId) {
        this.orderId = orderId;
        super.onExecute(new OrderDetailInteractor(this,orderId));
    }


    public void onEvent(PayDownResultEvent payDownResultEvent){
        view.orderDetail(payDownResultEvent);
    }
}
