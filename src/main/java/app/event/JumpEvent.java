/*
 * Subclass of BaseEvent that adds no fields, only its own type.
 */
package app.event;

public class JumpEvent extends BaseEvent{
    public JumpEvent(int code, String message) {
        super(code, message);
    }
}
