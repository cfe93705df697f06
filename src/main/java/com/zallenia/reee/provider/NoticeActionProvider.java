/*
 * Serialises the caller's DeleteRequest to JSON, posts it through batch and reports only the
 * reply's code and message as a DeleteResponse. Success and plain BaseEvent failures both reach
 * onDeleteResult.
 */
package com.zallenia.reee.provider;

import com.google.gson.Gson;
import com.zallenia.reee.model.DeleteRequest;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.network.TypedJsonString;
import com.zallenia.reee.mvp.presenter.Presenter;
import com.zallenia.reee.presenter.LegacyService;
import com.zallenia.reee.provider.callback.DeleteCallback;
import com.zallenia.reee.response.DeleteResponse;

import app.event.BaseEvent;

/**
 * Deletes notices or marks them read on the server, as the request's type says ("delete", "read").
 */
public class NoticeActionProvider extends Presenter<DeleteCallback> {

    public NoticeActionProvider(DeleteCallback view) {
        super(view);
    }

    public void submit(final DeleteRequest request) {
        super.onExecute(() -> {
            // Gson takes the JSON keys from the DeleteRequest field names, so that type's fields
            // define the body the server gets.
            Response response = LegacyService.Factory.get().batch(new TypedJsonString(new Gson().toJson(request)));
            return new DeleteResponse(response.header.ret, response.header.msg);
        });
    }

    public void onEvent(DeleteResponse response) {
        view.onDeleteResult(response);
    }

    @Override
    public void onEvent(BaseEvent event) {
        // The failure is rebuilt as a DeleteResponse, so the view tells success from failure by
        // code and message alone.
        view.onDeleteResult(new DeleteResponse(event.code, event.message));
    }
}
