/*
 * Queries one order by its identifier and returns a PayDownEvent2 built from the header's ret and
 * msg and the response data. It uses the same PayDownResponse type as the order list request but a
 * different event class.
 */
package app.presenter;

import com.zallenia.reee.model.network.PayDownResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.PayDownEvent2;

public class OrderQueryInteractor implements Interactor {
    public final OrderQueryPresenter presenter;
    public final String order;

    public OrderQueryInteractor(OrderQueryPresenter presenter, String order) {
        this.presenter = presenter;
        this.order = order;
    }

    @Override
    public Object invoke() {
        PayDownResponse result = AppModule.getInstance().getHttps().orderQuery(order);
        PayDownEvent2 event = new PayDownEvent2(result.header.ret, result.header.msg, result.data);
        return event;
    }
}
