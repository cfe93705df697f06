/*
 * Event that carries a music request's code, message and body. It also records whether the reply
 * answers the type request and, for searches, which keyword produced it.
 */
package music.list.presenter;

import com.zallenia.reee.model.network.ResponseBody;

import app.event.BaseEvent;

public class MusicResponse2 extends BaseEvent {
    public ResponseBody body;
    public boolean isMusicType;
    public String keyword;

    public MusicResponse2(int code, String message, boolean isMusicType, ResponseBody body) {
        super(code, message);
        this.isMusicType = isMusicType;
        this.body = body;
        // The type-list reply has no keyword, so this field stays null.
        keyword = null;
    }

    public MusicResponse2(int code, String message, boolean isMusicType, String keyword, ResponseBody body) {
        super(code, message);
        this.isMusicType = isMusicType;
        this.body = body;
        this.keyword = keyword;
    }
}
