/*
 * Carries a session key string together with a result code and message.
 */
package app.event;

public class SessionEvent  extends BaseEvent{
    public String sessionKey;
    public SessionEvent(int code, String message, String sessionKey) {
        super(code, message);
        this.sessionKey = sessionKey;
    }





}
