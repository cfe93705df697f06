/*
 * Status event holding only a code and message from BaseEvent.
 */
package app.event;

public class StatusEvent extends BaseEvent {

    public StatusEvent(int code, String message) {
        super(code, message);
    }
}
