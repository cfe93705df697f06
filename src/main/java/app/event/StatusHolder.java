/*
 * Holds a message and a mode. The message constructor sets mode 1, while the no-argument
 * constructor sets mode 2 and leaves the message null.
 */
package app.event;

public class StatusHolder {
    public String message;

    public int mode = 1;

    public StatusHolder(String message) {
        mode = 1;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public int getMode() {
        return mode;
    }

    public StatusHolder() {
        mode = 2;
    }
}
