/*
 * Payload-free event whose protected constructor passes code 0 and a null message.
 */
package app.event;

public class ExitEvent2 extends BaseEvent {

    protected ExitEvent2() {
        super(0, null);
    }

}
