/*
 * Wraps PayDownResponseData together with the result code and message.
 */
package app.event;

import com.zallenia.reee.model.network.PayDownResponseData;

public class PayDownEvent extends BaseEvent{
public PayDownResponseData data;
    public PayDownEvent(int code, String message,PayDownResponseData data) {
        super(code, message);
        this.data=data;
    }
}
