package com.zallenia.reee.mvp;

import android.os.Looper;


import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import com.zallenia.reee.StandInBackend;

import app.event.AuthPageEvent;
import app.event.CancelEvent2;
import app.event.CommentEvent;
import app.event.PayDownEvent2;
import app.event.PostListEvent;
import app.event.TagResultEvent;
import app.event.WechatOrderEvent;
import app.presenter.BallParkPostPresenter;
import app.presenter.CollectionPresenter;
import app.presenter.CommentPresenter2;
import app.presenter.LoginPresenter;
import app.presenter.OrderPresenter;
import app.presenter.OrderQueryPresenter;
import app.presenter.PostCommentPresenter;
import app.presenter.view.CommentCallbackView;
import app.user.TokenStore;
import app.util.SharedPrefs;
import flutter.plugin.FlutterNativePlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives presenters through AppModule against the backend stand-in: a user registered by phone
 * logs in with its password, a wrong password is refused, a request made while the token has
 * expired waits for the token refresh and then goes out, and an order made can be queried and
 * stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PresenterBackendTest {

    private static final String PHONE = "13800000001";
    private static final String PASSWORD = "secret-1";

    @Rule
    public StandInBackend backend = new StandInBackend();

    private void register() {
        backend.register(PHONE, PASSWORD);
    }

    private AuthPageEvent login(String password) throws InterruptedException {
        AtomicReference<AuthPageEvent> result = new AtomicReference<>();
        LoginPresenter presenter = new LoginPresenter(result::set);
        presenter.onResume();
        presenter.login(PHONE, password);
        await(result);
        presenter.onPause();
        return result.get();
    }

    @Test
    public void registeredUserLogsInThroughPresenter() throws Exception {
        register();

        AuthPageEvent event = login(PASSWORD);

        assertNotNull("the view got no login result", event);
        assertEquals(0, event.code);
        assertNotNull(event.token);
        assertEquals(event.token, TokenStore.getToken());
        List<Map<String, Object>> sent = backend.server.received("/v2/auth/login");
        assertEquals(PHONE, sent.get(sent.size() - 1).get("account"));
    }

    @Test
    public void expiredTokenIsRefreshedBeforeTheRequestGoesOut() throws Exception {
        register();
        String oldToken = login(PASSWORD).token;
        // The refresh token's lifetime has run out: the next request must wait for a new token.
        SharedPrefs.getInstance().putLong("refreshTokenAtTime",
                System.currentTimeMillis() - BackendStandIn.EXPIRES_IN * 1000L);

        AtomicReference<PostListEvent> result = new AtomicReference<>();
        BallParkPostPresenter presenter = new BallParkPostPresenter(result::set, "newest");
        presenter.onResume();
        presenter.loadNewestListData(null);
        await(result);
        presenter.onPause();

        assertNotNull("the view got no post list", result.get());
        assertEquals(1, backend.server.received("/v2/auth/refreshToken").size());
        assertNotEquals(oldToken, TokenStore.getToken());
        assertFalse(TokenStore.needsRefresh());
    }

    /**
     * A Flutter page asks for a new token with a refresh token the server no longer takes: the
     * page is answered with an error (and so is a request made once that has ended the session),
     * and once the user has logged in again its next request is answered with the new token.
     */
    @Test
    public void aFailedRefreshAnswersFlutterAndTheNextOneIsTaken() throws Exception {
        register();
        login(PASSWORD);
        SharedPrefs.getInstance().putString("refreshtoken", "refresh-token-of-an-old-login");
        FlutterNativePlugin plugin = new FlutterNativePlugin(null);

        AtomicReference<String> failed = new AtomicReference<>();
        plugin.onMethodCall(new MethodCall("RefreshToken", null), answer(failed));
        assertEquals("error", await(failed));
        // the failed refresh ended the session: with no refresh token left, a request is refused too
        AtomicReference<String> loggedOut = new AtomicReference<>();
        plugin.onMethodCall(new MethodCall("RefreshToken", null), answer(loggedOut));
        assertEquals("error", await(loggedOut));

        String token = login(PASSWORD).token;
        AtomicReference<String> refreshed = new AtomicReference<>();
        plugin.onMethodCall(new MethodCall("RefreshToken", null), answer(refreshed));
        assertNotNull("the second refresh was not answered", await(refreshed));
        assertNotEquals(token, refreshed.get());
        assertEquals(TokenStore.getToken(), refreshed.get());
    }

    /** A Flutter result that keeps the token it is given, or "error". */
    private static MethodChannel.Result answer(AtomicReference<String> into) {
        return new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                into.set((String) result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                into.set("error");
            }

            @Override
            public void notImplemented() {
                into.set("notImplemented");
            }
        };
    }

    /**
     * A comment sent while the comment list is still loading: the list reaches the list callback
     * and the comment the publish callback, each with its own post and text.
     */
    @Test
    public void aCommentSentWhileTheListLoadsReachesItsOwnCallback() throws Exception {
        register();
        login(PASSWORD);
        String post = (String) backend.server.addPost(PHONE, "第一个进球", 1280, 720, "进球").get("id");
        AtomicReference<CommentEvent> listed = new AtomicReference<>();
        AtomicReference<CommentEvent> published = new AtomicReference<>();
        CommentPresenter2 presenter = new CommentPresenter2(new CommentCallbackView() {
            @Override
            public void onCommentedCallBack(CommentEvent event) {
                listed.compareAndSet(null, event);
            }

            @Override
            public void onReplyCommentCallback(CommentEvent event) {
            }

            @Override
            public void onPublishCommentCallback(CommentEvent event) {
                published.set(event);
            }
        });
        presenter.onResume();
        presenter.getCommentList(post, null);
        presenter.publishComment(1, post, "开场就看");
        await(published);
        await(listed);
        presenter.onPause();

        assertNotNull("the view got no comment list", listed.get());
        assertEquals(post, listed.get().postId);
        assertNotNull(listed.get().commentList);
        assertNotNull("the view got no publish result", published.get());
        assertEquals(0, published.get().code);
        assertEquals(post, published.get().postId);
        assertEquals("开场就看", published.get().content);
    }

    /** Runs the main looper until the io thread's answer has reached the view. */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void orderMadeCanBeQueriedAndStaysUnpaid() throws Exception {
        register();
        login(PASSWORD);

        AtomicReference<WechatOrderEvent> made = new AtomicReference<>();
        OrderPresenter orderPresenter = new OrderPresenter(made::set);
        orderPresenter.onResume();
        orderPresenter.getOrderData(1, "post-1", "product-1");
        WechatOrderEvent order = await(made);
        orderPresenter.onPause();
        assertNotNull("the view got no order", order);
        assertNotNull(order.wechatOrder.outTradeNo);

        AtomicReference<PayDownEvent2> queried = new AtomicReference<>();
        OrderQueryPresenter queryPresenter = new OrderQueryPresenter(queried::set);
        queryPresenter.onResume();
        queryPresenter.queryOrder(order.wechatOrder.outTradeNo);
        PayDownEvent2 answer = await(queried);
        queryPresenter.onPause();
        assertNotNull("the view got no query result", answer);
        assertEquals(order.wechatOrder.outTradeNo, answer.data.order.id);
        assertEquals(0, answer.data.order.payState);
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        register();

        AuthPageEvent event = login("wrong");

        assertNotNull("the view got no login result", event);
        assertNotEquals(0, event.code);
        assertNull(event.token);
    }

    /**
     * A server that answers with an empty body (Retrofit hands back null): adding or removing a
     * collected post and publishing a comment each reach the view as a failure.
     */
    @Test
    public void anEmptyAnswerReachesTheViewAsAFailure() throws Exception {
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", ex -> {
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        empty.start();
        try {
            System.setProperty(AppModule.BASE_URL_PROPERTY, "http://127.0.0.1:" + empty.getAddress().getPort());
            AppModule.getInstance().init(RuntimeEnvironment.getApplication());

            for (int tag = 1; tag <= 2; tag++) {
                AtomicReference<TagResultEvent> collected = new AtomicReference<>();
                CollectionPresenter collection = new CollectionPresenter(collected::set);
                collection.onResume();
                if (tag == 1) {
                    collection.AddCollection("post-1");
                } else {
                    collection.removeCollection("post-1");
                }
                TagResultEvent event = await(collected);
                collection.onPause();
                assertNotNull("the view got no collection result", event);
                assertEquals(-1, event.code);
                assertEquals(tag, event.tag);
            }

            AtomicReference<CancelEvent2> commented = new AtomicReference<>();
            PostCommentPresenter comment = new PostCommentPresenter(commented::set);
            comment.onResume();
            comment.publishComment("post-1", null, "好球", null, null);
            CancelEvent2 event = await(commented);
            comment.onPause();
            assertNotNull("the view got no comment result", event);
            assertEquals(-1, event.code);
        } finally {
            empty.stop(0);
        }
    }
}
