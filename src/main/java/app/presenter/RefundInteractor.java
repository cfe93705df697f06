/*
 * Builds a RefundRequest from postOrder, serializes it with Gson into a TypedJsonString and posts
 * it through the HTTPS client's reFund. Only the return code and message from the PayDownResponse
 * header are kept; they are wrapped in a SimpleEvent for RefundPresenter, and the response data is
 * not read.
 */
package app.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.PayDownResponse;
import com.zallenia.reee.model.request.RefundRequest;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.network.TypedJsonString;

import app.event.SimpleEvent;

public class RefundInteractor implements Interactor {

    public final RefundPresenter presenter;
    public final String postOrder;

    public RefundInteractor(RefundPresenter presenter, String postOrder) {
        this.presenter = presenter;
        this.postOrder = postOrder;
    }

    @Override
    public Object invoke() {
        RefundRequest request = new RefundRequest(postOrder);
        String json = new Gson().toJson(request);
        PayDownResponse payDownResponse = AppModule.getInstance().getHttps().reFund(new TypedJsonString(json));
        return new SimpleEvent(payDownResponse.header.ret, payDownResponse.header.msg);
    }
}
