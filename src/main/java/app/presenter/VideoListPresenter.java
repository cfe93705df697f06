/*
 * Runs one of two requests for the video screen, a play video fetch or a day list load, and stores
 * their arguments in shared fields. lastWasDayList records which one ran last, so that a token
 * refresh repeats it. Both requests return a ContentUpdateEvent, which onEvent forwards to the
 * view.
 */
package app.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.ContentUpdateEvent;
import app.presenter.view.CurrentDayVideoView;

public class VideoListPresenter extends Presenter<CurrentDayVideoView> {
    public VideoListPresenter(CurrentDayVideoView view) {
        super(view);
    }
    public   String playingTimeId;
    public   String cgCodeId;
    public   String day;
    public   String type;
    public boolean adjacentHalfCourt;
    /**
     * Read by GetPlayVideoInteractor when it runs, and copied onto its event.
     */
    public boolean isJustUpdateDateList;
    /**
     * Set false by getPlayVideo and true by loadCurrentDayList. It is false before either call, so
     * an early refresh takes the play video path with null fields.
     */
    private boolean lastWasDayList;

    public void getPlayVideo(String playingTimeId, String cgCodeId,
                             String day, boolean adjacentHalfCourt, boolean isJustUpdateDateList){
        this.playingTimeId = playingTimeId;
        this.cgCodeId = cgCodeId;
        this.day = day;
        this.adjacentHalfCourt = adjacentHalfCourt;
        this.isJustUpdateDateList = isJustUpdateDateList;
        this.lastWasDayList = false;
        onExecute(new GetPlayVideoInteractor(this,playingTimeId,cgCodeId,day,adjacentHalfCourt));
    }
    /**
     * Leaves playingTimeId, adjacentHalfCourt and isJustUpdateDateList untouched. For example,
     * after getPlayVideo(p, c1, d1, ...) and then this call with c2 and d2, the fields hold p with
     * c2 and d2.
     */
    public void loadCurrentDayList(String cgCodeId, String day, String type) {
        // Overwrites cgCodeId and day, so a later refresh repeats the list load with these new
        // values.
        this.cgCodeId = cgCodeId;
        this.day = day;
        this.type = type;
        this.lastWasDayList = true;
        onExecute(new LoadCurrentDayListInteractor(this, day, cgCodeId, type));
    }

    public void onEvent(ContentUpdateEvent event) {
        view.onCurrentDayVideoListLoaded(event);
    }

    @Override
    public void tokenHasBeenRefreshed() {
        // A refresh repeats whichever request was made last.
        if (lastWasDayList) {
            loadCurrentDayList(cgCodeId, day, type);
        } else {
            getPlayVideo(playingTimeId,cgCodeId,day,adjacentHalfCourt,isJustUpdateDateList);
        }
    }
}
