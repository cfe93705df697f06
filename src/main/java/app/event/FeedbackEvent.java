/*
 * Carries feedback items with a result code and message. The list is null until setFeedbackList is
 * called, and the getter then returns that same list.
 */
package app.event;

import com.zallenia.reee.model.FeedBackItem;

import java.util.ArrayList;

// Event carrying feedback items
public class FeedbackEvent extends BaseEvent {

    public ArrayList<FeedBackItem> feedbackList;

    public void setFeedbackList(ArrayList<FeedBackItem> feedbackList) {
        this.feedbackList = feedbackList;
    }
    public FeedbackEvent(int code, String message) {
        super(code, message);
    }

    public ArrayList<FeedBackItem> getFeedbackList() {
        return feedbackList;
    }
}
