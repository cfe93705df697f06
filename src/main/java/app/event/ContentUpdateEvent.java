/*
 * Carries a response body with a result code and message, optionally tagged with a cgCode and a
 * date string.
 */
package app.event;

import com.zallenia.reee.model.network.ResponseBody;

public class ContentUpdateEvent extends BaseEvent{
    public ResponseBody body;
    public String cgCode;
    public String date;
    /**
     * Defaults to false; only setJustUpdateDateList changes it, and neither constructor does.
     */
    public boolean isJustUpdateDateList;

    /**
     * Leaves cgCode and date null.
     */
    public ContentUpdateEvent(int code, String message, ResponseBody body) {
        super(code, message);
        this.body = body;
    }

    public void setJustUpdateDateList(boolean justUpdateDateList) {
        isJustUpdateDateList = justUpdateDateList;
    }

    public ContentUpdateEvent(int code, String message, ResponseBody body, String cgCode, String date) {
        super(code, message);
        this.body = body;
        this.cgCode = cgCode;
        this.date = date;
    }
}
