/*
 * Event carrying a follow value from the constructor and a user id set later through setUserId.
 */
package app.event;

public class FollowEvent2 extends BaseEvent {
	
	public int follow = -1;
	public String userId;

	public FollowEvent2(int code, String msg, int follow) {
		super(code, msg);
		this.follow = follow;
	}
	public void setUserId(String userId){
		this.userId=userId;
	}
	
}
