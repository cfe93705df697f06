/*
 * Simplest code-and-message event, adding nothing to BaseEvent.
 */
package app.event;

public class SimpleEvent extends BaseEvent{


    public SimpleEvent(int code, String message) {
        super(code, message);
    }

}
