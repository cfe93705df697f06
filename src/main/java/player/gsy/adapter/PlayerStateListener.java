/*
 * Callback through which a player's state changes, passed as an int, reach a listener.
 */
package player.gsy.adapter;

public interface PlayerStateListener {
    void setStateAndUi(int state);
}
