/*
 * Plain holder for one match id string; it is not a BaseEvent subclass.
 */
package app.event;

public class MatchIdHolder {
    public String matchId;

    public MatchIdHolder(String matchId) {
        this.matchId = matchId;
    }

}
