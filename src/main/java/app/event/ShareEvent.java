/*
 * Event class with no state beyond its code and message.
 */
package app.event;

public class ShareEvent extends BaseEvent{

    public ShareEvent(int code, String message) {
        super(code, message);
    }


}
