package app.event;

/**
 * Event with no payload beyond the code and message.
 */
public class EmptyEvent extends BaseEvent {

    public EmptyEvent(int code, String msg) {
        super(code, msg);
    }

}
