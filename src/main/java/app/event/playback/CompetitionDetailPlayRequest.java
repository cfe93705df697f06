/*
 * Event that carries a result code and message, passed up to BaseEvent, together with the
 * competition detail play body it delivers.
 */
package app.event.playback;

import com.zallenia.reee.model.network.competition.CompetitionDetailPlayBody;

import app.event.BaseEvent;

public class CompetitionDetailPlayRequest extends BaseEvent {
    public CompetitionDetailPlayBody body;

    public CompetitionDetailPlayRequest(int code, String message, CompetitionDetailPlayBody body) {
        super(code, message);
        this.body = body;
    }
}
