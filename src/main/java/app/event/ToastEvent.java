/*
 * Event carrying only the code and message passed to BaseEvent.
 */
package app.event;

public class ToastEvent extends BaseEvent {

	public ToastEvent(int code, String msg) {
		super(code, msg);
	}
}
