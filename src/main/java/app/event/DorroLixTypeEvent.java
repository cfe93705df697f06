/*
 * Like DorroLixEvent, but adds an integer type that defaults to 0 and is changed only through
 * setType after construction.
 */
package app.event;

import com.zallenia.reee.model.network.DorroLixResponseBody;

public class DorroLixTypeEvent  extends BaseEvent{
    public int type=0;
    public DorroLixResponseBody body;
    public DorroLixTypeEvent(int code, String message, DorroLixResponseBody body) {
        super(code, message);
        this.body=body;
    }

    public void setType(int type) {
        this.type = type;
    }
}
