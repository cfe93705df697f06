package app.event;

/**
 * Event with no payload beyond the code and message; posted without them it only asks for a refresh.
 */
public class RefreshEvent extends BaseEvent {

	public RefreshEvent() {
		super(-1, null);
	}

	public RefreshEvent(int code, String msg) {
		super(code, msg);
	}
}
