/*
 * Likes a post with a count, or removes the like, and passes each CommendEvent to the view with an
 * analytics hit. tag, postId and addCount record the last accepted call. tokenHasBeenRefreshed
 * reads them to repeat that call, and a rejected add clears the record.
 */
package app.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.application.MyApplication;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.network.TypedJsonString;
import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.CommendEvent;
import app.presenter.view.CommendView;
import app.util.AnalyticsEvents;

/**
 * 点赞需要传入点赞个数
 */

public class PostCommendPresenter extends Presenter<CommendView>  {
    /**
     * 用于token刷新后把之前的请求接着执行
     *
     * tag值 =-1 根本就没有记录
     * tag值 =1 addrecommend
     * tag值 =2 removeRecommend
     */
    public int tag = 0;
    /**
     * Written only by an accepted addCommend, and read back when the add is replayed.
     */
    public int addCount;
    public String postId;
    public PostCommendPresenter(CommendView view) {
        super(view);
    }

    /**
     * 点赞
     */
    public void addCommend(String postId, int addCount) {
        // Set before the count check, so a rejected call also cancels replay of whatever came
        // before. For example, removeCommend("p") followed by addCommend("q", 0) leaves tag at -1,
        // sends nothing and makes tokenHasBeenRefreshed do nothing.
        tag = -1;
        // 每次至少加一次
       if (addCount < 1){
           return;
       }

        tag = 1;
        this.postId = postId;
        this.addCount = addCount;


        // The lambda captures the parameters, not the fields, so the request sent is the one given
        // to this call.
        super.onExecute(() -> {
            Response res = AppModule.getInstance().getHttpServicePlusHttps().addCommend(new TypedJsonString(new Gson().toJson(
                    new CommendRequest(postId, addCount))));
            return new CommendEvent(res.header.ret, res.header.msg);
        });
    }

    /**
     * 取消点赞
     */
    public void removeCommend(final String postId) {
        tag = 2;
        this.postId = postId;
        // The remove request sends only the post id; addCount is not used.
        super.onExecute(new RemoveCommendInteractor(this, postId));
    }

    /**
     * 点赞Commend之后成功返回的结果
     */
    public void onEvent(CommendEvent event) {
        view.onAddOrRemoveCommend(event);
        AnalyticsEvents.onEvent(MyApplication.getAppContext(), AnalyticsEvents.compliment);

    }

    /**
     * Any tag other than 1 or 2, such as the initial 0 or -1, repeats nothing.
     */
    @Override public void tokenHasBeenRefreshed() {
        if (tag ==1){
            addCommend(postId, addCount);
        }else if (tag ==2){
            removeCommend(postId);
        }
    }


    /**
     * Gson turns this into a JSON body with the keys id and count.
     */
    class CommendRequest {
        /**
         * 所点赞的PostId
         */
        public String id;
        /**
         * 点赞数
         */
        public int count;

        public CommendRequest(String id, int count) {
            this.id = id;
            this.count = count;
        }
    }
}
