/*
 * Event holding a token, a refresh token and a session key together with the code and message
 * given to BaseEvent.
 */
package app.event;

public class SessionTokenEvent extends BaseEvent {

    public String token;
    public String refreshToken;
    public String sessionKey;

    public SessionTokenEvent(int code, String msg, String token, String refreshToken, String sessionKey) {
        super(code, msg);
        this.token = token;
        this.refreshToken = refreshToken;
        this.sessionKey = sessionKey;
    }

}
