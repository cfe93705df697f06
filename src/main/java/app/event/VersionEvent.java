/*
 * Carries a Version object in a final field, so the field cannot be reassigned after construction.
 */
package app.event;

import com.zallenia.reee.model.Version;

/**
 * Event carrying a version
 */
public class VersionEvent extends BaseEvent {
    public final Version version;

    public VersionEvent(int code, String message, Version version) {
        super(code, message);
        this.version = version;
    }
}
