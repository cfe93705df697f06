/*
 * Event type with only the inherited result code and message.
 */
package app.event;

public class ExitEvent extends BaseEvent{

    public ExitEvent(int code, String message) {
        super(code, message);
    }
}
