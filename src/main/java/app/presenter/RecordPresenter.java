/*
 * Either uploads a list of stadium records or fetches them, each for a type. It remembers which of
 * the two was called last, so that a token refresh repeats it with the same list and type. Both
 * paths return a RecordListEvent to the view.
 */
package app.presenter;

import com.zallenia.reee.model.StadiumForDB;
import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.RecordListEvent;

import java.util.List;

public class RecordPresenter extends Presenter<app.presenter.view.RecordFoundView> {
    public RecordPresenter(app.presenter.view.RecordFoundView view) {
        super(view);
    }

    /**
     * 0 before any call, and a refresh then does nothing; 1 after updateRecord; 2 after getRecord.
     */
    public int tag = 0;
    public String type;
    public List<StadiumForDB> recordList;

    public void updateRecord(List<StadiumForDB> historyRecordList, String type) {
        tag = 1;
        this.recordList = historyRecordList;
        this.type = type;
        onExecute(new UpdateRecordInteractor(this, historyRecordList, type));
    }

    public void getRecord(String type) {
        tag = 2;
        this.type = type;
        onExecute(new GetRecordInteractor(this, type));
    }

    public void onEvent(RecordListEvent event) {
        view.onRecordFound(event);
    }

    @Override
    public void tokenHasBeenRefreshed() {
        if (tag == 1) {
            updateRecord(recordList, type);
        } else if (tag == 2) {
            getRecord(type);
        }
    }
}
