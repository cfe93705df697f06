/*
 * Wraps a ResponseBody in the public data field, with a code and message.
 */
package app.event;

import com.zallenia.reee.model.network.ResponseBody;

public class InfoEvent  extends BaseEvent{
    public ResponseBody data;
    public InfoEvent(int code, String message, ResponseBody data) {
        super(code, message);
        this.data = data;
    }
}
