/*
 * Becomes the view of a RecordPresenter when constructed and resumes it at once. loadRecords asks
 * for records of type "get". When the answer has that type, code 1 and a non-empty list, the list
 * is kept in records and merged into the local stadium table.
 */
package app.database;

import com.zallenia.reee.model.StadiumForDB;

import app.event.RecordListEvent;
import app.presenter.RecordPresenter;
import app.presenter.view.RecordFoundView;

import java.util.List;

public class StadiumRecordSync implements RecordFoundView {
    public List<StadiumForDB> records = null;
    public RecordPresenter presenter;

    public StadiumRecordSync() {
        presenter = new RecordPresenter(this);
        presenter.onResume();
    }

    public void loadRecords() {
        presenter.getRecord("get");
    }

    @Override
    public void onRecordFound(RecordListEvent recordListEvent) {
        // Any other type or code, or an empty list, is ignored, and records keeps its previous
        // value.
        if ("get".equals(recordListEvent.getType())
                && recordListEvent.code == 1
                && recordListEvent.getRecordList() != null
                && recordListEvent.getRecordList().size() > 0) {
            records = recordListEvent.getRecordList();
            StadiumDao.syncRecords(records);
        }
    }
}
