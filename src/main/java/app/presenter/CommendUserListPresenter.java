/*
 * Requests one page of the users who liked a post and passes the list to the view together with
 * the adapter holder that asked for it. getCommendUserList stores all four arguments before
 * queuing the request, and tokenHasBeenRefreshed calls it again with exactly those values. A null
 * createTime selects the first-page request; a non-null value continues from that point.
 */
package app.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.adapter.DetailsPlayAdapter;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.network.TypedJsonString;
import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.CommendUserEvent;
import app.presenter.view.CommendUserListView;

/**
 * 获取点赞用户头像列表
 */
public class CommendUserListPresenter extends Presenter<CommendUserListView> {
    public String postId;
    public Long createTime;
    public int pageSize;
    public DetailsPlayAdapter.DetailsPlayAdapterHolder holder;
    public CommendUserListPresenter(CommendUserListView view) {
        super(view);
    }

    /**
     * 获取点赞用户列表
     * @param postId        post的id
     * @param pageSize      请求数据数量
     * @param createTime    数据时间起始点
     * @param getCommendHolder      请求数据对应的holder
     */
    public void getCommendUserList(String postId, int pageSize, Long createTime, DetailsPlayAdapter.DetailsPlayAdapterHolder getCommendHolder) {
        // Stored only for the replay in tokenHasBeenRefreshed; the queued lambda reads the
        // parameters, so a later call does not change what an earlier task sends.
        this.createTime = createTime;
        this.pageSize = pageSize;
        this.postId = postId;
        this.holder = getCommendHolder;
        super.onExecute(()->{
            Response response;
            // With no createTime, the two-argument constructor leaves createTime null, and Gson
            // leaves null fields out of the JSON by default.
            if (createTime == null) {//没有createTime
                response = AppModule.getInstance().getHttpServicePlusHttps().getCommendUserList(new TypedJsonString(new Gson().toJson(
                        new CommendUserRequest(postId, pageSize))));
            } else {//有createTime
                response = AppModule.getInstance().getHttpServicePlusHttps().getCommendUserList(new TypedJsonString(new Gson().toJson(
                        new CommendUserRequest(postId, createTime, pageSize))));
            }
            // The holder travels inside the event unchanged, so the view receives the list paired
            // with the row it was requested for.
            return new CommendUserEvent(response.code, response.message,response.body.commendUserList,getCommendHolder);
        });
    }

    /**
     * 返回点用户列表赞之后成功返回的结果
     */
    public void onEvent(CommendUserEvent event) {
        view.commendUserListCallBack(event);
    }

    @Override public void tokenHasBeenRefreshed() {
        getCommendUserList(postId, pageSize, createTime, holder);
    }

    class CommendUserRequest {
        public String postId;
        public Long createTime;
        public int pageSize;

        public CommendUserRequest(String postId, Long createTime, int pageSize) {
            this.postId = postId;
            this.createTime = createTime;
            this.pageSize = pageSize;
        }

        /**
         * 第一次调用接口不加createtime
         */
        public CommendUserRequest(String postId, int pageSize) {
            this.postId = postId;
            this.pageSize = pageSize;
        }
    }
}
