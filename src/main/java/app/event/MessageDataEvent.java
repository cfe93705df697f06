/*
 * Wraps a ResponseBody in data, alongside a code and message.
 */
package app.event;

import com.zallenia.reee.model.network.ResponseBody;

public class MessageDataEvent extends BaseEvent {
    public ResponseBody data;

    public MessageDataEvent(int code, String message, ResponseBody data) {
        super(code, message);
        this.data = data;
    }
}
