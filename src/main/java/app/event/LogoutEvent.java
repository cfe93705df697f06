/*
 * Payload-free event whose protected constructor passes code 0 and a null message.
 */
package app.event;

public class LogoutEvent extends BaseEvent {

    protected LogoutEvent() {
        super(0, null);
    }

}
