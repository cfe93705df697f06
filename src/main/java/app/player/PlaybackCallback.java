/*
 * Callbacks signalling that a player became ready or was released.
 */
package app.player;

public interface PlaybackCallback {
  void onPlayerReady();
  void onPlayerReleased();
}
