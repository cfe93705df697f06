/*
 * Event carrying a single DorroLixResponseBody along with the code and message given to BaseEvent.
 */
package app.event;

import com.zallenia.reee.model.network.DorroLixResponseBody;

public class DorroLixEvent2 extends BaseEvent {

    public DorroLixResponseBody body;

    public DorroLixEvent2(int code, String msg, DorroLixResponseBody body) {
        super(code, msg);
        this.body = body;
    }
}
