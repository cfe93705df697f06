/*
 * Asks the server whether a video may be played and returns a CurrentDayVideoEvent. The request is
 * a VideoSearchPara holding a null first value, the video id and the boolean flag. The event
 * carries the reply's status and data, the presenter's tag read at invoke time, and the
 * CurrentDayVideo passed in, so whoever receives it gets back the item the check was made for.
 */
package app.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.CurrentDayVideo;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.model.network.VideoSearchPara;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.network.TypedJsonString;

import app.event.CurrentDayVideoEvent;

public class VerifyCanPlayInteractor implements Interactor {
	public final CalendarVideoPresenter presenter;
	public final String videoId;
	public final boolean type;
	public final CurrentDayVideo currentDayVideo;

	public VerifyCanPlayInteractor(CalendarVideoPresenter presenter, String videoId, boolean type, CurrentDayVideo currentDayVideo) {
		this.presenter = presenter;
		this.videoId = videoId;
		this.type = type;
		this.currentDayVideo = currentDayVideo;
	}

	@Override
	public Object invoke() {
		Gson gson=new Gson();
		Response response = AppModule.getInstance().getHttps().verifyCanPlay(new TypedJsonString(gson.toJson(new VideoSearchPara(null,videoId,type))));
		CurrentDayVideoEvent event=new CurrentDayVideoEvent(response.header.ret, response.header.msg,response.data);
		event.tag=presenter.tag;
		// The item is attached as it was passed in; the response data does not change it.
		event.currentDayVideo=currentDayVideo;
		return event;
	}
}
