/*
 * Checks what the app shows after a WeChat payment, an update and a download, against the local
 * backend in Robolectric. Before each test a package standing for WeChat is installed with its
 * certificate and SDK version, so the pay SDK will hand orders to it. The payment runs in a fixed
 * order. The screen's click gives the order to WeChatPayManager. deliverPayment tells the backend
 * it is paid. weChatAnswers sends WeChat's reply through WXPayEntryActivity. payResult then opens
 * the result screen that reply launched. WeChatPayManager's single instance and the download
 * service's progress listener are static, so they are reset around every test.
 */
package com.zallenia.reee.me;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zallenia.reee.AppRun;
import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.ChoosePaymentActivity;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.activity.MonthlyDownloadActivity;
import com.zallenia.reee.activity.PayResultActivity;
import com.zallenia.reee.activity.post.DetailsPlayActivity;
import com.zallenia.reee.model.ProductPost;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.service.DownloadPackageService;
import com.zallenia.reee.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.user.TokenStore;
import app.util.AppConfig;
import app.util.OrderPayCallback;
import app.util.Navigator;
import app.util.SharedPrefs;
import app.util.WeChatPayManager;

import static com.zallenia.reee.AppRun.next;
import static com.zallenia.reee.AppRun.open;
import static com.zallenia.reee.AppRun.save;
import static com.zallenia.reee.AppRun.settle;
import static com.zallenia.reee.me.MeTabTest.meTab;
import static com.zallenia.reee.me.MeTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * After paying, downloading and updating: the pay result of 包月下载, a release's failed export,
 * the download dialog and the update's notification. WeChat is
 * installed on this phone for the payments; its answer is the test's own, and the payment service's
 * notice is the test's deliverPayment call.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AfterPayingTest {

    /**
     * The asserts expect the nickname 用户5001, built from this phone's last four digits.
     */
    private static final String PHONE = "13900045001";
    private static final String PASSWORD = "after-pay-1";

    /** WeChat's signing certificate, as the WeChat SDK checks the installed app against it. */
    private static final String WECHAT_SIGNATURE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b30"
            + "0906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e3135303306"
            + "0355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038"
            + "060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e74"
            + "65723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081"
            + "b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31"
            + "353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564"
            + "313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e7420"
            + "43656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c0"
            + "5f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723"
            + "c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40c"
            + "b7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c"
            + "764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13"
            + "df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd"
            + "7732a13fff7b891499";

    @Rule
    public StandInBackend backend = new StandInBackend();

    @Before
    public void weChatInstalled() {
        // a fresh process: the pay manager is made by the first screen that pays
        WeChatPayManager.instance = null;
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(WECHAT_SIGNATURE)};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new Bundle();
        // The meta-data gives the SDK version at which the pay SDK supports payment, so the
        // installed package counts as able to pay.
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.PAY_SUPPORTED_SDK_INT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    @After
    public void freshProcess() {
        WeChatPayManager.instance = null;
        // Clears the listener so a later test's download does not call this test's lambda.
        DownloadPackageService.setProgressListener(null);
    }

    /** WeChat's answer to the payment it was given, as it comes back to the app. */
    private static void weChatAnswers(int errCode) {
        // Builds the entry activity that receives WeChat's reply and hands it a PayResp. An
        // errCode of 0 is WeChat's code for a successful payment.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        entry.onResp(resp);
    }

    /** The pay result screen the payment's answer opened (WeChat's own screen was opened before it). */
    private static PayResultActivity payResult(android.app.Activity from) throws Exception {
        Intent intent = next(from);
        // The intents the payment started come in order, and WeChat's own screen comes before the
        // result, so intents are skipped until one names PayResultActivity.
        while (!PayResultActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = next(from);
        }
        // setup runs create, start and resume. The settle afterwards lets the screen's request for
        // the order's state come back.
        PayResultActivity screen = Robolectric.buildActivity(PayResultActivity.class, intent).setup().get();
        settle(1500);
        return screen;
    }

    /** The words over a button's plain picture. */
    private static String label(View button) {
        assertTrue(button.isShown());
        assertTrue(button.getHeight() > 0);
        // The label is the second child of the button's parent, beside the picture at index 0.
        return ((TextView) ((ViewGroup) button.getParent()).getChildAt(1)).getText().toString();
    }

    @Test
    public void monthlyDownloadPaidEndsAtItsPayResult() throws Exception {
        backend.register(PHONE, PASSWORD);
        // Two products, type 0 at 6 and type 1 at 30. The monthly screen shows the 30, as its
        // button text asserts below.
        backend.server.addProduct(0, "6");
        backend.server.addProduct(1, "30");
        MainActivity main = meTab(PHONE, PASSWORD);

        TextView monthly = main.findViewById(R.id.monthly_download);
        assertTrue(monthly.isShown());
        assertEquals("包月下载", monthly.getText().toString());
        monthly.performClick();
        MonthlyDownloadActivity screen = open(MonthlyDownloadActivity.class, next(main));
        View pay = screen.findViewById(R.id.layout_pay);
        // the pay button's word is its price
        assertEquals("30元开通包月下载", text(screen, R.id.tv_monthly_price));
        assertTrue(pay.isShown());
        assertTrue(pay.getHeight() > 0);
        pay.performClick();
        settle(1500);

        // WeChat took the order; its payment service tells the backend, then WeChat tells the app
        OrderPayCallback paying = (OrderPayCallback) WeChatPayManager.getInstance(screen).getPayCallback();
        assertNotNull("the payment did not reach WeChat", paying);
        // The backend marks the order paid before WeChat's answer arrives, so the result screen
        // reads it as paid.
        backend.server.deliverPayment(paying.order.getId());
        weChatAnswers(0);
        PayResultActivity result = payResult(screen);
        save(result, "after-paying-monthly-result");

        assertEquals("支付成功", text(result, R.id.title_text));
        Dialog latest = ShadowDialog.getLatestDialog();
        // This test made no export, so the only accepted dialog is none or one without the retry
        // button.
        assertTrue("the empty export's retry dialog", latest == null || latest.findViewById(R.id.iv_retry) == null);
        assertTrue(result.findViewById(R.id.end_time).isShown());
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MONTH, 1);
        // The end date is today plus one calendar month, formatted yyyy-MM-dd. Calendar clamps the
        // day: paid on 31 January, it reads the last day of February.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()), text(result, R.id.end_time));
        assertTrue(result.findViewById(R.id.end_time).getHeight() > 0);
        assertEquals("高清原片需付费下载", text(result, R.id.post_charge));
    }

    /** The products the app's price request lists, as the editor hands them to the payment choice. */
    private static List<ProductPost> products() {
        // Calls the price request directly with all four arguments null. Its products come back as
        // a generic object; a Gson round trip turns them into ProductPost objects, as the payment
        // choice takes them.
        Object listed = AppModule.getInstance().getHttps().products(null, null, null, null).data.products;
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(listed), new TypeToken<ArrayList<ProductPost>>() { }.getType());
    }

    /** The payment choice of a release, as the editor opens it after an export. */
    private ChoosePaymentActivity choosePayment() throws Exception {
        backend.register(PHONE, PASSWORD);
        backend.server.addProduct(0, "6");
        backend.server.addProduct(1, "30");
        MainActivity main = meTab(PHONE, PASSWORD);
        Navigator.openChoosePayment(main, products());
        return open(ChoosePaymentActivity.class, next(main));
    }

    @Test
    public void aReleasesFailedExportOffersReleaseAndRetry() throws Exception {
        // a fresh install: no export left by an earlier test's editor in this process
        new File(AppConfig.exportSourcePath).delete();
        ChoosePaymentActivity choose = choosePayment();
        View monthly = choose.findViewById(R.id.iv_monthly_pay);
        assertEquals("开通包月", label(monthly));
        monthly.performClick();
        settle(1500);

        // paid; no export was made before the choice here, so copying it to the album fails
        OrderPayCallback paying = (OrderPayCallback) WeChatPayManager.getInstance(choose).getPayCallback();
        backend.server.deliverPayment(paying.order.getId());
        weChatAnswers(0);
        payResult(choose);
        // With no export to copy, the answer leads to a retry dialog instead of an end screen.
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        save(retry, "after-paying-export-retry");
        assertEquals("发布", label(retry.findViewById(R.id.iv_release)));
        assertEquals("重新导出", label(retry.findViewById(R.id.iv_retry)));

        retry.findViewById(R.id.iv_retry).performClick();
        settle(300);
        assertFalse(retry.isShowing());
        // Retry closes this dialog and shows another one in its place.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theDownloadDialogShowsItsPercentage() throws Exception {
        // Downloading writes to external storage, so the permissions are granted and the storage
        // is shown as mounted first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        backend.register(PHONE, PASSWORD);
        backend.server.addPost(PHONE, "我的进球", 1280, 720, "进球");
        TokenStore.clearTokens();
        MainActivity main = AppRun.loginToMain(PHONE, PASSWORD);

        RecyclerView feed = main.findViewById(R.id.recommend_play_rcv);
        feed.findViewHolderForAdapterPosition(0).itemView.performClick();
        DetailsPlayActivity page = open(DetailsPlayActivity.class, next(main));
        settle(1000);
        page.findViewById(R.id.id_4be).performClick();
        settle(300);
        Dialog more = ShadowDialog.getLatestDialog();
        View download = more.findViewById(R.id.post_download_btn);
        assertTrue(download.isShown());
        assertTrue(download.getHeight() > 0);
        assertEquals("下载", ((TextView) ((ViewGroup) download).getChildAt(0)).getText().toString());
        download.performClick();

        // the dialog as the first progress reaches it, before the download's end
        TextView status = null;
        // Polls for up to 10000 ms in 5 ms steps, 2000 rounds, running one main-thread task each
        // round. It stops at the first new dialog whose text ends in %, that is, the progress
        // dialog once progress has reached it.
        for (int waited = 0; waited < 10000; waited += 5) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).runOneTask();
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != more && latest != null && latest.findViewById(R.id.textview) != null
                    && ((TextView) latest.findViewById(R.id.textview)).getText().toString().endsWith("%")) {
                status = latest.findViewById(R.id.textview);
                break;
            }
        }
        assertNotNull("no progress shown", status);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // both answers came before the dialog's first frame: laid out as its window wraps it on the screen
        View root = dialog.getWindow().getDecorView();
        DisplayMetrics screen = page.getResources().getDisplayMetrics();
        // The dialog's decor view is measured at most screen-sized and laid out at that size, as
        // its window would wrap it, so the checks below see real sizes.
        root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        save(dialog, "after-paying-download-progress");
        // By the time the dialog is first drawn the download has already finished, so its text
        // reads 100%.
        assertEquals("下载中100%", status.getText().toString());
        assertTrue(status.isShown());
        assertTrue(status.getHeight() > 0);
        assertTrue(dialog.findViewById(R.id.progressBar).getHeight() > 0);
        int[] at = new int[2];
        status.getLocationInWindow(at);
        // The percentage's bottom edge must lie inside the dialog's height, not be pushed below
        // it.
        assertTrue("the percentage is pushed out", at[1] + status.getHeight() <= root.getHeight());

        settle(1500);
        save(dialog, "after-paying-download-done");
        assertEquals("下载完成", status.getText().toString());
        assertTrue(dialog.findViewById(R.id.ivStatus).getHeight() > 0);
        // Once the download is done the dialog stays under half the screen's height.
        assertTrue(root.getHeight() < main.getWindow().getDecorView().getHeight() / 2);
    }

    /** The words a view shows, its own and its children's. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static void saveView(View view, String name) throws Exception {
        // createBitmap needs a width and height above zero, so the view must be laid out before
        // this call. The white fill is the background behind the drawing.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        view.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void updatingPostsItsNotification() throws Exception {
        // Version 1.1.0 with a three-byte package. The notification's bar later has 3 as its max,
        // the package's size in bytes.
        backend.server.addAppVersion("1.1.0", 3, "新增球场搜索", 1, backend.server.putFile("reee-1.1.0.apk", new byte[]{1, 2, 3}));
        backend.register(PHONE, PASSWORD);
        TokenStore.clearTokens();
        // Clears the stored downloading flag so the update dialog offers the update instead of
        // treating a download as already under way.
        SharedPrefs.getInstance().putBoolean("apkdowning", false);
        AppRun.loginToMain(PHONE, PASSWORD);

        Dialog update = ShadowDialog.getLatestDialog();
        TextView now = update.findViewById(R.id.button_primary);
        assertTrue(now.isShown());
        assertTrue(now.getHeight() > 0);
        assertEquals("立即更新", now.getText().toString());
        now.performClick();

        Intent service;
        // Drains the started services until the download service is found. If none is found the
        // loop ends on null and the assert reports it.
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (service != null && !DownloadPackageService.class.getName().equals(service.getComponent().getClassName()));
        assertNotNull("no download started", service);
        // what the notification shows while the package comes, as the system lays it out
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        View[] shown = new View[1];
        // On the first progress call, reads notification 8 and inflates its content view into a
        // frame, capturing the layout the user sees while the package downloads.
        DownloadPackageService.setProgressListener(progress -> {
            if (shown[0] == null) {
                Notification posted = shadowOf(notifications).getNotification(8);
                shown[0] = posted.contentView.apply(context, new FrameLayout(context));
            }
        });
        // Runs the service's work on the test thread so the download and its progress calls end
        // before the asserts.
        Robolectric.buildIntentService(DownloadPackageService.class, service).create().get().onHandleIntent(service);

        assertNotNull("no notification while downloading", shown[0]);
        // Lays the notification out 480 px wide at its natural height, as a notification shade
        // would give it.
        shown[0].measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        shown[0].layout(0, 0, 480, shown[0].getMeasuredHeight());
        saveView(shown[0], "after-paying-update-notification");
        assertTrue(shown[0].getHeight() > 0);
        assertTrue(texts(shown[0]).contains("正在下载新版本…"));
        assertEquals("0%", ((TextView) shown[0].findViewById(R.id.rate_percent)).getText().toString());
        assertEquals(3, ((ProgressBar) shown[0].findViewById(R.id.progress_bar)).getMax());
        // After the download, notification 8 is no longer posted.
        assertNull(shadowOf(notifications).getNotification(8));
    }
}
