/*
 * Event whose protected constructor sets code 0 and a null message. Its body field is assigned
 * afterwards.
 */
package app.event;

import com.zallenia.reee.model.network.competition.CompetitionTopTabBody;

public class TopTabEvent extends BaseEvent{

    protected TopTabEvent() {
        super(0, null);
    }

    public CompetitionTopTabBody body;
}
