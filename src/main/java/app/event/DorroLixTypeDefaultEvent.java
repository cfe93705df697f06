/*
 * Event carrying a DorroLixResponseBody plus an integer type, which starts at 0 and changes only
 * through setType after construction.
 */
package app.event;

import com.zallenia.reee.model.network.DorroLixResponseBody;

public class DorroLixTypeDefaultEvent extends BaseEvent {

    public int type = 0;
    public DorroLixResponseBody body;

    public DorroLixTypeDefaultEvent(int code, String msg, DorroLixResponseBody body) {
        super(code, msg);
        this.body = body;
    }

    public void setType(int type) {
        this.type = type;
    }
}
