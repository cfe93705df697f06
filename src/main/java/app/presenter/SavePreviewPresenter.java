/*
 * Saves a preview video by running SavePreviewVideoInteractor with the given request and showing
 * the resulting IdEvent. The request object is kept so tokenHasBeenRefreshed can send it again.
 */
package app.presenter;

import com.zallenia.reee.model.SavePreviewVideoRequest;
import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.IdEvent;
import app.presenter.view.SaveView;

public class SavePreviewPresenter  extends Presenter<SaveView>{
	public SavePreviewVideoRequest mSavePreviewVideoRequest;

	public SavePreviewPresenter(SaveView view) {
		super(view);
	}

	public void onEvent(final IdEvent event) {
		view.showSave(event);
	}

	public void requestSavePreview(SavePreviewVideoRequest savePreviewVideoRequest){
		mSavePreviewVideoRequest=savePreviewVideoRequest;
		super.onExecute(new SavePreviewVideoInteractor(this,
						savePreviewVideoRequest));
	}

	@Override
	public void tokenHasBeenRefreshed() {
		requestSavePreview(mSavePreviewVideoRequest);
	}
}
