package app.event;

import com.zallenia.reee.model.Video;

import java.util.List;

/**
 * Event with the code and message; a video list result also carries the requesting screen's
 * tag (type) and the videos (myList).
 */
public class EmptyEvent extends BaseEvent {

    public String type;
    public List<Video> myList;

    public EmptyEvent(int code, String msg) {
        super(code, msg);
    }

    public EmptyEvent(int code, String msg, String type, List<Video> myList) {
        super(code, msg);
        this.type = type;
        this.myList = myList;
    }

}
