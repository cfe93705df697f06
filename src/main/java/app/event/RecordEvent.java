/*
 * Event carrying one record list entity alongside the code and message given to BaseEvent.
 */
package app.event;

import com.zallenia.reee.model.RecordListEntity;

public class RecordEvent extends BaseEvent {

	public RecordListEntity recordList;

	public RecordEvent(int code, String msg, RecordListEntity recordList) {
		super(code, msg);
		this.recordList = recordList;
	}

 
}
