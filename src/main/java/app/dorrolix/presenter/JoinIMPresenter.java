/*
 * Joins the chat for a circle by sending a JSON body built from JoinIMRequest, then reports the
 * resulting JoinIMEvent to the view's JoinIMCallBack. The circle id is kept so a token refresh can
 * repeat the join.
 */
package app.dorrolix.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.JoinIMResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.network.TypedJsonString;
import com.zallenia.reee.mvp.presenter.Presenter;

import app.circle.view.ImJoinView;
import app.event.JoinIMEvent;

public class JoinIMPresenter extends Presenter<ImJoinView> {

    public String circleId;

    public JoinIMPresenter(ImJoinView mView) {
        super(mView);
    }

    /**
     * Gson serializes this object, so its single field becomes the JSON key id, holding the circle
     * id.
     */
    class JoinIMRequest {

        public String id;

        public JoinIMRequest(String id) {
            this.id = id;
        }
    }

    public void joinIM(String circleId) {
        // A null or empty id returns before it is stored, so a refresh before any valid join does
        // nothing.
        if (TextUtils.isEmpty(circleId)) return;
        this.circleId = circleId;
        super.onExecute(() -> {
            Gson gson = new Gson();
            JoinIMRequest request = new JoinIMRequest(circleId);
            TypedJsonString typedJsonString = new TypedJsonString(gson.toJson(request));
            JoinIMResponse response = AppModule.getInstance()
                    .getHttpServicePlusHttps()
                    .joinIM(typedJsonString);
            return new JoinIMEvent(response.code, response.message, response.body);
        });
    }

    public void onEvent(JoinIMEvent event) {
        view.JoinIMCallBack(event);
    }

    @Override
    public void tokenHasBeenRefreshed() {
        joinIM(circleId);
    }

}
