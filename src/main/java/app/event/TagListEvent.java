/*
 * Carries a list of ReeeTagNew tags, fixed at construction, with a result code and message.
 */
package app.event;

import com.zallenia.reee.model.ReeeTagNew;

import java.util.ArrayList;

/**
 * Event carrying a list of tags
 */
public class TagListEvent extends BaseEvent {
    public ArrayList<ReeeTagNew> tagList;
    
    public TagListEvent(int code, String message, ArrayList<ReeeTagNew> tagList) {
        super(code, message);
        this.tagList = tagList;
    }
}
