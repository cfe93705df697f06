/*
 * Event holding one DorroLixResponseBody reference together with the code and message passed to
 * BaseEvent.
 */
package app.event;

import com.zallenia.reee.model.network.DorroLixResponseBody;

public class DorroLixBodyResultEvent extends BaseEvent {

    public DorroLixResponseBody body;

    public DorroLixBodyResultEvent(int code, String msg, DorroLixResponseBody body) {
        super(code, msg);
        this.body = body;
    }
}
