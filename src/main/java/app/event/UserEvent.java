/*
 * Carries a single User with a result code and message, exposed through getUser.
 */
package app.event;

import com.zallenia.reee.model.User;

public class UserEvent extends BaseEvent{
    public User user;

    public UserEvent(int code, String message, User user) {
        super(code, message);
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
