/*
 * Holds the same four strings as AuthForwardEvent, but its constructor takes sessionKey before
 * forceToPage, so argument order differs between the two.
 */
package app.event;

public class AuthPageEvent extends BaseEvent {
    public String token;
    public String refreshToken;
    public String sessionKey;
    public String forceToPage;

    public AuthPageEvent(int code, String message, String token, String refreshToken, String sessionKey, String forceToPage) {
        super(code, message);
        this.token = token;
        this.refreshToken = refreshToken;
        this.sessionKey = sessionKey;
        this.forceToPage = forceToPage;
    }


}
