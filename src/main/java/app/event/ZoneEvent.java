/*
 * Code-and-message event with nothing added to its parent.
 */
package app.event;

public class ZoneEvent extends BaseEvent{
    public ZoneEvent(int code, String message) {
        super(code, message);
    }
}
