/*
 * Carries a result code and message with a token, a refresh token, a page name to force and a
 * session key. The constructor takes forceToPage before sessionKey.
 */
package app.event;

/**
 * Event carrying tokens, session key and the page to force
 */
public class AuthForwardEvent extends BaseEvent {
    public String token;
    public String refreshToken;
    public String forceToPage;
    public String sessionKey;
    
    public AuthForwardEvent(int code, String message, String token, String refreshToken, String forceToPage, String sessionKey) {
        super(code, message);
        this.token = token;
        this.refreshToken = refreshToken;
        this.forceToPage = forceToPage;
        this.sessionKey = sessionKey;
    }
}
