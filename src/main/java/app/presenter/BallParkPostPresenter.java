/*
 * Loads several kinds of post lists and one post's details, each through its own interactor, and
 * passes both loaded lists and generic results to the view's onPostLoadedCallBack as
 * PostListEvents. Each load method records its own name in loadType and its arguments in shared
 * fields, then starts the interactor. tokenHasBeenRefreshed reads those fields to run the last
 * load again.
 */
package app.presenter;

import android.text.TextUtils;

import app.event.BaseEvent;
import app.event.PostListEvent;
import app.presenter.view.PostView;
import app.util.Logger;

import com.zallenia.reee.mvp.presenter.Presenter;

import java.util.ArrayList;

public class BallParkPostPresenter extends Presenter<PostView> {

    public BallParkPostPresenter(PostView view, String tag) {
        super(view);
        Tag = tag;
    }

    /**
     * Set by the constructor and put on the event built in onEvent(BaseEvent);
     * MatchGroupPostInteractor also stamps it on its lists, so the view can tell results apart.
     */
    public String Tag;
    /**
     * Name of the last load that started; each method's literal must equal the one
     * tokenHasBeenRefreshed compares against.
     */
    public String loadType;

    /**
     * Arguments of the last load; a method overwrites only the ones it takes, so key or pushTime
     * may still hold values from an earlier, different load.
     */
    public String postId;
    public String key;
    public String id;
    public String timelineId;
    public Long pushTime;
    public Integer sort;

    public void loadBallParkPagePost(String key, Long pushTime) {
        loadType = "loadBallParkPagePost";
        this.key = key;
        this.pushTime = pushTime;
        super.onExecute(new BallParkPostInteractor2(this, key, pushTime));
    }

    public void loadMyDynamicListData(Long pushTime) {
        loadType = "loadMyDynamicListData";
        this.pushTime = pushTime;
        super.onExecute(new MyPostListInteractor(this, pushTime));
    }

    public void loadMyCollectionListData(Long pushTime) {
        loadType = "loadMyCollectionListData";
        this.pushTime = pushTime;
        super.onExecute(new MyCollectionListInteractor2(this, pushTime));
    }

    public void loadRecommendDatas(Integer sort, String key, String id) {
        loadType = "loadRecommendDatas";
        this.sort = sort;
        this.key = key;
        this.id = id;
        super.onExecute(new RecommendListInteractor(this, sort, key, id));
    }

    public void loadTagPost(String key, Long pushTime) {
        loadType = "loadTagPost";
        this.key = key;
        this.pushTime = pushTime;
        super.onExecute(new TagPostListInteractor(this, key, pushTime));
    }

    public void loadTimeLineListData(String timelineId) {
        loadType = "loadTimeLineListData";
        this.timelineId = timelineId;
        super.onExecute(new TimelineInteractor(this, timelineId));
    }

    public void loadNewestListData(Long pushTime) {
        loadType = "loadNewestListData";
        this.pushTime = pushTime;
        super.onExecute(new NewestPostInteractor(this, pushTime));
    }

    public void getUserHomepage(String key, Long pushTime) {
        loadType = "getUserHomepage";
        this.key = key;
        this.pushTime = pushTime;
        super.onExecute(new UserHomepageInteractor(this, key, pushTime));
    }

    public void getPostDetail(String postId) {
        // A null or empty id returns before loadType is set, so a refresh repeats the previous
        // load: after loadTagPost("k", 100L), getPostDetail("") leaves a refresh calling
        // loadTagPost("k", 100L).
        if (TextUtils.isEmpty(postId)) return;
        loadType = "getPostDetail";
        this.postId = postId;
        super.onExecute(new PostDetailInteractor(this, postId));
    }

    public void getPlaybackGameVideo(String key, Long pushTime) {
        // Records its own name so that tokenHasBeenRefreshed repeats this load with
        // MatchGroupPostInteractor.
        loadType = "getPlaybackGameVideo";
        this.key = key;
        this.pushTime = pushTime;
        super.onExecute(new MatchGroupPostInteractor(this, key, pushTime));
    }

    public void onEvent(PostListEvent event) {
        view.onPostLoadedCallBack(event);
    }

    @Override
    public void tokenHasBeenRefreshed() {
        Logger.logInfo("===", "tokenHasBeenRefreshed");
        // loadType holds one name, so at most one branch runs, and the called method stores the
        // same name and arguments again.
        if (loadType.equals("loadNewestListData")) loadNewestListData(pushTime);
        if (loadType.equals("loadTimeLineListData")) loadTimeLineListData(timelineId);
        if (loadType.equals("loadRecommendDatas")) loadRecommendDatas(sort, key, id);
        if (loadType.equals("loadTagPost")) loadTagPost(key, pushTime);
        if (loadType.equals("getUserHomepage")) getUserHomepage(key, pushTime);
        if (loadType.equals("loadMyDynamicListData")) loadMyDynamicListData(pushTime);
        if (loadType.equals("loadMyCollectionListData")) loadMyCollectionListData(pushTime);
        if (loadType.equals("getPostDetail")) getPostDetail(postId);
        if (loadType.equals("loadBallParkPagePost")) loadBallParkPagePost(key, pushTime);
        if (loadType.equals("getPlaybackGameVideo")) getPlaybackGameVideo(key, pushTime);
    }

    @Override
    public void onEvent(BaseEvent event) {
        // Keeps the code and message but gives an empty list, so failures reach the view through
        // the same callback as loaded lists.
        PostListEvent postListEvent = new PostListEvent(event.code, event.message, new ArrayList());
        postListEvent.setTag(Tag);
        view.onPostLoadedCallBack(postListEvent);
    }


}
