/*
 * Sends match, match group, half court, camera code, play time, start time and vgIds as a
 * Gson-serialized GetTenRequest to getTenSecond. It returns a VideoResultHolder with ret, msg,
 * data and the caller's from value.
 */
package app.presenter;

import app.event.VideoResultHolder;

import com.google.gson.Gson;
import com.zallenia.reee.model.GetTenRequest;
import com.zallenia.reee.model.network.VideoResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.interactor.Interactor;
import com.zallenia.reee.mvp.network.TypedJsonString;

public class TenSecondInteractor implements Interactor {
    private final long currentPlayTime;
    private final String startTime;
    /**
     * The array is stored by reference, so the presenter and this interactor share it; changing it
     * before invoke runs changes what is sent.
     */
    private final String[] vgIds;
    private String match;
    private String matchGroup;
    private String halfCourt;
    private String getCameraCode;
    private  String from;
    private TenSecondPresenter2 presenter;

    public TenSecondInteractor(TenSecondPresenter2 presenter,String match, String matchGroup, String halfCourt, String getCameraCode, long currentPlayTime, String startTime, String[] vgIds, String from) {
        this.presenter = presenter;
        this.match = match;
        this.matchGroup = matchGroup;
        this.halfCourt = halfCourt;
        this.getCameraCode = getCameraCode;
        this.currentPlayTime = currentPlayTime;
        this.startTime = startTime;
        this.vgIds = vgIds;
        this.from = from;
    }

    @Override
    public Object invoke() {
        VideoResponse response = AppModule.getInstance().getHttps().getTenSecond(new TypedJsonString(new Gson().toJson(new GetTenRequest(match, matchGroup, halfCourt, getCameraCode, currentPlayTime, startTime, vgIds))));
        // from is not part of the request; it is only copied onto the result.
        return new VideoResultHolder(response.header.ret, response.header.msg, response.data,from);
    }
}
