/*
 * Carries one RecordingPlan object with the result code and message.
 */
package app.event;

import com.zallenia.reee.model.RecordingPlan;

/**
 * Event for recording plan
 */
public class RecordingPlanEvent extends BaseEvent {
    public RecordingPlan recordingPlan;
    
    public RecordingPlanEvent(int code, String message, RecordingPlan recordingPlan) {
        super(code, message);
        this.recordingPlan = recordingPlan;
    }
}
