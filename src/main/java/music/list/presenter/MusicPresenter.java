/*
 * Loads either a keyword music search or the music type list, each through the base presenter's
 * onExecute. Both kinds of reply reach the view's onMusicTypeLoaded, and the response's
 * isMusicType flag tells them apart. The loadingMusicType flag records which of the two requests
 * started last. tokenHasBeenRefreshed uses it to repeat that request.
 */
package music.list.presenter;

import android.text.TextUtils;

import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.presenter.Presenter;

public class MusicPresenter extends Presenter<MusicView> {
    public boolean loadingMusicType = false;
    public String keyword;

    public MusicPresenter(MusicView view) {
        super(view);
    }

    /**
     * 获取背景音乐列表
     */
    public void searchBackgroundMusic(String keyword) {
        // An empty keyword returns here and leaves loadingMusicType and keyword as they were.
        if (TextUtils.isEmpty(keyword)){
            return;
        }
        // Cleared before the request is sent, so that a token refresh after this call repeats the
        // search and not the type request.
        loadingMusicType = false;
        this.keyword = keyword;
        super.onExecute(() -> {
            Response response = AppModule.getInstance().getHttpPlus().getBackgroundMusicList(keyword);
            return new MusicResponse2(response.code, response.message, false, keyword, response.body);
        });
    }

    public void getMusicType() {
        loadingMusicType = true;
        super.onExecute(() -> {
            Response response = AppModule.getInstance().getHttpPlus().getMusicType();
            return new MusicResponse2(response.code, response.message, true, response.body);
        });
    }

    public void onEvent(MusicResponse2 response) {
        view.onMusicTypeLoaded(response);
    }

    @Override
    public void tokenHasBeenRefreshed() {
        // With no prior search, keyword is null and the retried search returns at once.
        if (loadingMusicType){
            getMusicType();
        }else {
            searchBackgroundMusic(keyword);
        }
    }
}
