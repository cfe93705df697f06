/*
 * Requests the order list for the given postOrder value. It returns a PayDownResultEvent holding
 * the header's ret and msg plus the response data, the event type OrderListPresenter forwards to
 * its view.
 */
package app.presenter;

import com.zallenia.reee.model.network.PayDownResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.PayDownResultEvent;

public class OrderListInteractor implements Interactor {
    public final OrderListPresenter presenter;
    public final String postOrder;

    public OrderListInteractor(OrderListPresenter presenter, String postOrder) {
        this.presenter = presenter;
        this.postOrder = postOrder;
    }

    @Override
    public Object invoke() {
        PayDownResponse result = AppModule.getInstance().getHttps().orderList(postOrder);
        PayDownResultEvent event = new PayDownResultEvent(result.header.ret, result.header.msg, result.data);
        return event;
    }
}
