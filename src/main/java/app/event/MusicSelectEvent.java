/*
 * Music list event whose list is null after construction until setList supplies it; getList
 * returns that same reference.
 */
package app.event;

import com.zallenia.reee.model.MusicItem;

import java.util.ArrayList;

/**
 * Event carrying a music list set after construction
 */
public class MusicSelectEvent extends BaseEvent {
    public ArrayList<MusicItem> list;
    
    public MusicSelectEvent(int code, String message) {
        super(code, message);
    }
    
    public void setList(ArrayList<MusicItem> list) {
        this.list = list;
    }
    
    public ArrayList<MusicItem> getList() {
        return list;
    }
}
