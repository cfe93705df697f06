/*
 * Event carrying only the code and message passed to BaseEvent.
 */
package app.event;

public class ReloadEvent extends BaseEvent {

    public ReloadEvent(int code, String msg) {
        super(code, msg);
    }
}
