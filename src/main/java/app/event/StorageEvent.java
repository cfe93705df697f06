/*
 * Adds no fields; it carries just the inherited code and message.
 */
package app.event;

public class StorageEvent  extends BaseEvent{
    public StorageEvent(int code, String message) {
        super(code, message);
    }



}
