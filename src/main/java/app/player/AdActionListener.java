/*
 * Callbacks an ad overlay uses to report dismissal, ad clicks and full-screen toggles.
 */
package app.player;

public interface AdActionListener {
  void onAdDismissed();
  void onAdClicked(String adId, String linkUrl, String clickType);
  void onFullScreenChanged(boolean isFullScreen);
}
