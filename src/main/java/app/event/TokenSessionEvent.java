package app.event;

/**
 * Event carrying a token, a refresh token and a session key
 */
public class TokenSessionEvent extends BaseEvent {
    /**
     * Same fields as TokenPairEvent plus a session key.
     */
    public String token;
    public String refreshToken;
    public String sessionKey;
    
    public TokenSessionEvent(int code, String message, String token, String refreshToken, String sessionKey) {
        super(code, message);
        this.token = token;
        this.refreshToken = refreshToken;
        this.sessionKey = sessionKey;
    }
}
