/*
 * Event carrying only the code and message passed to BaseEvent.
 */
package app.event;

public class NotifyEvent extends BaseEvent {

    public NotifyEvent(int code, String msg) {
        super(code, msg);
    }
}
