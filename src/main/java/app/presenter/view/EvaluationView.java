/*
 * Declares two view callbacks, each receiving an InfoEvent: one for evaluation detail, one for
 * appraisal reply results.
 */
package app.presenter.view;

import com.zallenia.reee.mvp.presenter.PresenterView;

import app.event.InfoEvent;

public interface EvaluationView extends PresenterView {

    void getEvaluationDetailBack(InfoEvent event);

    void replayAppraiseBack(InfoEvent event);

}
