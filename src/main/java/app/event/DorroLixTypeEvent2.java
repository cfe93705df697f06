/*
 * Event carrying a DorroLixResponseBody plus an integer type that the constructor leaves at 0
 * until setType is called.
 */
package app.event;

import com.zallenia.reee.model.network.DorroLixResponseBody;

public class DorroLixTypeEvent2 extends BaseEvent {

    public int type;
    public DorroLixResponseBody body;

    public DorroLixTypeEvent2(int code, String msg, DorroLixResponseBody body) {
        super(code, msg);
        this.body = body;
    }

    public void setType(int type) {
        this.type = type;
    }
}
