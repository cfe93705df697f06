/*
 * Collects match data: a half-court list, group name, id, recorded and live Match objects, a live
 * URL, a play permission, a play type, a message, a notice and an image. The full constructor sets
 * every field. The two-argument constructor leaves all of them null, false or 0.
 */
package app.event;

import com.zallenia.reee.model.Match;
import com.zallenia.reee.model.MatchHalfCourt;
import com.zallenia.reee.model.Notice;

import java.util.ArrayList;

public class MatchEvent extends BaseEvent {

    public ArrayList<MatchHalfCourt> matchHalfCourts;
    public String matchGroup;

    public String _id;

    public Match recordVideo;

    public String image;

    public Match liveVideo;

    /**
     * The isLive argument is stored in playType. Its msg is a separate field from the inherited
     * message, so a caller can supply two different texts.
     */
    public MatchEvent(int code, String message, ArrayList<MatchHalfCourt> halfCourts, String
            matchGroup, String id, Match recordVideo, String liveVideoUrl,boolean canPlay,int isLive,String msg, Match liveVideo, Notice notice, String image) {
        super(code, message);
        this.matchHalfCourts = halfCourts;
        this.matchGroup = matchGroup;
        this._id = id;
        this.recordVideo = recordVideo;
        this.liveVideoUrl = liveVideoUrl;
        this.canPlay = canPlay;
        this.playType = isLive;
        this.msg = msg;
        this.liveVideo = liveVideo;
        this.notice = notice;
        this.image = image;
    }

    public Notice notice;

    public String msg;

    public boolean canPlay;

    /**
     * Holds the int passed as isLive, not a boolean flag.
     */
    public int playType;

    public String liveVideoUrl;

    public String getMatchGroup() {
        return matchGroup;
    }

    public ArrayList<MatchHalfCourt> getMatchHalfCourts() {
        return matchHalfCourts;
    }

    public MatchEvent(int code, String message) {
        super(code, message);
    }

}
