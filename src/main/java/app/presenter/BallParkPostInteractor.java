/*
 * Fetches one page of a stadium's post list with the given sort, key, recommendNum and post
 * cursor, and packs the posts into a VideoListEvent. The paging values written onto the event come
 * from the reply's data, not from the request, so the next page request can be built from what the
 * server returned rather than from what was sent.
 */
package app.presenter;

import app.event.VideoListEvent;
import app.util.TranscodeUploader;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;

public class BallParkPostInteractor implements Interactor {

    private final PlayListPresenter playListPresenter;
    private final String stadium;
    private final int sort;
    private final String key;
    private final float recommendNum;
    private final String post;

    public BallParkPostInteractor(PlayListPresenter presenter, String stadium, int sort, String key, float recommendNum,
                                  String post) {
        playListPresenter = presenter;
        this.stadium = stadium;
        this.sort = sort;
        this.key = key;
        this.recommendNum = recommendNum;
        this.post = post;
    }

    @Override
    public Object invoke() {
        TranscodeUploader.logInfo("===","loadBallParkPagePost=stadium="+stadium);
        Response apiResult = AppModule.getInstance().getHttps().getBallParkPagePostList(stadium,sort,key,
                recommendNum,post);
        TranscodeUploader.logInfo("===","loadBallParkPagePost="+apiResult.data.postList);
        VideoListEvent videoListEvent = new VideoListEvent(apiResult.header.ret, apiResult.header.msg,
                apiResult.data.postList);
        // The event carries the presenter's construction-time Tag, not its saved lowercase tag
        // field.
        videoListEvent.setTag(playListPresenter.Tag);
        // These four setters copy sort, key, recommendNum and post from the reply data.
        videoListEvent.setSort(apiResult.data.sort);
        videoListEvent.setKey(apiResult.data.key);
        videoListEvent.setRecommendNum(apiResult.data.recommendNum);
        videoListEvent.setPost(apiResult.data.post);
        return videoListEvent;
    }
}
