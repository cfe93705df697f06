/*
 * Builds records of user actions, each named by an action string, and posts them through
 * ReportRecordInteractor. The actions cover payment steps, half-hour video playback and court
 * choices. Callers create a request with one of the static factories in ReportRecordRequest, which
 * sets the action name and the fields that action needs, then pass it to commitReportRecoed.
 * Neither the refresh hook nor onEvent does anything, so a record is sent once and its result does
 * not reach the view.
 */
package app.presenter;

import android.os.Build;

import com.zallenia.reee.application.MyApplication;
import com.zallenia.reee.mvp.presenter.Presenter;
import com.zallenia.reee.mvp.presenter.PresenterView;

import java.util.Date;

import app.event.BaseEvent;
import app.util.ScreenUtil;

public class ReportRecordPresenter extends Presenter<PresenterView> {

    public ReportRecordPresenter(PresenterView v) {
        super(v);
    }

    public ReportRecordRequest myRequest;

    /**
     * Empty, so a token refresh does not resend the stored request.
     */
    @Override
    public void tokenHasBeenRefreshed() {
    }

    /**
     * Stores the request and hands a ReportRecordInteractor for it to the base class's onExecute;
     * a null request is passed on unchanged.
     */
    public void commitReportRecoed(final ReportRecordRequest request) {

        this.myRequest = request;
        super.onExecute(new ReportRecordInteractor(this, request));
    }

    /**
     * Empty: the BaseEvent result is received but not passed to the view.
     */
    public void onEvent(BaseEvent event) {
    }

    /**
     * Plain bean that Gson in ReportRecordInteractor serialises field by field. action names the
     * kind of record; the other caller-set fields stay null (or 0 for type) unless the chosen
     * factory sets them.
     */
    public static class ReportRecordRequest {
        public String action;
        public int type;
        public String playTime;
        public String videoId;
        public String orderId;
        public String postOrderId;
        public String stadium;
        public String halfCourt;
        public String displayName;
        /**
         * Field initialisers run at construction, so createTime is the moment the request object
         * was built, not the moment it was sent.
         */
        public Date createTime = new Date(System.currentTimeMillis());
        /**
         * The version name is looked up from the application context each time a request is built.
         */
        public String appVersion = ScreenUtil.getVersionName(MyApplication.getAppContext());
        /**
         * Both values are lowercased when the request is built; phoneModel holds the value of
         * Build.BRAND.
         */
        public String osVersion = Build.VERSION.RELEASE.toLowerCase();
        public String os = "android";
        public String phoneModel = Build.BRAND.toLowerCase();

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getPlayTime() {
            return playTime;
        }

        public void setPlayTime(String playTime) {
            this.playTime = playTime;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getPostOrderId() {
            return postOrderId;
        }

        public void setPostOrderId(String postOrderId) {
            this.postOrderId = postOrderId;
        }

        public String getStadium() {
            return stadium;
        }

        public void setStadium(String stadium) {
            this.stadium = stadium;
        }

        public String getHalfCourt() {
            return halfCourt;
        }

        public void setHalfCourt(String halfCourt) {
            this.halfCourt = halfCourt;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public Date getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Date createTime) {
            this.createTime = createTime;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getOsVersion() {
            return osVersion;
        }

        public void setOsVersion(String osVersion) {
            this.osVersion = osVersion;
        }

        public String getOs() {
            return os;
        }

        public void setOs(String os) {
            this.os = os;
        }

        public String getPhoneModel() {
            return phoneModel;
        }

        public void setPhoneModel(String phoneModel) {
            this.phoneModel = phoneModel;
        }

        /**
         * Payment result records, success here and cancel in the next factory, identify the order
         * through orderId and leave postOrderId unset.
         */
        public static ReportRecordRequest getSuccessPayRequest(final String orderId) {
            ReportRecordRequest request = new ReportRecordRequest();
            request.setAction("successPay");
            request.setOrderId(orderId);
            return request;
        }

        public static ReportRecordRequest getCancelPayRequest(final String orderId) {
            ReportRecordRequest request = new ReportRecordRequest();
            request.setAction("cancelPay");
            request.setOrderId(orderId);
            return request;
        }

        /**
         * Payment page records (show, click, close) identify the post through postOrderId and
         * leave orderId unset.
         */
        public static ReportRecordRequest getShowPaymentPageRequest(final String postId) {
            ReportRecordRequest request = new ReportRecordRequest();
            request.setAction("showPaymentPage");
            request.setPostOrderId(postId);
            return request;
        }

        public static ReportRecordRequest getClickPaymentButtonRequest(final String postId) {
            ReportRecordRequest request = new ReportRecordRequest();
            request.setAction("clickPaymentButton");
            request.setPostOrderId(postId);
            return request;
        }

        public static ReportRecordRequest getClosePaymentPageRequest(final String postId) {
            ReportRecordRequest request = new ReportRecordRequest();
            request.setAction("closePaymentPage");
            request.setPostOrderId(postId);
            return request;
        }

        /**
         * The only factory that sets type or more than one field: type, displayName, playTime and
         * videoId are copied as given, with no checks.
         */
        public static ReportRecordRequest getHalfHourVideoRequest(final int type, final String displayName, final String playTime, final String videoId) {
            ReportRecordRequest request = new ReportRecordRequest();
            request.setAction("halfHourVideo");
            request.setType(type);
            request.setDisplayName(displayName);
            request.setPlayTime(playTime);
            request.setVideoId(videoId);
            return request;
        }

        /**
         * Court choice records each set a single field: stadium here, halfCourt in the next
         * factory.
         */
        public static ReportRecordRequest getStadiumRequest(final String stadium) {
            ReportRecordRequest request = new ReportRecordRequest();
            request.setAction("stadium");
            request.setStadium(stadium);
            return request;
        }

        public static ReportRecordRequest getHalfCourtRequest(final String halfCourt) {
            ReportRecordRequest request = new ReportRecordRequest();
            request.setAction("halfCourt");
            request.setHalfCourt(halfCourt);
            return request;
        }
    }
}
