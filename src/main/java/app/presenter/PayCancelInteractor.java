/*
 * Tells the server a payment was cancelled. The order id is wrapped in a PayCancelRequest,
 * serialised to JSON and posted through getHttps(), and the header status is returned as a
 * ToastEvent.
 */
package app.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.model.request.PayCancelRequest;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.network.TypedJsonString;

import app.event.ToastEvent;

public class PayCancelInteractor implements Interactor {
    private final PayCancelPresenter presenter;
    private final String order_id;

    public PayCancelInteractor(PayCancelPresenter presenter,String order_id){
        this.presenter = presenter;
        this.order_id = order_id;
    }

    @Override
    public Object invoke() {
        Gson gson = new Gson();
        String gsons = gson.toJson(new PayCancelRequest(order_id));
        Response response = AppModule.getInstance().getHttps().cancel(new TypedJsonString(gsons));

        // Only the header's ret and msg are reported; the rest of the response is not read.
        return new ToastEvent(response.header.ret,response.header.msg);
    }
}
