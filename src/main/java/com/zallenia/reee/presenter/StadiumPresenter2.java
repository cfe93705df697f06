/*
 * Parses the skip count, calls one of two search endpoints and wraps the reply in a
 * StadiumListResponse that carries the caller's tag. Success goes to onStadiumList; a plain
 * BaseEvent reaches the view only through ErrorCallback.
 */
package com.zallenia.reee.presenter;

import android.text.TextUtils;

import com.zallenia.reee.event.ResponseEvent;
import com.zallenia.reee.event.StadiumListResponse;
import com.zallenia.reee.model.Stadium;
import com.zallenia.reee.model.network.FindStadiumPara;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.presenter.Presenter;
import com.zallenia.reee.presenter.callback.ErrorCallback;
import com.zallenia.reee.presenter.callback.StadiumListCallback;

import java.util.ArrayList;

import app.event.BaseEvent;

/**
 * Finds stadiums in a city: by distance when a location is known, by heat otherwise. The tag is
 * handed back in the response, so a screen can pick out its own results.
 */
public class StadiumPresenter2 extends Presenter<StadiumListCallback> {

    public StadiumPresenter2(StadiumListCallback view) {
        super(view);
    }

    /**
     * para.skipPage is the number of stadiums already shown; location is {longitude, latitude}.
     */
    public void findStadiums(final FindStadiumPara para, final String city, final String tag) {
        super.onExecute(() -> {
            // skipPage is text: null or empty counts as 0, and "20" skips 20 stadiums. Text that
            // is not an integer makes parseInt throw inside the task.
            int skip = TextUtils.isEmpty(para.skipPage) ? 0 : Integer.parseInt(para.skipPage);
            // A null location selects the heat search. Otherwise location[0] and location[1] go to
            // the distance search, so the array needs at least two entries.
            Response response = para.location == null
                    ? AppModule.getInstance().getHttps().searchStadiumListByHeat(city, skip, 1)
                    : AppModule.getInstance().getHttps().searchStadiumListByDistance(para.location[0], para.location[1], city, skip, 1);
            // With no data block both lists are empty rather than null, so views need no null
            // checks on this path.
            if (response.data == null) {
                return new StadiumListResponse(response.header.ret, response.header.msg, tag, new ArrayList<Stadium>(), new ArrayList<String>());
            }
            // The city list falls back to an empty list, but stadiumList is passed on as the
            // server sent it and may be null.
            return new StadiumListResponse(response.header.ret, response.header.msg, tag,
                    response.data.stadiumList, response.data.citys != null ? response.data.citys : new ArrayList<String>());
        });
    }

    public void onEvent(StadiumListResponse response) {
        view.onStadiumList(response);
    }

    /**
     * A failed request reaches the screen as a ResponseEvent when it listens for errors.
     */
    @Override
    public void onEvent(BaseEvent event) {
        // A view that does not implement ErrorCallback gets no call at all for a failure.
        if (view instanceof ErrorCallback) {
            ((ErrorCallback) view).onError(new ResponseEvent(event.code, event.message));
        }
    }
}
