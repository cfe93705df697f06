package app.event;

/**
 * Result of adding or removing a commend (like); carries only the code and message.
 */
public class CommendEvent extends BaseEvent {

    public CommendEvent(int code, String msg) {
        super(code, msg);
    }
}
