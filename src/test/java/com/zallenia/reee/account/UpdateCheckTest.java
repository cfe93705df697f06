/*
 * Drives MainActivity's start-up update check against the StandInBackend rule and checks what
 * follows in the UI, the preferences and the file system. Each test first seeds app versions on
 * the backend server, then calls start(), which registers and logs in the user and returns the
 * MainActivity the check runs in. saveDialog captures the dialog for inspection. downloadService
 * pulls the download intent from the application's started-service queue, and runDownload executes
 * that intent synchronously on the test thread. The "apkdowning" preference is reset in start()
 * and read after the click and after the download, so it tracks the download's lifecycle.
 */
package com.zallenia.reee.account;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.zallenia.reee.AppRun;
import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.activity.VersionControlActivity;
import com.zallenia.reee.service.DownloadPackageService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.user.TokenStore;
import app.util.ApkUtils;
import app.util.SharedPrefs;

import static com.zallenia.reee.AppRun.next;
import static com.zallenia.reee.AppRun.open;
import static com.zallenia.reee.AppRun.save;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MainActivity's update check at the start: a newer release put in by the operators brings the
 * update dialog, "立即更新" downloads the package, a forced one opens the update screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpdateCheckTest {

    private static final String PHONE = "13900016003";
    private static final String PASSWORD = "secret-16";
    /**
     * The bytes the backend serves for 1.1.0; the download must write exactly these to
     * ApkUtils.getApkPath().
     */
    private static final byte[] APK = "apk of 1.1.0".getBytes(StandardCharsets.UTF_8);

    @Rule
    public StandInBackend backend = new StandInBackend();

    private MainActivity start() throws Exception {
        // The user must exist on the backend before loginToMain. Clearing tokens keeps an earlier
        // session out of it, and forcing "apkdowning" to false means a later true can only come
        // from this test's click.
        backend.register(PHONE, PASSWORD);
        TokenStore.clearTokens();
        SharedPrefs.getInstance().putBoolean("apkdowning", false);
        return AppRun.loginToMain(PHONE, PASSWORD);
    }

    /**
     * Casts to TextView: an id that is missing gives a NullPointerException, and a view that is
     * not a TextView gives a ClassCastException.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Saves what a dialog's window shows as target/screens/NAME.png. */
    private static void saveDialog(Dialog dialog, String name) throws Exception {
        View root = dialog.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero size, so a window not yet laid out (0 x 0) is drawn
        // into a 1 x 1 bitmap instead of throwing.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and mkdirs is a no-op when the folder
        // exists. The PNG quality argument has no effect on the output, since PNG is lossless.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The download the dialog started; MainActivity starts its polling service too. */
    private static Intent downloadService() {
        Intent service;
        // Each getNextStartedService call removes one intent from the queue, so skipped services
        // are gone for good. A null ends the loop and fails the assertion below.
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (service != null && !DownloadPackageService.class.getName().equals(service.getComponent().getClassName()));
        assertNotNull("no download started", service);
        return service;
    }

    /** Runs the download, as the system would run the service. */
    private static void runDownload(Intent service) {
        // create() runs onCreate and onHandleIntent is then called directly. The download finishes
        // before this method returns, with no worker thread involved.
        Robolectric.buildIntentService(DownloadPackageService.class, service).create().get().onHandleIntent(service);
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        // Build 2 and build 3 are both seeded, and the dialog must name 1.1.0(3), the highest
        // build. The fourth argument is 1 here, while the forced-update test uses 2.
        backend.server.addAppVersion("1.0.1", 2, "修复了登录问题", 1, backend.server.putFile("reee-1.0.1.apk", new byte[]{1}));
        backend.server.addAppVersion("1.1.0", 3, "新增球场搜索", 1, backend.server.putFile("reee-1.1.0.apk", APK));
        MainActivity main = start();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本:1.1.0(3)", text(dialog, R.id.title_tv));
        assertEquals("新增球场搜索", text(dialog, R.id.content_tv));
        assertEquals("以后再说", text(dialog, R.id.button_secondary));
        // A positive height proves the primary button was laid out visibly, not merely inflated.
        assertTrue(dialog.findViewById(R.id.button_primary).getHeight() > 0);
        saveDialog(dialog, "account-update-dialog");
        dialog.findViewById(R.id.button_primary).performClick();

        Intent service = downloadService();
        // putFile's URL is handed to the service unchanged under "key_package_url".
        assertEquals(backend.server.baseUrl() + "/files/reee-1.1.0.apk", service.getStringExtra("key_package_url"));
        // The flag goes true when the download starts and back to false once runDownload
        // completes.
        assertTrue(SharedPrefs.getInstance().getBoolean("apkdowning", false));
        runDownload(service);
        assertArrayEquals(APK, Files.readAllBytes(new File(ApkUtils.getApkPath()).toPath()));
        assertFalse(SharedPrefs.getInstance().getBoolean("apkdowning", true));
        // An update that is not forced leaves MainActivity running.
        assertFalse(main.isFinishing());
    }

    @Test
    public void noNewerVersionBringsNoDialog() throws Exception {
        backend.server.addAppVersion("1.0.0", 1, "当前版本", 1, backend.server.putFile("reee-1.0.0.apk", APK));
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may be some other start-up dialog, so the check only requires that no
        // showing dialog has a title starting with "发现新版本".
        assertTrue(dialog == null || !dialog.isShowing() || dialog.findViewById(R.id.title_tv) == null
                || !text(dialog, R.id.title_tv).startsWith("发现新版本"));
        // The app reports its own buildVersion as 1, equal to the only seeded build, so there is
        // nothing newer to offer.
        assertEquals(1, ((Number) backend.server.received("/v2/app/version").get(0).get("buildVersion")).intValue());
    }

    @Test
    public void missingPackageEndsTheDownload() throws Exception {
        // This URL was never registered with putFile, so the server has no file to serve there.
        backend.server.addAppVersion("1.1.0", 3, "新增球场搜索", 1, backend.server.baseUrl() + "/files/removed.apk");
        start();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_primary).performClick();
        runDownload(downloadService());
        // A failed download leaves no APK behind and still clears the flag.
        assertFalse(new File(ApkUtils.getApkPath()).exists());
        assertFalse(SharedPrefs.getInstance().getBoolean("apkdowning", true));
    }

    @Test
    public void forcedUpdateOpensTheUpdateScreen() throws Exception {
        backend.server.addAppVersion("2.0.0", 5, "必须更新", 2, backend.server.putFile("reee-2.0.0.apk", APK));
        MainActivity main = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_primary).performClick();
        // With update kind 2, the primary button finishes MainActivity and starts
        // VersionControlActivity, which next(main) then returns.
        assertTrue(main.isFinishing());
        VersionControlActivity update = open(VersionControlActivity.class, next(main));
        assertEquals("版本升级为:2.0.0", ((TextView) update.findViewById(R.id.tv_title)).getText().toString());
        save(update, "account-version-control");
    }
}
