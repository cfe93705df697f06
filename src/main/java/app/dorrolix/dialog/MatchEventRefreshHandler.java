/*
 * Turns pull-to-refresh callbacks into match-event requests: a refresh reloads page type 0, which
 * replaces the list, and a load-more asks for type 1, which appends.
 */
package app.dorrolix.dialog;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import app.util.Logger;

public class MatchEventRefreshHandler implements PtrHandler2 {

    private final MatchEventDialog dialog;

    public MatchEventRefreshHandler(MatchEventDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Returning false here and in checkCanDoLoadMore tells the frame that no pull gesture may
        // start either action.
        return false;
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        dialog.requestMatchEvents(1);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        Logger.logInfo("===", "onRefreshBegin");
        dialog.requestMatchEvents(0);
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return false;
    }
}
