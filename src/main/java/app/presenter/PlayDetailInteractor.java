package app.presenter;

import com.zallenia.reee.model.PostDetailData;
import com.zallenia.reee.model.network.PlayDetailResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

import app.event.PostDetailEvent;
import app.util.TranscodeUploader;

/**
 * Fetches post detail for an id; the event gets data attached only when the response includes it.
 */
public class PlayDetailInteractor implements Interactor {
	public final PlayDetailPresenter presenter;
	public final String id;

	public PlayDetailInteractor(PlayDetailPresenter presenter, String id) {
		this.presenter = presenter;
		this.id = id;
	}

	@Override
	public Object invoke() {

		TranscodeUploader.logInfo("===", "playdetailData----id=" + id);
		PlayDetailResponse response = AppModule.getInstance().getHttps().getPlayDetail(id);
		// Logs the status and data before a null check, so a null data value shows up in the log
		// as "null".
		TranscodeUploader.logInfo("===", "playdetailData=" + response.header.ret + "-----" + response.data);
		PostDetailEvent postDetailEvent = new PostDetailEvent(response.header.ret, response.header.msg);
		PostDetailData data = response.data;
		// When data is null the event carries only the status, leaving its post detail unset. A
		// match's page reads the same answer's item as it is.
		if (data != null) {
			postDetailEvent.setPostDetail(data);
			postDetailEvent.videoItem = data.getPost().parseVideoItem(null);
		}
		return postDetailEvent;
	}
}
