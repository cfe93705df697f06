/*
 * Routes statistics reports by a numeric type to the share, video, play or stadium interactor, and
 * stores the last type with its arguments. On tokenHasBeenRefreshed it replays the call through
 * the matching toStatistics overload. All four interactors return a ShareEvent, which onEvent
 * passes to the view's onStatistics.
 */
package app.presenter;

import app.event.ShareEvent;
import app.presenter.view.StatisticsView;

import com.zallenia.reee.mvp.presenter.Presenter;

public class StatisticsPresenter extends Presenter<StatisticsView> {

    public int count;
    public String id;
    public int type;
    public String stadium;
    public String halfCourt;
    public String matchGroup;

    public StatisticsPresenter(StatisticsView view) {
        super(view);
    }

    public void onEvent(ShareEvent event) {
        view.onStatistics(event);
    }


    /**
     * Direct calls like this one leave the stored fields alone, so a later refresh replays the
     * last toStatistics call instead; at the start, type is 0, which matches no case and sends
     * nothing.
     */
    public void postPlayCount(String post, int count) {
        super.onExecute(new PlayCountInteractor(this,post,count));
    }


    public void postShareCount(String video, int count) {
        super.onExecute(new ShareCountInteractor(this,count,video));
    }

    public void videoCount(String video, int count) {
        super.onExecute(new VideoCountInteractor(this,count,video));
    }

    public void postStadiumCount(String stadium, String halfCourt) {
        super.onExecute(new StadiumCountInteractor(this,stadium,halfCourt));
    }

    /**
     * Example: toStatistics("v1", 3, 2042) stores type 2042 and calls videoCount, which sends
     * count 3 with video "v1". Any type other than 2039, 2042 or 2043 is stored but sends nothing.
     */
    public void toStatistics(String id, int count,int from) {
        this.id=id;
        this.count=count;
        this.type=from;
        switch (from){
            case  2039:
                postShareCount(id,count);
                break;
            case 2042:
                videoCount( id,  count);
            break;
            case 2043:
                postPlayCount( id, count);
            break;
        }
    }

    @Override
    public void tokenHasBeenRefreshed() {
        // types above 2043 are stadium statistics
        if(type>2043){
            // For example, type 2044 replays postStadiumCount with the stored stadium and
            // halfCourt; matchGroup is stored and passed but not sent.
            toStatistics(stadium,   halfCourt,   matchGroup,  type);
        }else {
            toStatistics(id,   count,   type);
        }
    }

    public void toStatistics(String stadium, String halfCourt, String game,int from) {
        this.stadium=stadium;
        this.halfCourt=halfCourt;
        this.matchGroup=game;
        this.type=from;
        switch (from){
            case  2044:
                postStadiumCount(stadium,halfCourt);
                break;
        }
    }

    /**
     * Each constructor fills its own subset and leaves the rest null. Count is boxed, so it stays
     * null too, and Gson leaves null fields out of the JSON by default.
     */
    public static class StatisticsRequest {

        public Integer count;
        public String video;
        public String post;
        public String match;
        public String stadium;
        public String halfCourt;
        public String matchGroup;


        public StatisticsRequest(int count, String post, String video,String match) {
            this.count=count;
            this.post=post;
            this.video=video;
            this.match=match;
        }


        public StatisticsRequest(String stadium, String halfCourt) {
            this.stadium=stadium;
            this.halfCourt=halfCourt;
        }

        public StatisticsRequest(String matchGroup) {
            this.matchGroup=matchGroup;
        }
    }
}
