/*
 * Carries only the inherited code and message, with no extra fields.
 */
package app.event;

public class DeleteEvent extends BaseEvent{


    public DeleteEvent(int code, String message) {
        super(code, message);
    }
}
