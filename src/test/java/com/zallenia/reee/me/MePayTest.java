/*
 * Tests the paid-download path: ChoosePaymentActivity ordering a product, and PayResultActivity
 * for each WeChat result code. products fetches the backend's list through the app's HTTP module
 * and turns it into ProductPost objects by a Gson round trip. start registers the user, adds a
 * type-0 product priced 6 and a type-1 product priced 30, then logs in. result calls
 * WeChatPayManager.startPayResultActivity and builds the activity from the intent it sent; the
 * @After hook clears the editor's process-wide instances after each test.
 */
package com.zallenia.reee.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.ChoosePaymentActivity;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.activity.PayResultActivity;
import com.zallenia.reee.activity.VideoPlayerEditActivity;
import com.zallenia.reee.model.ProductPost;
import com.zallenia.reee.model.request.UnifiedOrderRequest;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.network.TypedJsonString;
import com.zallenia.reee.video.CourtClipEditTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.download.M3u8DownloadManager;
import app.player.EditPlayerManager;
import app.ui.PayResultFragment;
import app.ui.PaymentFragment2;
import app.util.Navigator;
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
import static org.junit.Assert.assertTrue;

/**
 * Paying for a video: the choice of product, the order it makes, and the result screen for each
 * answer WeChat gives. WeChat is not installed here, so the answer is the test's own call.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MePayTest {

    /**
     * Account registered and logged in by the tests here.
     */
    private static final String PHONE = "13900001503";
    private static final String PASSWORD = "me-secret-3";

    @Rule
    public StandInBackend backend = new StandInBackend();

    /** The products the app's price request lists, as the editor hands them to the payment choice. */
    private static List<ProductPost> products() {
        // The products call passes four nulls and reads data.products as an untyped object.
        Object listed = AppModule.getInstance().getHttps().products(null, null, null, null).data.products;
        Gson gson = new Gson();
        // Serializing and re-parsing turns that object into a typed ArrayList of ProductPost, the
        // form that Navigator.openChoosePayment takes.
        return gson.fromJson(gson.toJson(listed), new TypeToken<ArrayList<ProductPost>>() { }.getType());
    }

    @After
    public void freshProcess() {
        // the editor's downloader and player live as long as the process: the next test's application gets new ones
        M3u8DownloadManager.instance = null;
        EditPlayerManager.instance = null;
    }

    /** The words shown on a payment button, over its plain picture. */
    private static String label(ChoosePaymentActivity screen, int button) {
        // The label is taken as child 1 of the button's parent, so the layout must keep the text
        // right after the picture.
        TextView words = (TextView) ((ViewGroup) screen.findViewById(button).getParent()).getChildAt(1);
        // A width of zero means the text was never laid out, and the check fails here before the
        // text is compared.
        assertTrue(words.getWidth() > 0);
        return words.getText().toString();
    }

    private MainActivity start() throws Exception {
        backend.register(PHONE, PASSWORD);
        // Type 0 priced 6 is the single purchase and type 1 priced 30 the monthly one;
        // choosingAProductOrdersIt reads the single one at index 0 and the monthly one at index 1.
        backend.server.addProduct(0, "6");
        backend.server.addProduct(1, "30");
        return meTab(PHONE, PASSWORD);
    }

    @Test
    public void choosingAProductOrdersIt() throws Exception {
        MainActivity main = start();
        List<ProductPost> products = products();
        assertEquals(2, products.size());

        // offered only the monthly product, a tap on the single payment orders nothing
        List<ProductPost> monthlyOnly = new ArrayList<>();
        // Index 1 is the monthly product, so the choice screen gets a list with no single product
        // in it.
        monthlyOnly.add(products.get(1));
        Navigator.openChoosePayment(main, monthlyOnly);
        ChoosePaymentActivity monthly = open(ChoosePaymentActivity.class, next(main));
        monthly.findViewById(R.id.iv_single_payment).performClick();
        settle(800);
        // No /api/order/unified request arrived after the single-payment tap.
        assertEquals(0, backend.server.received("/api/order/unified").size());

        Navigator.openChoosePayment(main, products);
        ChoosePaymentActivity choose = open(ChoosePaymentActivity.class, next(main));
        save(choose, "me-4-choose-payment");
        assertTrue(text(choose, R.id.tv_single_payment).endsWith("6"));
        assertEquals("30元开通包月下载", text(choose, R.id.tv_monthly_pay));
        assertEquals("单次购买", label(choose, R.id.iv_single_payment));
        assertEquals("开通包月", label(choose, R.id.iv_monthly_pay));

        choose.findViewById(R.id.iv_single_payment).performClick();
        settle(1500);
        List<Map<String, Object>> sent = backend.server.received("/api/order/unified");
        assertEquals(1, sent.size());
        // The order carries the first product's id and type 0; the expected 0.0 is the numeric
        // field as it is read back, a Double rather than an int.
        assertEquals(products.get(0).getId(), sent.get(0).get("productId"));
        assertEquals(0.0, sent.get(0).get("type"));
        // the order went to WeChat's pay, which is not installed here: it stays unpaid
        assertTrue(choose.isFinishing());
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withOnlyTheSingleProductOnSaleTheMonthlyTapOrdersNothing() throws Exception {
        backend.register(PHONE, PASSWORD);
        // Only the type-0 product exists, so products() returns a single entry.
        backend.server.addProduct(0, "6");
        MainActivity main = meTab(PHONE, PASSWORD);
        Navigator.openChoosePayment(main, products());
        ChoosePaymentActivity choose = open(ChoosePaymentActivity.class, next(main));
        View monthly = choose.findViewById(R.id.iv_monthly_pay);
        // The monthly button is shown with a non-zero height, so the click below reaches a
        // laid-out view.
        assertTrue(monthly.isShown() && monthly.getHeight() > 0);
        monthly.performClick();
        settle(800);
        assertEquals(0, backend.server.received("/api/order/unified").size());
        // No order is sent and the screen stays open.
        assertFalse(choose.isFinishing());
    }

    /** The result screen as the pay callback opens it when WeChat answers with the code. */
    private PayResultActivity result(MainActivity main, String payId, int code, int fromType) throws Exception {
        // payId fills both id arguments; only code and fromType vary between calls, and the other
        // arguments stay fixed.
        WeChatPayManager.getInstance(main).startPayResultActivity(main, payId, payId, null, 0, code, "6", fromType, 0);
        // next(main) is the intent startPayResultActivity sent; the activity is built from it and
        // settle(1500) lets its requests complete.
        Intent intent = next(main);
        PayResultActivity screen = Robolectric.buildActivity(PayResultActivity.class, intent).setup().get();
        settle(1500);
        return screen;
    }

    @Test
    public void eachWeChatAnswerLeadsToItsResult() throws Exception {
        // The order is made directly through unifiedOrder with type 0 and the first product's id,
        // and its _id is the payId that every result below uses.
        MainActivity main = start();
        // an order for the single product, made as the payment choice makes it
        String payId = AppModule.getInstance().getHttps().unifiedOrder(new TypedJsonString(new Gson().toJson(
                new UnifiedOrderRequest(0, null, products().get(0).getId())))).data._id;

        // failed: 支付失败 with the retry
        PayResultActivity failed = result(main, payId, -1, 0);
        save(failed, "me-5-pay-failed");
        // Code -1 with fromType 0 shows 支付失败 and puts PaymentFragment2 in the container, with its
        // final payment button visible.
        assertEquals("支付失败", text(failed, R.id.title_text));
        PaymentFragment2 retry = (PaymentFragment2) failed.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertNotNull(retry);
        assertEquals(View.VISIBLE, retry.getView().findViewById(R.id.final_payment_btn).getVisibility());

        // cancelled: the cancel is reported and the screen closes
        PayResultActivity cancelled = result(main, payId, -2, 0);
        // Code -2 sends one /api/pay/cancel request and the screen finishes.
        assertEquals(1, backend.server.received("/api/pay/cancel").size());
        assertTrue(cancelled.isFinishing());

        // paid by WeChat's word: the order is asked for, and the stand-in still holds it unpaid
        PayResultActivity paid = result(main, payId, 0, 0);
        // Code 0 queries the order by payId; because no payment was delivered, the container holds
        // PaymentFragment2, not the result fragment.
        assertEquals(payId, backend.server.received("/api/order/query").get(0).get("order"));
        assertNotNull(paid.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        assertTrue(paid.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PaymentFragment2);

        // from the payment choice a failure shows the payment dialog and closes
        PayResultActivity fromChoice = result(main, payId, -1, 5);
        // With fromType 5 a failure shows a dialog and finishes the activity; the dialog is the
        // latest one Robolectric recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(fromChoice.isFinishing());
        save(dialog, "me-5-pay-failed-dialog");
        TextView confirm = dialog.findViewById(R.id.btn_confirm);
        // The confirm button must be laid out and read 确定, and clicking it dismisses the dialog.
        assertTrue(confirm.isShown() && confirm.getHeight() > 0);
        assertEquals("确定", confirm.getText().toString());
        assertTrue(dialog.findViewById(R.id.tv_dialog_context).getHeight() > 0);
        confirm.performClick();
        assertFalse(dialog.isShowing());

        // once the payment service's notice came, WeChat's word shows the payment done
        backend.server.deliverPayment(payId);
        // After deliverPayment, the same code 0 now shows PayResultFragment with 支付成功! and 已支付.
        PayResultActivity done = result(main, payId, 0, 0);
        save(done, "me-5-pay-done");
        assertTrue(done.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PayResultFragment);
        assertEquals("支付成功!", text(done, R.id.pay_result));
        assertEquals("已支付", text(done, R.id.pay_state));
    }

    @Test
    @Config(shadows = {CourtClipEditTest.DeviceExtractor.class, CourtClipEditTest.DeviceEncoder.class})
    public void aPricedReleaseLeadsToTheChoiceOfProduct() throws Exception {
        // Storage is mounted and both products added before the editor is built, so the release
        // dialog has a price to show.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        backend.server.addProduct(0, "6");
        backend.server.addProduct(1, "30");
        VideoPlayerEditActivity editor = CourtClipEditTest.editorWithTwoClips(backend, "13900001507", 4000);
        editor.findViewById(R.id.save_multi_chunk_all).performClick();
        // The export is polled every 200 ms while progressState is visible, for at most 20000 ms;
        // the loop ends early once it hides, and the test carries on even if the limit is reached.
        for (int waited = 0; waited < 20000 && editor.progressState.getVisibility() == View.VISIBLE; waited += 200) {
            settle(200);
        }
        // the exported video is offered for the single product's price
        Dialog release = ShadowDialog.getLatestDialog();
        // The single product's price of 6 is shown as 6.0元.
        assertEquals("6.0元", ((TextView) release.findViewById(R.id.tv_money)).getText().toString());
        // Tapping rl_button starts ChoosePaymentActivity from the editor, offering both products.
        release.findViewById(R.id.rl_button).performClick();
        settle(500);
        ChoosePaymentActivity choose = open(ChoosePaymentActivity.class, next(editor));
        save(choose, "me-13-release-choose-payment");
        assertTrue(text(choose, R.id.tv_single_payment).endsWith("6"));
        assertEquals("30元开通包月下载", text(choose, R.id.tv_monthly_pay));
    }
}
