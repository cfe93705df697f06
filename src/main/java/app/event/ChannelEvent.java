/*
 * Adds nothing to BaseEvent and carries just a result code and message.
 */
package app.event;

public class ChannelEvent extends BaseEvent{
    public ChannelEvent(int code, String message) {
        super(code, message);
    }
}
