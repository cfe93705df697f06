/*
 * Carries a user list, a tag list and one tag string with a result code and message, all returned
 * as stored by the getters.
 */
package app.event;

import com.zallenia.reee.model.ReeeTagNew;
import com.zallenia.reee.model.User;

import java.util.ArrayList;

public class TagUserEvent extends BaseEvent{
    public ArrayList<User> users;
    public ArrayList<ReeeTagNew> tags;
    /**
     * The empty-string default is overwritten by the constructor, so tag is null if null is passed
     * in.
     */
    public String tag = "";


    public TagUserEvent(int code, String message, ArrayList<User> users, ArrayList<ReeeTagNew> tags, String tag) {
        super(code, message);
        this.users = users;
        this.tags = tags;
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public ArrayList<ReeeTagNew> getTags() {
        return tags;
    }

    public ArrayList<User> getUsers() {
        return users;
    }
}
