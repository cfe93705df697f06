/*
 * Event whose protected constructor sets code 0 and a null message. Its body field is assigned
 * afterwards.
 */
package app.event;

import com.zallenia.reee.model.network.competition.CompetitionMyMatchBody;

public class MyMatchEvent extends BaseEvent {
    public CompetitionMyMatchBody body;


    protected MyMatchEvent() {
        super(0, null);
    }
}
