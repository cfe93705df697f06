package app.event;

/**
 * Event with no arguments
 */
public class NoArgEvent extends BaseEvent {
    /**
     * Protected, so only subclasses and classes in this package can create one. It always passes
     * code 0 and a null message.
     */
    protected NoArgEvent() {
        super(0, null);
    }
}
