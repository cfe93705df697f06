/*
 * Root of most events here: an integer result code and a message string.
 */
package app.event;

public class BaseEvent {
    public int code=-1;
    public String message;

    public BaseEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
