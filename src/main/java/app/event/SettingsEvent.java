/*
 * Holds only the inherited code and message under its own type.
 */
package app.event;

public class SettingsEvent extends BaseEvent{
    public SettingsEvent(int code, String message) {
        super(code, message);
    }
}
