/*
 * Event carrying one DorroLixResponseBody alongside the code and message passed to BaseEvent.
 */
package app.event;

import com.zallenia.reee.model.network.DorroLixResponseBody;

public class DorroLixBodyEvent extends BaseEvent {

    public DorroLixResponseBody body;

    public DorroLixBodyEvent(int code, String msg, DorroLixResponseBody body) {
        super(code, msg);
        this.body = body;
    }
}
