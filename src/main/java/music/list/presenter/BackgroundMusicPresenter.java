/*
 * Searches background music by keyword and reports the result to the view. The network call is
 * handed to the base presenter's onExecute, and the reply is wrapped in a MusicResponse2 marked as
 * not a type list. onEvent then forwards that response to the view. The last keyword that was not
 * empty is kept so that tokenHasBeenRefreshed can run the search again.
 */
package music.list.presenter;

import android.text.TextUtils;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.presenter.Presenter;

public class BackgroundMusicPresenter extends Presenter<BackgroundMusicView> {
    public String keyword;
    public BackgroundMusicPresenter(BackgroundMusicView view) {
        super(view);
    }

    /**
     * 获取背景音乐列表
     */
    public void searchBackgroundMusic(String keyword) {
        // A null or empty keyword returns before the field is set. A refresh before any search
        // therefore does nothing.
        if (TextUtils.isEmpty(keyword)){
            return;
        }
        this.keyword = keyword;
        super.onExecute(() -> {
            Response response = AppModule.getInstance().getHttpPlus().getBackgroundMusicList(keyword);
            return new MusicResponse2(response.code, response.message, false, keyword, response.body);
        });
    }
    @Override
    public void tokenHasBeenRefreshed() {
        searchBackgroundMusic(keyword);
    }

    public void onEvent(MusicResponse2 response2) {
        view.onBackgroundMusicLoaded(response2);
    }
}
