/*
 * Carries tags as plain strings, unlike TagListEvent, along with a code and message.
 */
package app.event;

import java.util.List;

public class TagListStringEvent extends BaseEvent{
    public List<String> tagList;

    public TagListStringEvent(int code, String message, List<String> tagList) {
        super(code, message);
        this.tagList=tagList;
    }

    public List<String> getTagList() {
        return tagList;
    }
}
