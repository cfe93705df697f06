/*
 * Carries the BodyBean nested in JoinIMResponse together with the result code and message.
 */
package app.event;

import com.zallenia.reee.model.network.JoinIMResponse;

/**
 * Event for joining IM (Instant Messaging)
 */
public class JoinIMEvent extends BaseEvent {
    public JoinIMResponse.BodyBean body;
    
    public JoinIMEvent(int code, String message, JoinIMResponse.BodyBean body) {
        super(code, message);
        this.body = body;
    }
}
