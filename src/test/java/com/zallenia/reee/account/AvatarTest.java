package com.zallenia.reee.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import com.soundcloud.android.crop.CropImageActivity;
import com.zallenia.reee.AppRun;
import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.EditUserInfoActivity;
import com.zallenia.reee.activity.ImageSelectActivity;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.activity.PersonalDataActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.user.TokenStore;

import static com.zallenia.reee.AppRun.next;
import static com.zallenia.reee.AppRun.open;
import static com.zallenia.reee.AppRun.save;
import static com.zallenia.reee.AppRun.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The avatar in the profile editor: a picture from the album, cropped by android-crop, shown and
 * ready to be saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarTest {

    private static final String PHONE = "13900016006";
    private static final String PASSWORD = "secret-16";

    @Rule
    public StandInBackend backend = new StandInBackend();

    /** A photo the camera left on the device, as its media store lists it; answers its path. */
    public static String photo(String name, int color) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The insert answers the new row's URI; querying its DATA column gives the file path the
        // store assigned under the Pictures relative path set above.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        String path;
        try (Cursor c = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            c.moveToFirst();
            path = c.getString(0);
        }
        // The folders of that path may not exist yet, and FileOutputStream does not create missing
        // parents, so they are made before the PNG is written.
        new File(path).getParentFile().mkdirs();
        // A solid 200 x 150 picture; the colour only tells one seeded photo from another.
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return path;
    }

    /** Hands an activity's result to the screen that started it for that result. */
    private static void deliver(Activity from, Activity to, Intent started) {
        // Fails first if the child screen did not set RESULT_OK, then replays its result intent
        // into the parent as if the child had finished. started must be the intent the parent
        // launched, so the result is matched to that request.
        assertEquals(Activity.RESULT_OK, shadowOf(from).getResultCode());
        shadowOf(to).receiveResult(started, Activity.RESULT_OK, shadowOf(from).getResultIntent());
    }

    /** Logs in and opens 编辑资料 from the 我的 tab. */
    private EditUserInfoActivity editor() throws Exception {
        backend.register(PHONE, PASSWORD);
        TokenStore.clearTokens();
        MainActivity main = AppRun.loginToMain(PHONE, PASSWORD);
        // radio_more is the 我的 tab; the settle lets its content load before edit_info is looked up
        // on the main screen.
        main.findViewById(R.id.radio_more).performClick();
        settle(1000);
        main.findViewById(R.id.edit_info).performClick();
        // next answers the intent the main screen last started, and open builds the editor from
        // it.
        return open(EditUserInfoActivity.class, next(main));
    }

    /** android-crop's screen, as the editor started it: it writes the square it cut to the output the editor gave it. */
    private static void crop(EditUserInfoActivity edit, Uri source) throws Exception {
        // The editor must have started android-crop on exactly the source it was given. The test
        // then plays the crop screen itself: it writes a 150 x 150 JPEG to the EXTRA_OUTPUT
        // location the editor chose and returns RESULT_OK with that URI.
        Intent crop = next(edit);
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(source, crop.getData());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap square = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        square.eraseColor(0xFF2E7D32);
        try (OutputStream out = new FileOutputStream(output.getPath())) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        // After the result the editor must hold the cropped file as its local avatar and enable 完成
        // (tv_right), which a fresh editor shows disabled.
        assertEquals(output.getPath(), edit.localAvatarPath);
        assertTrue(edit.findViewById(R.id.tv_right).isEnabled());
    }

    @Test
    public void albumPictureIsCropped() throws Exception {
        EditUserInfoActivity edit = editor();

        // the device's media store holds two photos
        photo("team.png", 0xFF1565C0);
        photo("pitch.png", 0xFF2E7D32);
        // Granted before the avatar row is tapped, so the editor's permission checks already see
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        edit.findViewById(R.id.avatar_layout).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.album).performClick();
        // Choosing 相册 must close the choice dialog and start the in-app picker; its intent is kept
        // so the picker's result can be routed back later.
        assertFalse(choice.isShowing());
        Intent pick = next(edit);
        ImageSelectActivity picker = open(ImageSelectActivity.class, pick);
        // settle gives the picker time to list the store before the grid is counted; two entries
        // means both seeded photos were found.
        settle(2000);
        GridView grid = picker.findViewById(R.id.grid_view);
        assertEquals(2, grid.getAdapter().getCount());
        save(picker, "account-avatar-album");
        // The adapter's item is a file path; it is read before the click so the crop source can be
        // compared with it.
        String picked = (String) grid.getAdapter().getItem(0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Tapping one item finishes the picker with a result, which deliver then feeds to the
        // editor.
        assertTrue(picker.isFinishing());
        deliver(picker, edit, pick);

        crop(edit, Uri.fromFile(new File(picked)));
        save(edit, "account-avatar-cropped");

        // 完成: an upload token, the picture to the upload host, then user/update with its address
        edit.findViewById(R.id.tv_right).performClick();
        for (int i = 0; i < 200 && backend.server.received("/v2/user/update").isEmpty(); i++) settle(50);
        assertEquals(1, backend.server.received("/upload").size());
        String avatar = (String) backend.server.received("/v2/user/update").get(0).get("avatar");
        assertTrue(avatar, avatar.endsWith(".jpg"));
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(avatar).openConnection()).getResponseCode());
    }

    @Test
    public void cameraPictureIsCropped() throws Exception {
        // as on a device, the public Pictures folder lies in the external storage the file provider shares
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        EditUserInfoActivity edit = editor();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        edit.findViewById(R.id.avatar_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photos).performClick();
        Intent camera = next(edit);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The output URI of this first capture is never filled, because the camera is cancelled
        // below.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        // the camera is left without a picture: nothing to crop
        shadowOf(edit).receiveResult(camera, Activity.RESULT_CANCELED, null);
        // Drains every intent started since; a cancelled capture must not launch android-crop.
        // Draining also empties the queue, so next below answers the second capture's intent.
        for (Intent i; (i = shadowOf(edit).getNextStartedActivity()) != null; ) {
            assertFalse(CropImageActivity.class.getName().equals(i.getComponent().getClassName()));
        }

        edit.findViewById(R.id.avatar_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photos).performClick();
        // A second capture through the dialog gives a fresh intent whose EXTRA_OUTPUT names the
        // file to fill.
        camera = next(edit);
        photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera writes its picture where the editor asked
        Bitmap shot = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        shot.eraseColor(0xFF1565C0);
        // The shot is written to Pictures/reee under the URI's last path segment, the file the
        // editor's output URI stands for once external storage is rooted as set at the start.
        File taken = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "reee/" + photo.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(taken)) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Camera apps answer RESULT_OK with no data when EXTRA_OUTPUT was given, so the editor
        // must handle a null intent; crop then checks that android-crop starts on that same URI.
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
        crop(edit, photo);
    }

    /** 个人资料's avatar row: the album's first picture, picked and cropped as android-crop's screen would. */
    private static void pickAvatar(PersonalDataActivity data) throws Exception {
        // Unlike the editor, this row opens the picker directly with no choice dialog, and the
        // save follows the crop result with no 完成 tap.
        data.findViewById(R.id.ll_avatar).performClick();
        Intent pick = next(data);
        ImageSelectActivity picker = open(ImageSelectActivity.class, pick);
        settle(2000);
        GridView grid = picker.findViewById(R.id.grid_view);
        // Always the first grid item; the calling test seeds one photo, so it is that photo.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        deliver(picker, data, pick);
        Intent crop = next(data);
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap square = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        square.eraseColor(0xFF2E7D32);
        try (OutputStream out = new FileOutputStream(output.getPath())) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Returning RESULT_OK with the output URI is what sets off the upload and save that the
        // test then waits for.
        shadowOf(data).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
    }

    /**
     * 个人资料 (PersonalDataActivity), started directly as no screen of the app opens it today: the
     * cropped avatar goes up and is saved at an address that serves it; when the storage service
     * fails, the user is told.
     */
    @Test
    public void personalDataAvatarIsSavedOrItsFailureShown() throws Exception {
        backend.register(PHONE, PASSWORD);
        TokenStore.clearTokens();
        AppRun.loginToMain(PHONE, PASSWORD);
        photo("pitch.png", 0xFF2E7D32);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonalDataActivity data = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        // settle lets the screen's first loads finish before the avatar row is tapped.
        settle(500);

        pickAvatar(data);
        // Same 10-second poll as the editor test; the extra settle gives the success toast time to
        // be posted after the response.
        for (int i = 0; i < 200 && backend.server.received("/v2/user/update").isEmpty(); i++) settle(50);
        settle(500);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        String avatar = (String) backend.server.received("/v2/user/update").get(0).get("avatar");
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(avatar).openConnection()).getResponseCode());

        backend.server.failUploads();
        pickAvatar(data);
        settle(3000);
        assertEquals("头像上传失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.server.received("/v2/user/update").size());
    }
}
