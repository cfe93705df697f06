/*
 * Fetches the slice lists of other camera angles, either for a match or for a stadium time window.
 * Both paths deliver a MultipleBeanEvent of videos to the view. Each request method keeps its
 * latest request object in a field until its own task finishes. tokenHasBeenRefreshed re-sends
 * whatever is still held in those fields.
 */
package app.presenter;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.network.TypedJsonString;
import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.MultipleBeanEvent;
import app.presenter.view.OtherAngleSliceView;

/**
 * 获取其他机位的切片列表
 */
public class OtherAngleSlicePresenter extends Presenter<OtherAngleSliceView> {

    /**
     * Holds the latest stadium request until the task that sent that same object finishes; null
     * when nothing is pending.
     */
    public OtherAngleSliceRequest getOtherAngleSliceRequest;//请求对象保持
    /**
     * Holds the latest match request on the same rule as getOtherAngleSliceRequest. It uses
     * numeric times where the stadium request uses strings.
     */
    public SliceForMatchRequest sliceForMatchRequest;

    public OtherAngleSlicePresenter(OtherAngleSliceView view) {
        super(view);
    }

    /**
     *
     * @param currentCaCode 当前机位
     * @param matchId 比赛ID
     * @param startTime 开始时间
     * @param endTime 结束时间
     */
    public void getSliceForMatch(String currentCaCode, String matchId, long startTime, long endTime){
        // A local copy is serialized inside the task, so a newer call made before it runs does
        // not change what is sent.
        final SliceForMatchRequest request = new SliceForMatchRequest(currentCaCode,matchId,startTime,endTime);
        // Stored before queuing, so a replay that happens while the task is pending can rebuild
        // this request.
        sliceForMatchRequest = request;
        super.onExecute(()->{
            Response response = AppModule.getInstance().getHttpPlus().getMatchSlice(new TypedJsonString(new Gson().toJson(request)));
            // The identity check means only the task for the most recent request clears the field.
            // For example, if call A stores request A and call B then stores B before A's task
            // reaches this check, A's task leaves B in place. B's own task clears it later.
            if (sliceForMatchRequest == request) {
                sliceForMatchRequest = null;
            }
            return new MultipleBeanEvent(response.code, response.message, response.body.videos);
        });
    }

    /**
     * @param currentCaCode 当前机位
     * @param cgCode        机位组
     * @param startTime 开始时间
     * @param endTime 结束时间
     */
    public void getSliceForStadium(String currentCaCode, String cgCode,String startTime, String endTime) {

        // A fresh object on every call, so an earlier task keeps its own request and its identity
        // check fails once this one replaces it.
        getOtherAngleSliceRequest = new OtherAngleSliceRequest();
        getOtherAngleSliceRequest.setCgCode(cgCode);
        getOtherAngleSliceRequest.setCurrentCaCode(currentCaCode);
        getOtherAngleSliceRequest.setStartTime(startTime);
        getOtherAngleSliceRequest.setEndTime(endTime);
        final OtherAngleSliceRequest request = getOtherAngleSliceRequest;
        super.onExecute(()->{
            Response response = AppModule.getInstance().getHttpPlus().getSlice(new TypedJsonString(
                    new Gson().toJson(request)));
            // Same identity rule as in getSliceForMatch: an older task never clears a newer
            // pending request.
            if (getOtherAngleSliceRequest == request) {
                getOtherAngleSliceRequest = null;
            }
            return new MultipleBeanEvent(response.code, response.message, response.body.videos);
        });
    }

    public void onEvent(MultipleBeanEvent event) {
        view.getOtherAngleSlicePersenterCallBack(event);
    }

    @Override public void tokenHasBeenRefreshed() {
        // Nothing is pending on either path, so there is nothing to repeat.
        if (getOtherAngleSliceRequest == null && sliceForMatchRequest == null ) {
            return;
        }
        // The replay builds a new request object with the same four values. That new object
        // replaces the stored one and becomes the one its task will clear.
        if (getOtherAngleSliceRequest != null) {
            getSliceForStadium(getOtherAngleSliceRequest.getCurrentCaCode(),getOtherAngleSliceRequest.getCgCode(),getOtherAngleSliceRequest.getStartTime(),getOtherAngleSliceRequest.getEndTime());
        }
        // Both checks are independent: if both kinds are pending, the stadium request is sent
        // first and then the match request.
        if (sliceForMatchRequest != null ) {
            getSliceForMatch(sliceForMatchRequest.currentCaCode,sliceForMatchRequest.getMatchId(),sliceForMatchRequest.getStartTime(),sliceForMatchRequest.getEndTime() );
        }
    }

    /**
     * Serialized with Gson as the request body; the start and end times are strings here.
     */
    class OtherAngleSliceRequest{
        /**
         * 请求时间戳
         */
        public  String startTime;
        public String endTime;
        public String cgCode;
        public String currentCaCode;//切片段对应的机位id

        public String getCgCode() {
            return cgCode;
        }

        public String getCurrentCaCode() {
            return currentCaCode;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setCgCode(String cgCode) {
            this.cgCode = cgCode;
        }

        public void setCurrentCaCode(String currentCaCode) {
            this.currentCaCode = currentCaCode;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }
    /**
     * Serialized with Gson for the match slice request; the start and end times are longs here,
     * unlike OtherAngleSliceRequest.
     */
    class SliceForMatchRequest {
        public String currentCaCode;
        public String matchId;
        public long startTime;
        public long endTime;

        public String getCurrentCaCode() {
            return currentCaCode;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getMatchId() {
            return matchId;
        }

        public long getStartTime() {
            return startTime;
        }

        public SliceForMatchRequest(String currentCaCode, String matchId, long startTime, long endTime) {
            this.currentCaCode = currentCaCode;
            this.matchId = matchId;
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public void setCurrentCaCode(String currentCaCode) {
            this.currentCaCode = currentCaCode;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setMatchId(String matchId) {
            this.matchId = matchId;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }

}
