/*
 * Declares four view callbacks: a bottom-state change, a VideoGetHolder event, and two boolean
 * state setters.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.VideoGetHolder;

public interface BottomStateView extends PresenterView {
    void changeBottomState();

    void toDownTS(VideoGetHolder event);

    void changeDialogState(boolean state);

    void changeLittleGetState(boolean state);
}
