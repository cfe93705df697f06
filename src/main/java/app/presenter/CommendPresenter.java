/*
 * Sends add-like and remove-like requests for an item by id and hands each CommendEvent result to
 * the view. It also logs an analytics hit for each result. Both request methods overwrite tag and
 * id before queuing work, and tokenHasBeenRefreshed reads those two fields to repeat the last
 * call.
 */
package app.presenter;

import com.zallenia.reee.application.MyApplication;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.CommendEvent;
import app.presenter.view.CommendView;
import app.util.AnalyticsEvents;
import app.util.TranscodeUploader;

/**
 *
 * 赞 逻辑层
 */
@Deprecated
public class CommendPresenter extends Presenter<CommendView> {

    public String id;
    /**
     * Stays 0 until the first request, becomes 1 after addCommend and 2 after removeCommend. While
     * it is 0, tokenHasBeenRefreshed does nothing.
     */
    public int tag = 0;
    public CommendPresenter(CommendView view) {
        super(view);
    }

    /**
     * 拿到数据，返回结果
     */
    public void onEvent(CommendEvent event) {
        view.onAddOrRemoveCommend(event);

        // Recorded for every event, whether it came from an add or a remove and whatever its
        // result code.
        AnalyticsEvents.onEvent(MyApplication.getAppContext(), AnalyticsEvents.compliment);

    }

    /**
     * 点赞
     */
    public void addCommend(final String id) {
        tag = 1;
        this.id = id;
        super.onExecute(() -> {
            TranscodeUploader.logInfo("===", "点赞接口访问");
            Response response = AppModule.getInstance().getHttps().addCommend(id);
            // Code and message come from the response header (ret, msg), not from a top-level code
            // field.
            return new CommendEvent(response.header.ret, response.header.msg);
        });
    }

    /**
     * 取消点赞
     */
    public void removeCommend(String id) {
        tag = 2;
        this.id = id;
        super.onExecute(new RemoveRecommendInteractor(this, id));
    }

    @Override public void tokenHasBeenRefreshed() {
        if (tag == 1) {
            addCommend(id);
        } else if (tag == 2) {
            removeCommend(id);
        }
    }
}
