/*
 * Event carrying a token and a refresh token alongside the code and message passed to BaseEvent.
 */
package app.event;

public class TokenEvent extends BaseEvent {

    public String token;
    public String refreshToken;

    public TokenEvent(int code, String msg, String token, String refreshToken) {
        super(code, msg);
        this.token = token;
        this.refreshToken = refreshToken;
    }
}
