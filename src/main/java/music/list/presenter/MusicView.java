/*
 * Callback that receives music type and music search results as MusicResponse2.
 */
package music.list.presenter;

import com.zallenia.reee.mvp.presenter.PresenterView;

public interface MusicView extends PresenterView {
    void onMusicTypeLoaded(MusicResponse2 response);
}
