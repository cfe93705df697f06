/*
 * Standalone result holding a code, a message and polling data. It has no BaseEvent parent, and
 * all its fields are public.
 */
package app.event;

import com.zallenia.reee.model.PollingData;

public class PollingResult {

	public int code;
	public String message;
	public PollingData pollingData;

	public PollingResult(int code, String message, PollingData pollingData) {
		this.code = code;
		this.message = message;
		this.pollingData = pollingData;
	}
}
