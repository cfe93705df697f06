/*
 * Carries an access token and a refresh token with a result code and message.
 */
package app.event;

public class TokenPairEvent  extends BaseEvent{
    public String token;
    public String refreshToken;

    public TokenPairEvent(int code, String message, String token, String refreshToken) {
        super(code, message);
        this.token = token;
        this.refreshToken = refreshToken;
    }
}
