/*
 * Callback that receives a background-music search result as a MusicResponse2.
 */
package music.list.presenter;

import com.zallenia.reee.mvp.presenter.PresenterView;

public interface BackgroundMusicView extends PresenterView {
    void onBackgroundMusicLoaded(MusicResponse2 response2);
}
