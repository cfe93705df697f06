/*
 * Declares no members beyond those it inherits from PresenterView.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

public interface PlainPresenterView extends PresenterView {
}
