/*
 * Two request methods run through onExecute: loadStadium returns the stadiumDetail result as it
 * is, while loadStadiums wraps the myStadiums reply in a StadiumListEvent. Each result type has
 * its own onEvent handler and view callback.
 */
package com.zallenia.reee.presenter;

import com.zallenia.reee.model.Stadium;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.model.network.StadiumResponse;
import com.zallenia.reee.mvp.presenter.Presenter;
import com.zallenia.reee.presenter.callback.StadiumListCallback;

import java.util.ArrayList;

import app.event.StadiumListEvent;

/**
 * Loads one stadium, or a page of the user's own stadiums.
 */
public class StadiumPresenter extends Presenter<StadiumListCallback> {

    public StadiumPresenter(StadiumListCallback view) {
        super(view);
    }

    public void loadStadium(final String stadiumId) {
        // Nothing is wrapped or null-checked here; whatever stadiumDetail returns is the task's
        // result.
        super.onExecute(() -> LegacyService.Factory.get().stadiumDetail(stadiumId));
    }

    /**
     * limit stadiums from offset on.
     */
    public void loadStadiums(final int limit, final int offset) {
        super.onExecute(() -> {
            Response response = LegacyService.Factory.get().myStadiums(limit, offset);
            // On this path the city list is null but the stadium list is an empty ArrayList, so a
            // view can iterate stadiums without checking for null.
            if (response.data == null) {
                return new StadiumListEvent(response.header.ret, response.header.msg, null, new ArrayList<Stadium>());
            }
            // Both lists are passed on as the server sent them, so either can still be null here.
            return new StadiumListEvent(response.header.ret, response.header.msg, response.data.citys, response.data.stadiumList);
        });
    }

    public void onEvent(StadiumResponse response) {
        view.onStadiumLoaded(response);
    }

    public void onEvent(StadiumListEvent event) {
        view.onStadiumsLoaded(event);
    }
}
