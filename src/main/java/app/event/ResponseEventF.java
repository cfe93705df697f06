/*
 * Same shape as ResponseEventD and ResponseEventE, plus a getData accessor that returns the stored
 * body reference.
 */
package app.event;

import com.zallenia.reee.model.network.ResponseBody;

/**
 * Response event containing ResponseBody data
 */
public class ResponseEventF extends BaseEvent {
    public ResponseBody data;

    public ResponseEventF(int code, String message, ResponseBody data) {
        super(code, message);
        this.data = data;
    }
    
    public ResponseBody getData() {
        return data;
    }
}
