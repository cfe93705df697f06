/*
 * Fetches one order's details and returns the header status, together with the response data, in a
 * PayDownResultEvent for OrderDetailPresenter.
 */
package app.presenter;

import com.zallenia.reee.model.network.PayDownResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.PayDownResultEvent;

public class OrderDetailInteractor implements Interactor {

    private final OrderDetailPresenter presenter;
    private final String orderId;

    public OrderDetailInteractor(OrderDetailPresenter presenter,String orderId){
        this.presenter = presenter;
        this.orderId = orderId;
    }

    @Override
    public Object invoke() {
        PayDownResponse response = AppModule.getInstance().getHttps().orderDetail(orderId);

        // The event carries the header's ret and msg and the response data as received.
        return new PayDownResultEvent(response.header.ret, response.header.msg, response.data);
    }
}
