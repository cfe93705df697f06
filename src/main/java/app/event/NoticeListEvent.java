/*
 * Delivers a list of Notice objects with a result code and message; getNotices returns the list
 * reference passed to the constructor.
 */
package app.event;

import com.zallenia.reee.model.Notice;

import java.util.ArrayList;

/**
 * Event carrying a list of notices
 */
public class NoticeListEvent extends BaseEvent {
    public ArrayList<Notice> notices;
    
    public NoticeListEvent(int code, String message, ArrayList<Notice> notices) {
        super(code, message);
        this.notices = notices;
    }
    
    public ArrayList<Notice> getNotices() {
        return notices;
    }
}
