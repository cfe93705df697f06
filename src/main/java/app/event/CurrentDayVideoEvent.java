/*
 * Event carrying response data. Its constructor sets only that, so currentDayVideo stays null and
 * tag stays zero until they are assigned directly.
 */
package app.event;

import com.zallenia.reee.model.CurrentDayVideo;
import com.zallenia.reee.model.network.ResponseData;

public class CurrentDayVideoEvent extends BaseEvent {

	public CurrentDayVideo currentDayVideo;
	public int tag;
	public ResponseData data;

	public CurrentDayVideoEvent(int code, String msg, ResponseData data) {
		super(code, msg);
		this.data = data;
	}
	
}
