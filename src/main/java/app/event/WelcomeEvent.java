/*
 * Bare event with just the code and message from BaseEvent.
 */
package app.event;

public class WelcomeEvent extends BaseEvent {

    public WelcomeEvent(int code, String message) {
        super(code, message);
    }
}
