/*
 * Carries a list of StadiumForDB records and a type string with the result code and message. Both
 * are set once and returned unchanged by the two getters.
 */
package app.event;

/**
 * Event for record list
 */
public class RecordListEvent extends BaseEvent {
    public java.util.List<com.zallenia.reee.model.StadiumForDB> recordList;
    public String type;
    
    public RecordListEvent(int code, String message, java.util.List<com.zallenia.reee.model.StadiumForDB> recordList, String type) {
        super(code, message);
        this.recordList = recordList;
        this.type = type;
    }
    
    public java.util.List<com.zallenia.reee.model.StadiumForDB> getRecordList() {
        return recordList;
    }
    
    public String getType() {
        return type;
    }
}
