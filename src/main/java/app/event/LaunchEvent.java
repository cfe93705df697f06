/*
 * Minimal event holding a result code and message under its own class.
 */
package app.event;

public class LaunchEvent extends BaseEvent{

    public LaunchEvent(int code, String message) {
        super(code, message);
    }
}
