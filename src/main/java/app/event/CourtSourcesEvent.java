/*
 * Delivers a list of CourtSources objects with a result code and message; the getter returns the
 * same list reference that was passed in.
 */
package app.event;

import com.zallenia.reee.model.CourtSources;

import java.util.List;

/**
 * Event for court sources
 */
public class CourtSourcesEvent extends BaseEvent {
    public List<CourtSources> courtSources;
    
    public CourtSourcesEvent(int code, String message, List<CourtSources> courtSources) {
        super(code, message);
        this.courtSources = courtSources;
    }
    
    public List<CourtSources> getCourtSources() {
        return courtSources;
    }
}
