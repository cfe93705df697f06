/*
 * Carries a MusicItem list fixed at construction, unlike MusicSelectEvent, which sets its list
 * afterwards.
 */
package app.event;

import com.zallenia.reee.model.MusicItem;

import java.util.ArrayList;

/**
 * Event carrying a music list
 */
public class MusicListEvent extends BaseEvent {
    public ArrayList<MusicItem> list;
    
    public MusicListEvent(int code, String message, ArrayList<MusicItem> list) {
        super(code, message);
        this.list = list;
    }
}
