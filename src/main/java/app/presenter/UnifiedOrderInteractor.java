/*
 * Builds a UnifiedOrderRequest from type, postOrder and productId, serializes it with Gson and
 * posts it through the HTTPS client's unifiedOrder. The response data is given the same type
 * through setPayType. It is then wrapped, together with the return code and message, in a
 * WechatOrderEvent for OrderPresenter.
 */
package app.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.UnifiedOrderResponse;
import com.zallenia.reee.model.request.UnifiedOrderRequest;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.network.TypedJsonString;

import app.event.WechatOrderEvent;

public class UnifiedOrderInteractor implements Interactor {

    public final OrderPresenter presenter;
    public final String postOrder;
    public final String productId;
    public final int type;

    public UnifiedOrderInteractor(OrderPresenter presenter, int type, String postOrder, String productId) {
        this.presenter = presenter;
        this.type = type;
        this.postOrder = postOrder;
        this.productId = productId;

    }

    @Override
    public Object invoke() {
        UnifiedOrderRequest request = new UnifiedOrderRequest(type,postOrder,productId);
        String json = new Gson().toJson(request);
        UnifiedOrderResponse response = AppModule.getInstance().getHttps().unifiedOrder(new TypedJsonString(json));
        if (response != null) {
            if (response.data != null) {
                // Copies the request type into the returned data, so whoever receives the event
                // can read the pay type the order was made with without keeping the request.
                response.data.setPayType(type);
            }
        }
        return new WechatOrderEvent(response.header.ret, response.header.msg, response.data);
    }
}
