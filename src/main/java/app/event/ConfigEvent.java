/*
 * Bare BaseEvent subclass that passes code and message straight to the parent.
 */
package app.event;

public class ConfigEvent extends BaseEvent {

    public ConfigEvent(int code, String message) {
        super(code, message);
    }
}
