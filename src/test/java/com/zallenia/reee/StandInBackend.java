package com.zallenia.reee;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.zallenia.reee.model.network.Response;
import com.zallenia.reee.model.request.GetSMSRequest;
import com.zallenia.reee.model.request.PhoneRegisterRuquest;
import com.zallenia.reee.model.request.VerifyCodeRuquest;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.network.TypedJsonString;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import app.db.DatabaseHelper;
import app.db.DatabaseManager;
import app.media.video.ToastUtil2;
import app.naming.PermissionManager;
import butterknife.internal.DebouncingOnClickListener;
import de.greenrobot.event.EventBus;
import app.util.QiniuUpload;
import app.util.SharedPrefs;
import app.util.ScreenUtil2;
import server.BackendStandIn;

import static org.junit.Assert.assertEquals;

/**
 * Runs the backend stand-in for one test and points the app's api_base_url setting at it.
 */
public class StandInBackend extends ExternalResource {

    public BackendStandIn server;

    @Override
    protected void before() throws Exception {
        // Each test has a new application: the app's preference holder must not keep the last one's.
        SharedPrefs.instance = null;
        SharedPrefs.prefs = null;
        SharedPrefs.editor = null;
        // nor the screen sizes it took, perhaps from a screen turned to landscape
        ScreenUtil2.instance = null;
        // nor its permission requests waiting for an answer
        PermissionManager.release();
        // nor its database, opened in the last one's folder and holding its drafts
        DatabaseManager.instance = null;
        DatabaseManager.initializeInstance2(new DatabaseHelper());
        // nor its event bus, on which the last one's screens still listen
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // ButterKnife ignores taps until a message it posts re-enables them: a test that ends right
        // after a tap would leave them off for the next one.
        Field taps = DebouncingOnClickListener.class.getDeclaredField("enabled");
        taps.setAccessible(true);
        taps.setBoolean(null, true);
        // The native runtime looks up its JNI classes on the first picture decoded from a file (a phone
        // has them from the start): here on the test's thread, not in the app's loader threads at once.
        File warm = new File(RuntimeEnvironment.getApplication().getCacheDir(), "warm.png");
        try (OutputStream out = new FileOutputStream(warm)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BitmapFactory.decodeFile(warm.getPath(), new BitmapFactory.Options());
        // nor androidx's file provider the roots it read from the last one's folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        server = new BackendStandIn().start();
        System.setProperty(AppModule.BASE_URL_PROPERTY, server.baseUrl());
        // Qiniu's form uploads go to the stand-in's /upload (host and path, as the app's zone takes them).
        System.setProperty(QiniuUpload.UP_HOST_PROPERTY, server.baseUrl().replace("http://", "") + "/upload");
        AppModule.getInstance().init(RuntimeEnvironment.getApplication());
        // Robolectric's Toast.makeText throws on the null text ToastUtil2 makes its shared toast with.
        ToastUtil2.mToast = Toast.makeText(RuntimeEnvironment.getApplication(), "", Toast.LENGTH_SHORT);
    }

    @Override
    protected void after() {
        System.clearProperty(AppModule.BASE_URL_PROPERTY);
        System.clearProperty(QiniuUpload.UP_HOST_PROPERTY);
        server.stop();
    }

    /** Registers a phone user the way the app's sign-up does: code, verified code, password. */
    public void register(String phone, String password) {
        Gson gson = new Gson();
        Response sent = AppModule.getInstance().getHttpWithoutToken()
                .sendCode(new TypedJsonString(gson.toJson(new GetSMSRequest(phone, false, null))));
        assertEquals(0, sent.code);
        Response verified = AppModule.getInstance().getHttpWithoutToken()
                .verifyCode(new TypedJsonString(gson.toJson(new VerifyCodeRuquest(phone, server.lastSmsCode(phone), sent.body.getSessionKey()))));
        assertEquals(0, verified.code);
        Response registered = AppModule.getInstance().getHttpWithoutToken()
                .phoneAndPassword(new TypedJsonString(gson.toJson(new PhoneRegisterRuquest(phone, password, verified.body.getSessionKey()))));
        assertEquals(0, registered.code);
    }
}
