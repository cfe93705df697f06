/*
 * Carries a list of User objects with a code and message; getUserList returns the list as passed.
 */
package app.event;

import com.zallenia.reee.model.User;

import java.util.ArrayList;

public class UserListEvent extends BaseEvent{

    public ArrayList<User> userList;

    public UserListEvent(int code, String message, ArrayList<User> list) {
        super(code, message);
        userList= list;
    }

    public ArrayList<User> getUserList(){
        return userList;
    }
}
