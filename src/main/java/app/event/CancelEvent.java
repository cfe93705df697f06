/*
 * Code-and-message event with nothing added; only its class distinguishes it.
 */
package app.event;

public class CancelEvent extends BaseEvent{
    public CancelEvent(int code, String message) {
        super(code, message);
    }
}
