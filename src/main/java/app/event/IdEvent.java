package app.event;

/**
 * Event carrying an id and an extra value
 */
public class IdEvent extends BaseEvent {
    public String id;
    public String extra;

    /**
     * The extra value is stored but only id has a getter.
     */
    public IdEvent(int code, String message, String id, String extra) {
        super(code, message);
        this.id = id;
        this.extra = extra;
    }
    public String getId() {
        return id;
    }
}
