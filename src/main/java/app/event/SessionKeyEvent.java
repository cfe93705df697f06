/*
 * Same fields as SessionEvent: a session key string plus a code and message.
 */
package app.event;

/**
 * Event carrying a session key
 */
public class SessionKeyEvent extends BaseEvent {
    public String sessionKey;
    
    public SessionKeyEvent(int code, String message, String sessionKey) {
        super(code, message);
        this.sessionKey = sessionKey;
    }
}
