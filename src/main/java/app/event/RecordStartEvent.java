/*
 * Wraps the RecordStartData of a recording-start response along with its result code and message.
 */
package app.event;

import com.zallenia.reee.model.RecordStartData;

/**
 * Event for recording start response
 */
public class RecordStartEvent extends BaseEvent {
    public RecordStartData recordStartData;
    
    public RecordStartEvent(int code, String message, RecordStartData recordStartData) {
        super(code, message);
        this.recordStartData = recordStartData;
    }
}
