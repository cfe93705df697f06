/*
 * Fetches the calendar video list for one half court between a start date and an end date. The
 * reply header's status and message and the data are wrapped in a CurrentDayVideoEvent, and the
 * presenter's tag is copied onto it.
 */
package app.presenter;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.CurrentDayVideoEvent;
import app.util.TranscodeUploader;

public class CalenderListInteractor implements Interactor {
	public final CalendarVideoPresenter presenter;
	public final String halfCourtId;
	public final String startDate;
	public final String endDate;

	public CalenderListInteractor(CalendarVideoPresenter presenter, String halfCourtId, String startDate, String endDate) {
		this.presenter = presenter;
		this.halfCourtId = halfCourtId;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	@Override
	public Object invoke() {
		TranscodeUploader.logInfo("===", "loadCalenderList---");
		Response response = AppModule.getInstance().getHttps().getCalenderList(halfCourtId,startDate,endDate);
		TranscodeUploader.logInfo("===", "loadCalenderList---msg=" + response.header.msg);
		CurrentDayVideoEvent event=new CurrentDayVideoEvent(response.header.ret, response.header.msg,response.data);
		// presenter.tag is read when invoke runs, not when the interactor is built, so a tag
		// changed in between is the one the event carries.
		event.tag=presenter.tag;
		return event;
	}
}
