/*
 * Builds a SaveVideoRequest from the arguments, posts it as a JSON body through saveVideo and
 * turns the reply header's code and message into a SaveVideoEvent. Both onEvent handlers end in
 * onSaveVideoResult, so the view gets one event type whether a result or a plain BaseEvent
 * arrives.
 */
package com.zallenia.reee.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.event.SaveVideoEvent;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.network.TypedJsonString;
import com.zallenia.reee.mvp.presenter.Presenter;
import com.zallenia.reee.presenter.callback.SaveListener;

import java.util.List;

import app.event.BaseEvent;

/**
 * Saves the title and tags of one of the user's videos; source names the screen that asked.
 */
public class SavePresenter extends Presenter<SaveListener> {

    /**
     * Overwritten by every saveVideo call and read only by onEvent(BaseEvent), so a plain
     * BaseEvent is labelled with the source of the latest save.
     */
    private String source;

    public SavePresenter(SaveListener view) {
        super(view);
    }

    public void saveVideo(final String id, final String title, final List<String> tags, final String source) {
        this.source = source;
        super.onExecute(() -> {
            SaveVideoRequest request = new SaveVideoRequest();
            request.id = id;
            request.title = title;
            request.tags = tags;
            Response response = LegacyService.Factory.get().saveVideo(new TypedJsonString(new Gson().toJson(request)));
            // Uses the captured source argument, not the field, so this result keeps its own
            // screen's source even if a later call changed the field.
            return new SaveVideoEvent(response.header.ret, response.header.msg, source);
        });
    }

    public void onEvent(SaveVideoEvent event) {
        view.onSaveVideoResult(event);
    }

    @Override
    public void onEvent(BaseEvent event) {
        view.onSaveVideoResult(new SaveVideoEvent(event.code, event.message, source));
    }

    /**
     * Gson takes the JSON keys from these field names, so renaming a field changes what the server
     * receives.
     */
    static class SaveVideoRequest {
        String id;
        String title;
        List<String> tags;
    }
}
