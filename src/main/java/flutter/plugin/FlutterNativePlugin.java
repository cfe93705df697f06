/*
 * Answers calls from Flutter on a named MethodChannel: registerWith creates the channel, stores
 * the Activity in a static field and installs a plugin instance as the handler, and onMethodCall
 * then dispatches on the method name. Most branches reply at once. RefreshToken and JumpPayPage
 * instead keep the Result in a field and answer later, when the token or payment callback posts a
 * TokenReplyTask or IntReplyTask to the main-thread handler. The refreshing flag lets only one
 * token refresh run at a time, and TokenReplyTask clears it along with the stored Result.
 */
package flutter.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.zallenia.reee.activity.ShareNewActivity;
import com.zallenia.reee.application.MyApplication;
import com.zallenia.reee.model.PostBean;
import com.zallenia.reee.model.StadiumConfig;
import com.zallenia.reee.model.WechatOrder;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.mvp.module.ReeeOkClient;
import com.zallenia.reee.statistic.StatProxy;
import com.zallenia.reee.statistic.StatisticModel;
import com.zallenia.reee.statistic.model.FlutterInstructVideo;
import com.zallenia.reee.statistic.model.FlutterSpecialColumnApply;

import app.presenter.token.RefreshTokenPresenter;
import app.presenter.token.RefreshTokenView;
import app.user.UserStore;
import app.util.TranscodeUploader;
import app.util.WeChatPayManager;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;
import java.util.Map;

public class FlutterNativePlugin implements MethodChannel.MethodCallHandler, RefreshTokenView {
    public static String CHANNEL_NAME = "cn.zallenia.reee/flutter";//消息通道的名称
    public String TAG = "FlutterNativePlugin";
    /**
     * Static, so each new plugin or registerWith call replaces the Activity that CloseShoppingPage
     * finishes and that payment uses.
     */
    public static Activity activity;
    public static MethodChannel channel;
    public WeChatPayManager payHelper;
    public RefreshTokenPresenter tokenPresenter;
    /**
     * Pending reply for the latest RefreshToken or JumpPayPage call; a later call of either kind
     * overwrites it, so the reply tasks answer whichever was stored last.
     */
    public MethodChannel.Result result;
    /**
     * Time in milliseconds of the last accepted payment, used by the 300 ms window in payWechat.
     */
    public long lastPayTime = 0L;
    /**
     * True from an accepted RefreshToken until TokenReplyTask runs; while it is true, further
     * RefreshToken calls return without replying.
     */
    public boolean refreshing = false;
    /**
     * Bound to the main looper, so replies coming from the token and payment callbacks reach
     * Flutter on the main thread.
     */
    public Handler mainHandler;

    public FlutterNativePlugin(Activity activity) {
        FlutterNativePlugin.activity = activity;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 记录flutter端传来的统计事件
     */
    public final void recordStatistic(MethodCall call) {

        String event = call.argument("event");

        // The three event checks are separate ifs, but an event name can match only one of them,
        // so one call records at most one event.
        if ("AppViewScreen".equals(event)) {//页面浏览事件

            String title = call.argument("title");
            String screen_name = call.argument("screen_name");
            String special_column_name = call.argument("special_column_name");

            StatProxy.onRecordEvent(StatisticModel.getFlutterPage(title, screen_name, special_column_name));
        }

        if ("instructVideo".equals(event)) {

            String special_column_name = call.argument("special_column_name");
            String special_column_id = call.argument("special_column_id");
            String instruct_video_id = call.argument("instruct_video_id");
            String instruct_video_name = call.argument("instruct_video_name");
            // Dart ints that fit in 32 bits arrive as Integer, so they are cast and widened to
            // Long; a missing value fails when unboxed. The boolean two lines down must likewise
            // be present.
            Long instruct_video_duration = Long.valueOf((Integer) call.argument("instruct_video_duration"));
            Long instruct_video_play_duration = Long.valueOf((Integer) call.argument("instruct_video_play_duration"));
            boolean instruct_video_play_all = call.argument("instruct_video_play_all");

            StatProxy.onRecordEvent(StatisticModel.getInstructVideo(new FlutterInstructVideo(special_column_name, special_column_id,
                    instruct_video_id, instruct_video_name, instruct_video_duration, instruct_video_play_duration, instruct_video_play_all)));
        }

        if ("specialColumnApply".equals(event)) {//课程申请事件

            FlutterSpecialColumnApply columnDetailPage = new FlutterSpecialColumnApply();

            columnDetailPage.setSpecial_column_name((String) call.argument("special_column_name"));
            columnDetailPage.setSpecial_column_id((String) call.argument("special_column_id"));
            columnDetailPage.setSpecial_column_apply_success((Boolean) call.argument("special_column_apply_success"));
            columnDetailPage.setSpecial_column_apply_name((String) call.argument("special_column_apply_name"));
            columnDetailPage.setSpecial_column_apply_gender((String) call.argument("special_column_apply_gender"));
            columnDetailPage.setSpecial_column_apply_age((Integer) call.argument("special_column_apply_age"));
            columnDetailPage.setSpecial_column_apply_ball_age((Integer) call.argument("special_column_apply_ball_age"));
            columnDetailPage.setSpecial_column_apply_address((String) call.argument("special_column_apply_address"));
            columnDetailPage.setSpecial_column_apply_mobile((String) call.argument("special_column_apply_mobile"));
            StatProxy.onRecordEvent(StatisticModel.getSpecialColumnApply(columnDetailPage));
        }
    }

    /**
     * 微信支付
     *
     * @param call MethodCall
     */
    public void payWechat(MethodCall call) {
        long curTime = System.currentTimeMillis();
        // Calls within 300 ms of the last accepted one are dropped; for example, a call at 1200 ms
        // after one at 1000 ms gives 200 < 300 and returns. The Result stored by onMethodCall
        // stays as it was.
        if (curTime - lastPayTime < 300) {
            TranscodeUploader.logInfo(TAG, "toPay\t" + " 防止误触！");
            return;
        }
        WechatOrder WechatOrder = new WechatOrder();
        String appId = call.argument("appId");
        String partnerId = call.argument("partnerId");
        String prepayId = call.argument("prepayId");
        String packageValue = call.argument("packageValue");
        String nonceStr = call.argument("nonceStr");
        String timeStamp = call.argument("timeStamp");
        String sign = call.argument("sign");
        WechatOrder.setPackageValue(packageValue);
        WechatOrder.setAppId(appId);
        WechatOrder.setPartnerId(partnerId);
        WechatOrder.setPrepayId(prepayId);
        WechatOrder.setNonceStr(nonceStr);
        WechatOrder.setTimeStamp(timeStamp);
        WechatOrder.setSign(sign);
        TranscodeUploader.logInfo(TAG, "toPay\t" + WechatOrder.toString());
        // The manager is fetched once and reused, but the callback is replaced on every payment so
        // that its result goes to this plugin.
        if (null == payHelper)
            payHelper = WeChatPayManager.getInstance(activity);
        payHelper.setResultCallback(new PayResultListener(this));
        payHelper.payWithOrder(WechatOrder);

        // Stamped after the order is handed over, so the 300 ms window is counted from the end of
        // the previous accepted call.
        lastPayTime = System.currentTimeMillis();
    }

    public final void jumpH5Share(MethodCall call) {
        PostBean postBean = new PostBean();
        String videoDescribe = call.argument("videoDescribe");
        String videoImage = call.argument("videoImage");
        String videoName = call.argument("videoName");
        String videoId = call.argument("videoId");
        // The video id fills both id and postId, and the videoImage value goes into the mp4Url
        // field, for the share screen launched with the "Instruct" type.
        postBean.setId(videoId);//分享指导视频
        postBean.setPostId(videoId);
        postBean.setMp4Url(videoImage);
        postBean.setShareTitle(videoName);
        postBean.setShareIntroduction(videoDescribe);

        ShareNewActivity.launch(MyApplication.getAppContext(), postBean, "Instruct");
    }

    /**
     * The presenter is created on first use with this plugin as its view, so its outcome arrives
     * in refreshTokenPresenterCallBack.
     */
    public void refreshToken() {
        if (null == tokenPresenter) {
            tokenPresenter = new RefreshTokenPresenter(this);
        }
        tokenPresenter.refreshToken();
    }

    @Override
    public void refreshTokenPresenterCallBack(Response response) {
        // A response with code 0 answers Flutter with the new token; a failure or null answers it
        // with an error, and either reply clears refreshing so a later RefreshToken is taken.
        if (null != response && response.code == 0) {
            String token = UserStore.getToken();
            mainHandler.post(new TokenReplyTask(this, token));
        } else {
            mainHandler.post(new TokenReplyTask(this, null));
        }
    }

    /**
     * Static accessors that the reply tasks use to read and clear the pending Result and to reset
     * the refreshing flag.
     */
    public static MethodChannel.Result getResult(FlutterNativePlugin plugin) {
        return plugin.result;
    }

    public static MethodChannel.Result setResult(FlutterNativePlugin plugin, MethodChannel.Result result) {
        plugin.result = result;
        return result;
    }

    public static boolean setRefreshing(FlutterNativePlugin plugin, boolean refreshing) {
        return plugin.refreshing = refreshing;
    }

    /**
     * Plugin registration.
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        // Each registration creates a fresh channel and plugin and overwrites the static channel
        // and activity fields.
        channel = new MethodChannel(registrar.messenger(), CHANNEL_NAME);
        activity = registrar.activity();
        FlutterNativePlugin plugin = new FlutterNativePlugin(activity);
        //设置flutter调用原生的监听
        channel.setMethodCallHandler(plugin);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        TranscodeUploader.logError(TAG, "=======>" + "onMethodCall()");
        if (call.method.equals("GetUserToken")) {//将token返回给flutter
            result.success(UserStore.getToken());
        }
        //将用户id返回给flutter
        else if (call.method.equals("GetCurrentUserId")) {
            result.success(UserStore.getUser().getId());
        }
        //设置结束当前页面，返回上个页面
        else if (call.method.equals("CloseShoppingPage")) {
            activity.finish();
        }
        //刷新token
        else if (call.method.equals("RefreshToken")) {
            TranscodeUploader.logInfo(TAG, "onMethodCall()" + " " + "To RefreshToken!");
            // Only the first RefreshToken goes through until TokenReplyTask resets the flag; its
            // Result is stored before the refresh starts so the callback has something to answer.
            if (refreshing) return;
            refreshing = true;
            this.result = result;
            refreshToken();
        }
        //微信支付
        else if (call.method.equals("JumpPayPage")) {
            TranscodeUploader.logInfo(TAG, "onMethodCall()" + " " + "To JumpPayPage!");
            // Stored for PayResultListener; the reply will be the integer code from the payment
            // callback.
            this.result = result;
            payWechat(call);
        }
        //跳转指导视频分享页面
        else if (call.method.equals("JumpH5SharePage")) {
            jumpH5Share(call);
        }
        //课程新增天数num
        else if (call.method.equals("GetInstructVideoNewDayNum")) {
            StadiumConfig stadiumConfig = StadiumConfig.getStadiumConfig();
            if (null != stadiumConfig) {
                result.success(String.valueOf(stadiumConfig.getInstructVideoNewDayNum()));
            } else {
                // Without a stadium config the answer falls back to "1", still sent as a string.
                result.success(String.valueOf(1));
            }
        }
        //数据埋点统计
        else if (call.method.equals("FlutterStatistic")) {
            recordStatistic(call);
        }
        //App Keys
        else if (call.method.equals("GetAppKeys")) {
            // Serialised with Gson into a single JSON object string holding the encryption key,
            // app key, app version and user agent.
            Map<String, String> appKeys = new HashMap<>();
            appKeys.put("encryptKey", ReeeOkClient.key);
            appKeys.put("appKey", "YOUR_APP_KEY");
            appKeys.put("appVersion", com.zallenia.reee.application.MyApplication.getAppContext().getVersion());
            appKeys.put("User-Agent", "Android/sport-1.0.6");
            Gson gson = new Gson();
            String s = gson.toJson(appKeys);
            result.success(s);
        }
        //App 网络类型
        else if (call.method.equals("GetAppNetworkType")) {
            boolean isGoodNet = false;
            // Always answers false.
            result.success(isGoodNet);
        } else {
            // Any method name not matched above gets notImplemented.
            result.notImplemented();
        }
    }

}
