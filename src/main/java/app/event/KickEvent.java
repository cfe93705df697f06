/*
 * Carries nothing beyond the result code and message from BaseEvent.
 */
package app.event;

public class KickEvent extends BaseEvent {

    public KickEvent(int code, String message) {
        super(code, message);
    }
}
