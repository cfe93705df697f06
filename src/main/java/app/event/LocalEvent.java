/*
 * Code-and-message event with no additional state of its own.
 */
package app.event;

public class LocalEvent extends BaseEvent{
    public LocalEvent(int code, String message) {
        super(code, message);
    }
}
