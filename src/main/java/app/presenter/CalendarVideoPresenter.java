/*
 * Drives two requests for a calendar list view: loading a list for a half court over a start and
 * end date, and checking whether a video may be played. Each request method stores its arguments
 * and sets tag before handing a new interactor to the base class's onExecute. That lets
 * tokenHasBeenRefreshed repeat exactly the most recent request, with tag 1 replaying the list load
 * and tag 2 the play check. CurrentDayVideoEvent results are forwarded to the view unchanged.
 */
package app.presenter;

import com.zallenia.reee.model.CurrentDayVideo;
import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.CurrentDayVideoEvent;
import app.presenter.view.CalenderListView;

public class CalendarVideoPresenter extends Presenter<CalenderListView> {

    public String halfCourtId;
    public String startDate;
    public String endDate;
    // which request to repeat after the token has been refreshed
    public int tag=0;
    public String videoId;
    public boolean type;
    public CurrentDayVideo currentDayVideo;
    public CalendarVideoPresenter(CalenderListView view) {
        super(view);
    }

    public void loadCalenderList(String halfCourtId, String startDate, String endDate) {
        tag=1;
        this.halfCourtId=halfCourtId;
        this.startDate=startDate;
        this.endDate=endDate;
        super.onExecute(new CalenderListInteractor(this, halfCourtId, startDate, endDate));
    }

    public void onEvent(CurrentDayVideoEvent event) {
        view.onCalenderListLoaded(event);
    }

    @Override
    public void tokenHasBeenRefreshed() {
        // While tag is still 0, because no request has been made yet, neither case matches and a
        // refresh sends nothing.
        switch (tag){
            case 1:
                loadCalenderList(halfCourtId,startDate,endDate);
                break;
            case 2:
                verifyCanPlay(videoId,type,currentDayVideo);
                break;
        }

    }

    /**
     * This overwrites tag with 2, so a later refresh replays only this play check, even if a list
     * load was started earlier.
     */
    public void verifyCanPlay(String videoId, boolean type, CurrentDayVideo currentDayVideo) {
        tag=2;
        this.videoId=videoId;
        this.type=type;
        this.currentDayVideo=currentDayVideo;
        super.onExecute(new VerifyCanPlayInteractor(this,videoId,type,currentDayVideo));

    }
}
