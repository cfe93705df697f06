/*
 * Drives several post-list screens through one presenter: each load method sets refresh_tag to its
 * own name, saves its arguments in public fields, then starts the matching interactor.
 * tokenHasBeenRefreshed reads refresh_tag to replay the last load with the saved values. Fields
 * are shared across loaders, so a later call overwrites values an earlier one set, and onEvent
 * forwards each VideoListEvent to the view.
 */
package app.presenter;

import app.event.VideoListEvent;
import app.presenter.view.PlayListView;
import app.util.TranscodeUploader;
import com.zallenia.reee.mvp.presenter.Presenter;

public class PlayListPresenter extends Presenter<PlayListView> {
    /**
     * Tag is fixed at construction and copied onto events by HotTagLoadInteractor,
     * RedTagListInteractor, BallParkPostInteractor and UserPageListInteractor; it is separate from
     * the lowercase tag, which holds the last request's tag argument.
     */
    public String Tag;
    public String id;
    public String pushTime;
    /**
     * refresh_tag stays null until a load method runs; each load method sets it to its own method
     * name.
     */
    public String refresh_tag;

    public String tag;
    public String key;
    public String user_id;

    public PlayListPresenter(PlayListView view,String tag) {
        super(view);
        this.Tag = tag;
    }

    public void loadNewestListData(String pushTime,String id) {
        refresh_tag = "loadNewestListData";
        this.pushTime = pushTime;
        this.id = id;
        super.onExecute(new NewestListInteractor(this,pushTime,id));
    }


    public void loadDynamicListData(String id) {
        refresh_tag = "loadDynamicListData";
        this.id = id;
        super.onExecute(new DynamicListInteractor(this,id));
    }


    /**
     * playcount is written and replayed only by loadHotTagData.
     */
    public int  playcount;

    public void loadHotTagData(String tag, String id,int playcount) {
        refresh_tag = "loadHotTagData";
        this.tag = tag;
        this.id = id;
        this.playcount = playcount;
        super.onExecute(new HotTagLoadInteractor(this,id,tag,playcount));
    }


    public void loadMyDynamicListData(String id) {
        refresh_tag = "loadMyDynamicListData";
        this.id = id;
        super.onExecute(new MyDynamicListInteractor(this,id));
    }

    public void loadMyCollectionListData(String id){
        refresh_tag = "loadMyCollectionListData";
        this.id = id;
        super.onExecute(new MyCollectionListInteractor(this,id));
    }

    /**
     * The interactor takes pushTime before user_id, the reverse of this method's parameter order.
     */
    public void loadUserPageList(String user_id, String pushTime) {
        refresh_tag = "loadUserPageList";
        this.user_id = user_id;
        this.pushTime = pushTime;
        super.onExecute(new UserPageListInteractor(this,pushTime,user_id));
    }

    /**
     * sort is shared by loadRedTagList and loadBallParkPagePost, so each overwrites the other's
     * value.
     */
    public int sort;

    public void loadRedTagList(String tag, int sort, String id,String key) {
        refresh_tag = "loadRedTagList";
        this.tag = tag;
        this.sort = sort;
        this.id = id;
        this.key = key;
    super.onExecute(new RedTagListInteractor(this,tag,sort,id,key));
    }

    /**
     * post, stadium and recommendNum are set only by loadBallParkPagePost.
     */
    public String post;
    public String stadium;
    public float recommendNum;

    /**
     * The tag argument is saved but not passed to BallParkPostInteractor, which receives stadium,
     * sort, key, recommendNum and post.
     */
    public void loadBallParkPagePost(String tag, String stadium, int sort, String key, float recommendNum,
                                     String post) {
        refresh_tag = "loadBallParkPagePost";
        this.tag = tag;
        this.key = key;
        this.stadium = stadium;
        this.sort = sort;
        this.recommendNum = recommendNum;
        this.post = post;
        super.onExecute(new BallParkPostInteractor(this,stadium,sort,key,recommendNum,post));
    }


    public void onEvent(VideoListEvent event) {
        view.onPlayListLoaded(event);
    }

    @Override
    public void tokenHasBeenRefreshed() {
        TranscodeUploader.logInfo("===","tokenHasBeenRefreshed");
        // Matching is by string equality on refresh_tag; a value matching no branch replays
        // nothing.
        if( refresh_tag.equals("loadNewestListData")){
            loadNewestListData(pushTime,id);
        }else if( refresh_tag.equals("loadDynamicListData")){
            loadDynamicListData(id);
        }else if( refresh_tag.equals("loadHotTagData")){
            loadHotTagData(tag,id,playcount);
        }else if( refresh_tag.equals("loadMyDynamicListData")){
            loadMyDynamicListData(id);
        }else if( refresh_tag.equals("loadUserPageList")){
            loadUserPageList(user_id,pushTime);
        }else if( refresh_tag.equals("loadRedTagList")){
            loadRedTagList(tag,sort,id,key);
        }else if( refresh_tag.equals("loadBallParkPagePost")){
            // The ball park reload passes Tag, the construction-time value, not the saved tag of
            // the last call.
            loadBallParkPagePost(Tag,stadium,sort,key,recommendNum,post);
        }else if( refresh_tag.equals("loadMyCollectionListData")){
            // A refresh after loadMyCollectionListData repeats it with the saved id.
            loadMyCollectionListData(id);
        }
    }
}
