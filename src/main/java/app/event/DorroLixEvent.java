/*
 * Wraps a DorroLixResponseBody with a result code and message, all supplied once through the
 * constructor.
 */
package app.event;

import com.zallenia.reee.model.network.DorroLixResponseBody;

/**
 * Event for ball circle data
 */
public class DorroLixEvent extends BaseEvent {
    public DorroLixResponseBody body;
    
    public DorroLixEvent(int code, String message, DorroLixResponseBody body) {
        super(code, message);
        this.body = body;
    }
}
