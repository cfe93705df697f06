/*
 * Declares the single view callback, which receives an UploadTokenEvent.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.UploadTokenEvent;

public interface UpTokenView extends PresenterView {

    void upToken(UploadTokenEvent event);
}
