package app.event;

/**
 * Event with no payload beyond the code and message.
 */
public class RefreshEvent extends BaseEvent {

	public RefreshEvent(int code, String msg) {
		super(code, msg);
	}
}
