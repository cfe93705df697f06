/*
 * Event carrying a user list and a total, readable through getters. The constructor keeps the
 * caller's list reference without copying.
 */
package app.event;

import com.zallenia.reee.model.User;

import java.util.ArrayList;

public class UserListEvent2 extends BaseEvent {
	public ArrayList<User> userList;
	public int total;

	public int getTotal() {
		return total;
	}

	public ArrayList<User> getUserList() {
		return userList;
	}

	public UserListEvent2(int code, String msg, ArrayList<User> userList, int total) {
		super(code, msg);
		this.userList = userList;
		this.total = total;
	}

}
