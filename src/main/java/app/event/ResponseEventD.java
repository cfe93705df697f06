/*
 * Same shape as ResponseDataEvent; only the class differs, which keeps the two events distinct by
 * type.
 */
package app.event;

import com.zallenia.reee.model.network.ResponseBody;

/**
 * Response event containing ResponseBody data
 */
public class ResponseEventD extends BaseEvent {
    public ResponseBody data;

    public ResponseEventD(int code, String message, ResponseBody data) {
        super(code, message);
        this.data = data;
    }
    
}
