/*
 * Declares the single view callback, through which the view receives a MultipleBeanEvent result.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.MultipleBeanEvent;

public interface OtherAngleSliceView extends PresenterView {

    void getOtherAngleSlicePersenterCallBack(MultipleBeanEvent event);

}
