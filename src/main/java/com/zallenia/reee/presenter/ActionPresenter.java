/*
 * Sends one stadium action in the background and hands the outcome to the view as an
 * ActionResponse. The action type is kept in a field, so a failure event, which carries no type,
 * can still be reported with it.
 */
package com.zallenia.reee.presenter;

import com.zallenia.reee.event.ActionResponse;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.presenter.Presenter;
import com.zallenia.reee.presenter.callback.ResultCallback;

import app.event.BaseEvent;

/**
 * Sends an action on a stadium ("sign" 签到, "favorite" 收藏); the result carries the type back.
 */
public class ActionPresenter extends Presenter<ResultCallback> {

    private String type;

    public ActionPresenter(ResultCallback view) {
        super(view);
    }

    public void submitAction(final String stadiumId, final String type) {
        // The type is stored before the request starts so onEvent(BaseEvent) can tag a failure; a
        // later call overwrites it.
        this.type = type;
        super.onExecute(() -> {
            Response response = LegacyService.Factory.get().stadiumAction(stadiumId, type);
            // The header's ret and msg become the result's code and message.
            return new ActionResponse(response.header.ret, response.header.msg, type);
        });
    }

    public void onEvent(ActionResponse response) {
        view.onResult(response);
    }

    /**
     * A failed request comes back as a failed action of the last type sent.
     */
    @Override
    public void onEvent(BaseEvent event) {
        view.onResult(new ActionResponse(event.code, event.message, type));
    }
}
