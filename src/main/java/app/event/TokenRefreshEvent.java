package app.event;

/**
 * Event carrying a token and a refresh token
 */
public class TokenRefreshEvent extends BaseEvent {
    /**
     * Same fields as TokenPairEvent, kept as a separate type so subscribers can tell them apart.
     */
    public String token;
    public String refreshToken;

    public TokenRefreshEvent(int code, String message, String token, String refreshToken) {
        super(code, message);
        this.token = token;
        this.refreshToken = refreshToken;
    }
}
