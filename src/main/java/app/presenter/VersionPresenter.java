/*
 * Checks for an app update through CheckVersionInteractor and passes the VersionEvent to the
 * view's callback. Because the check takes no arguments, a token refresh simply runs it again.
 */
package app.presenter;

import com.zallenia.reee.application.MyApplication;
import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.VersionEvent;
import app.presenter.view.VersionView;
import app.util.ScreenUtil;

public class VersionPresenter extends Presenter<VersionView> {

    public VersionPresenter(VersionView view) {
        super(view);
    }

    public void getVersionInfo() {
        super.onExecute(new CheckVersionInteractor(this));
    }

    public void onEvent(VersionEvent event) {
        view.onVersionFind(event);
    }

    class VersionRequest {
        public String appId = "cn.example.app";
        public String os = "android";
        public String cc = "测试";
        /**
         * This is worked out from the application context each time a VersionRequest is created.
         */
        public int buildVersion = ScreenUtil.getVersionCode(MyApplication.getAppContext());
    }

    @Override
    public void tokenHasBeenRefreshed() {
        getVersionInfo();
    }
}
