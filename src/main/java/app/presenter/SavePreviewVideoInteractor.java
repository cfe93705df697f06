/*
 * Serialises a SavePreviewVideoRequest to JSON with Gson, posts it to the save-preview endpoint,
 * and returns an IdEvent with the code, the message and the id from the body.
 */
package app.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.SavePreviewVideoRequest;
import com.zallenia.reee.model.network.SaveVideoResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.network.TypedJsonString;

import app.event.IdEvent;

public class SavePreviewVideoInteractor implements Interactor {
	public final SavePreviewPresenter presenter;
	public final SavePreviewVideoRequest savePreviewVideoRequest;

	public SavePreviewVideoInteractor(SavePreviewPresenter presenter, SavePreviewVideoRequest savePreviewVideoRequest) {
		this.presenter = presenter;
		this.savePreviewVideoRequest = savePreviewVideoRequest;
	}

	@Override
	public Object invoke() {
		Gson gson = new Gson();
		// The request is serialised as the presenter handed it in, with field names as Gson maps
		// them by default.
		SaveVideoResponse response = AppModule.getInstance().getHttpServicePlusHttps()
				.saveMyProviewVideo(new TypedJsonString(gson.toJson(savePreviewVideoRequest)));

		// A response with no body still yields an event carrying the code and message.
		return new IdEvent(response.code, response.message, response.body != null ? response.body.id : null,"");
	}
}
