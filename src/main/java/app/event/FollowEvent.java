/*
 * Distinct event class holding just a code and a message.
 */
package app.event;

public class FollowEvent extends BaseEvent{


    public FollowEvent(int code, String message) {
        super(code, message);
    }

}
