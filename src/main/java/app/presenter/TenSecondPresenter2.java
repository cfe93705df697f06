/*
 * Starts getTenSecond requests, keeps every argument, hands each VideoResultHolder to the view's
 * getEvent, and resends the stored arguments when tokenHasBeenRefreshed runs.
 */
package app.presenter;

import app.event.VideoResultHolder;
import app.presenter.view.EventView;

import com.zallenia.reee.mvp.presenter.Presenter;

public class TenSecondPresenter2 extends Presenter<EventView> {
    public long currentPlayTime;
    public String startTime;
    public String[] vgIds;
    public String match;
    public String matchGroup;
    public String halfCourt;
    public String getCameraCode;
    public String from;

    public TenSecondPresenter2(EventView view) {
        super(view);
    }


    public void getTenSecond(String match, String matchGroup, String halfCourt, String getCameraCode, long currentPlayTime, String startTime, String[] vgIds,String from) {
        // All eight values are stored before the interactor is built, so a refresh replays this
        // exact request.
        this.halfCourt=halfCourt;
        this.getCameraCode=getCameraCode;
        this.currentPlayTime=currentPlayTime;
        this.startTime=startTime;
        this.vgIds=vgIds;
        this.match=match;
        this.matchGroup=matchGroup;
        this.from=from;
        super.onExecute(new TenSecondInteractor(this,match,matchGroup,halfCourt,getCameraCode,currentPlayTime,startTime,vgIds,from));
    }


    public void onEvent(VideoResultHolder event) {
        view.getEvent(event);
    }

    @Override
    public void tokenHasBeenRefreshed() {
        // currentPlayTime is the value stored by the last call and is not updated here; before any
        // getTenSecond call it is 0 and the other fields are null.
        getTenSecond( match,  matchGroup,  halfCourt,  getCameraCode,  currentPlayTime,  startTime,  vgIds,from);

    }
}
