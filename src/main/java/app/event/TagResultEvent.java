/*
 * Event holding an integer tag together with the code and message.
 */
package app.event;

public class TagResultEvent extends BaseEvent {

	public int tag;

	public TagResultEvent(int code, String msg, int tag) {
		super(code, msg);
		this.tag=tag;
	}
	public int getTag(){
		return tag;
	}
}
