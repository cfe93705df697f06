/*
 * Event holding a single PayDownResponseData reference together with the code and message given to
 * BaseEvent.
 */
package app.event;

import com.zallenia.reee.model.network.PayDownResponseData;

public class PayDownEvent2 extends BaseEvent {

    public PayDownResponseData data;

    public PayDownEvent2(int code, String msg, PayDownResponseData data) {
        super(code, msg);
        this.data = data;
    }
}
