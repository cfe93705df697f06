/*
 * Builds a MergeAccountRequest from weixinId, serializes it to JSON with Gson and posts it as a
 * TypedJsonString through the getHttpPlus client's mergeAccount. The result is returned as a
 * ZoneEvent holding the response code and message.
 */
package app.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.model.request.MergeAccountRequest;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.network.TypedJsonString;

import app.event.ZoneEvent;

public class MergeAccountInteractor implements Interactor {

    public final MergeAccountPresenter presenter;
    public final String weixinId;

    public MergeAccountInteractor(MergeAccountPresenter presenter, String weixinId) {
        this.presenter = presenter;
        this.weixinId = weixinId;
    }

    @Override
    public Object invoke() {
        MergeAccountRequest request = new MergeAccountRequest(weixinId);
        String json = new Gson().toJson(request);
        TypedJsonString typedJsonString = new TypedJsonString(json);
        Response myHttpsResponse = AppModule.getInstance().getHttpPlus().mergeAccount(typedJsonString);
        // Both branches build the same event from code and message, so the body never reaches the
        // presenter, whether or not it is null.
        if(myHttpsResponse.body == null) {
            return new ZoneEvent(myHttpsResponse.code,myHttpsResponse.message);
        }else {
            return new ZoneEvent(myHttpsResponse.code,myHttpsResponse.message);
        }
    }
}
