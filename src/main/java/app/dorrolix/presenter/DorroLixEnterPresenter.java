package app.dorrolix.presenter;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.circle.view.DorroLixView;
import app.event.DorroLixEvent;
import app.util.TranscodeUploader;

/**
 * 进入球圈
 */
public class DorroLixEnterPresenter extends Presenter<DorroLixView> {

    public String id;
    public Long updateTime;
    public int type = 0;

    class DorroLixRequest {
        public String id;
        public String userId;
        public Long updateTime;

        public DorroLixRequest(String id, String userId, Long updateTime) {
            this.id = id;
            this.userId = userId;
            this.updateTime = updateTime;
        }
    }

    public DorroLixEnterPresenter(DorroLixView view) {
        super(view);
    }

    /**
     * Stores the arguments before running so tokenHasBeenRefreshed can repeat the same request
     * after the token is renewed.
     */
    public void enterDorroLix(String id, Long updateTime) {
        this.id = id;
        this.updateTime = updateTime;
        super.onExecute(new EnterCircleInteractor(this, id, updateTime));
    }

    /**
     * Receives the DorroLixEvent produced by the interactor and hands it to the view unchanged.
     */
    public void onEvent(DorroLixEvent result) {
        view.enterDorroLixCallback(result);
    }

    @Override
    public void tokenHasBeenRefreshed() {
        TranscodeUploader.logError("=====>","tokenHasBeenRefreshed_" + DorroLixEnterPresenter.class.getName() + "_enterDorroLix() 进入圈子重新加载！token失效的缘故！");
        // Retries with the last stored id and updateTime; if enterDorroLix was never called,
        // both are still null.
        enterDorroLix(this.id,this.updateTime);
    }

}
