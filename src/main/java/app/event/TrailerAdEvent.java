/*
 * Wraps TrailerAdResponseData for a trailer ad along with the result code and message.
 */
package app.event;

import com.zallenia.reee.model.TrailerAdResponseData;

/**
 * Event for trailer advertisement
 */
public class TrailerAdEvent extends BaseEvent {
    public TrailerAdResponseData data;
    
    public TrailerAdEvent(int code, String message, TrailerAdResponseData data) {
        super(code, message);
        this.data = data;
    }
}
