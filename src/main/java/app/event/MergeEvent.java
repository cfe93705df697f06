/*
 * Event telling whether a merge is needed and carrying the merge info bean from the response body.
 * The flag is a Boolean, so it may be null.
 */
package app.event;

import com.zallenia.reee.model.network.ResponseBody;

public class MergeEvent extends BaseEvent {

    public Boolean needMerge;
    public ResponseBody.MergeInfoBean mergeInfo;
    public MergeEvent(int code, String msg, Boolean needMerge, ResponseBody.MergeInfoBean mergeInfoBean) {
        super(code, msg);
        this.needMerge = needMerge;
        this.mergeInfo = mergeInfoBean;
    }
}
