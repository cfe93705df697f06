/*
 * Event subclass carrying only the code and message passed to BaseEvent.
 */
package app.event;

public class CancelEvent2 extends BaseEvent {

    public CancelEvent2(int code, String msg) {
        super(code, msg);
    }
}
