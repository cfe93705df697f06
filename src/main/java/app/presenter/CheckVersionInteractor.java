/*
 * Runs the version check by sending a VersionRequest, built from the owning presenter and
 * serialized to JSON, through the client without a token. It then wraps the reply's code, message
 * and, when a body exists, its version in a VersionEvent.
 */
package app.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.network.TypedJsonString;

import app.event.VersionEvent;

/**
 * 检查Android版本最新版本
 */
public class CheckVersionInteractor implements Interactor {

    public final VersionPresenter versionPresenter;

    public CheckVersionInteractor(VersionPresenter versionPresenter) {
        this.versionPresenter = versionPresenter;
    }

    @Override
    public Object invoke() {
        // 构建网络请求参数对象
        VersionPresenter.VersionRequest request = versionPresenter.new VersionRequest();
        Response response = AppModule.getInstance().getHttpWithoutToken().checkVersion(new TypedJsonString(new Gson().toJson(request)));
        // 返回网络请求事件对象
        return new VersionEvent(response.code, response.message, response.body == null ? null : response.body.version);
    }

}
