/*
 * Binds an order to a post on the server. The two ids are serialised with Gson into an
 * OrderCorrelationRequest JSON body and posted through getHttps(), and the header's ret and msg
 * come back as an EmptyEvent.
 */
package app.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.model.request.OrderCorrelationRequest;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.network.TypedJsonString;

import app.event.EmptyEvent;

public class OrderCorrelationInteractor implements Interactor {
    private final OrderCorrelationPresenter presenter;
    private final String orderId;
    private final String postId;

    public OrderCorrelationInteractor(OrderCorrelationPresenter presenter,String orderId,String postId){
        this.presenter = presenter;
        this.orderId = orderId;
        this.postId =postId;
    }

    @Override
    public Object invoke() {
        Gson gson = new Gson();
        String gsons = gson.toJson(new OrderCorrelationRequest(orderId,postId));
        // TypedJsonString wraps the serialised string as the request body.
        Response response = AppModule.getInstance().getHttps().orderCorrelation(new TypedJsonString(gsons));
        return new EmptyEvent(response.header.ret, response.header.msg);
    }
}
