package com.zallenia.reee.me;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.zallenia.reee.AppRun;
import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.activity.MyDynamicActivity;
import com.zallenia.reee.activity.MyOrderDetailActivity;
import com.zallenia.reee.activity.PlayDetailActivity;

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
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static com.zallenia.reee.AppRun.next;
import static com.zallenia.reee.AppRun.open;
import static com.zallenia.reee.AppRun.save;
import static com.zallenia.reee.AppRun.settle;
import static com.zallenia.reee.me.MeTabTest.meTab;
import static com.zallenia.reee.me.MeTabTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the user does on a post's page for the fourth tab: collecting it, and downloading its video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MePostPageTest {

    private static final String PHONE = "13900001505";
    private static final String PASSWORD = "me-secret-5";
    private static final String OTHER = "13900001506";

    @Rule
    public StandInBackend backend = new StandInBackend();

    /** A post's page, reached as a push about the post opens it. */
    private static PlayDetailActivity postPage(MainActivity main, String postId) throws Exception {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("type", "post");
        extra.put("id", postId);
        MainActivity pushed = Robolectric.buildActivity(MainActivity.class,
                new Intent(main, MainActivity.class).putExtra("extra", extra)).setup().get();
        settle(1000);
        Intent next = next(pushed);
        while (!PlayDetailActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = next(pushed);
        }
        PlayDetailActivity page = open(PlayDetailActivity.class, next);
        settle(1000);
        return page;
    }

    @Test
    public void whatTheUserCollectsIsListed() throws Exception {
        backend.register(PHONE, PASSWORD);
        backend.register(OTHER, "other-5");
        String first = (String) backend.server.addPost(OTHER, "头球破门", 1280, 720).get("id");
        String second = (String) backend.server.addPost(OTHER, "远射", 1280, 720).get("id");
        MainActivity main = meTab(PHONE, PASSWORD);
        for (String post : new String[]{first, second}) {
            PlayDetailActivity page = postPage(main, post);
            page.findViewById(R.id.collectButton).performClick();
            settle(1000);
        }
        assertEquals(2, backend.server.received("/api/collection/add").size());

        main.findViewById(R.id.my_collection).performClick();
        MyDynamicActivity collections = open(MyDynamicActivity.class, next(main));
        save(collections, "me-3-collections");
        assertEquals(2, collections.mTimeLineAdapter.getItemCount());
        assertEquals("头球破门", collections.mTimeLineAdapter.getDatas().get(0).getIntroduction());
        assertEquals("远射", collections.mTimeLineAdapter.getDatas().get(1).getIntroduction());
    }

    @Test
    public void aVideoDownloadsIntoTheCameraFolder() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        backend.register(PHONE, PASSWORD);
        backend.register(OTHER, "other-5");
        backend.server.addProduct(0, "6");
        backend.server.addProduct(1, "30");
        Map<String, Object> paid = backend.server.addPost(OTHER, "倒钩", 1280, 720);
        MainActivity main = meTab(PHONE, PASSWORD);

        // another's video while paying is on: the download leads to its unpaid order
        PlayDetailActivity page = postPage(main, (String) paid.get("id"));
        page.findViewById(R.id.download_lay).performClick();
        settle(1500);
        MyOrderDetailActivity order = open(MyOrderDetailActivity.class, next(page));
        save(order, "me-11-download-order");
        assertEquals("下载支付", text(order, R.id.tv_title));
        assertEquals("用户1506", text(order, R.id.userName));

        // the operators switch paying off: the same download now fetches the file
        backend.server.setConfig("paySwitch", 0);
        page.findViewById(R.id.download_lay).performClick();
        settle(3000);
        save(page, "me-11-downloaded");
        assertEquals("下载完成", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textview)).getText().toString());
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "球记");
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        String mp4 = (String) paid.get("mp4Url");
        assertArrayEquals(backend.server.file(mp4.substring(mp4.lastIndexOf('/') + 1)), java.nio.file.Files.readAllBytes(files[0].toPath()));
    }
}
