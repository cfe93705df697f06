package com.zallenia.reee.video;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jaltetra.videoedit.SelectFileActivity;
import com.zallenia.reee.AppRun;
import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.view.LocalUpload;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.user.TokenStore;

import static com.zallenia.reee.AppRun.next;
import static com.zallenia.reee.AppRun.open;
import static com.zallenia.reee.AppRun.save;
import static com.zallenia.reee.AppRun.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Making a video, from the start: the upload button on the first tab, picking files, the editor
 * and its panels, and publishing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoMakingTest {

    private static final String PHONE = "13900017001";
    private static final String PASSWORD = "video-17";

    @Rule
    public StandInBackend backend = new StandInBackend();

    /** The device's media store as the pickers query it: the files the test put on the storage. */
    public static class DeviceMedia extends ContentProvider {
        static final List<String[]> videos = new ArrayList<>();
        static final List<String> images = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.toString().contains("/video/")) {
                for (String[] v : videos) cursor.addRow(new Object[]{v[0], Long.parseLong(v[1])});
            } else {
                for (String i : images) cursor.addRow(new Object[]{i});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        TokenStore.clearTokens();
        DeviceMedia.videos.clear();
        DeviceMedia.images.clear();
        Robolectric.setupContentProvider(DeviceMedia.class, "media");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
    }

    /** A small H.264/AAC file on the device's storage, as the camera app leaves it. */
    static String putVideo(String name, long durationMs) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        String path = file.getAbsolutePath();
        DataSource source = DataSource.toDataSource(path);
        ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240), new byte[16]);
        ShadowMediaExtractor.addTrack(source, MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1), new byte[16]);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        DeviceMedia.videos.add(new String[]{path, String.valueOf(durationMs)});
        return path;
    }

    /** Logs in and opens the first tab (发现), where the upload button shows. */
    private MainActivity main() throws Exception {
        backend.register(PHONE, PASSWORD);
        MainActivity main = AppRun.loginToMain(PHONE, PASSWORD);
        main.findViewById(R.id.radio_mine).performClick();
        settle(600);
        return main;
    }

    /** The upload button on the first tab, its menu, and its gallery entry. */
    private SelectFileActivity openPicker(MainActivity main) throws Exception {
        LocalUpload upload = main.findViewById(R.id.uploadMyVideo);
        assertEquals(View.VISIBLE, upload.getVisibility());
        upload.addButton.performClick();
        assertEquals(View.VISIBLE, upload.galleryButton.getVisibility());
        settle(400);
        save(main, "video-1-upload-menu");
        upload.galleryButton.performClick();
        settle(300);
        return open(SelectFileActivity.class, next(main));
    }

    @Test
    public void uploadButtonOpensRecordingAndPicking() throws Exception {
        MainActivity main = main();
        LocalUpload upload = main.findViewById(R.id.uploadMyVideo);
        upload.addButton.performClick();
        // the mask closes the menu again
        upload.maskView.performClick();
        assertEquals(View.GONE, upload.recordButton.getVisibility());
        upload.addButton.performClick();
        upload.recordButton.performClick();
        settle(300);
        assertEquals("com.zallenia.reee.activity.ShootActivity", next(main).getComponent().getClassName());
        SelectFileActivity picker = openPicker(main);
        assertNotNull(picker);
    }

    @Test
    public void pickTwoVideosAndFinish() throws Exception {
        putVideo("first.mp4", 3000);
        putVideo("second.mp4", 2000);
        MainActivity main = main();
        SelectFileActivity picker = openPicker(main);
        ViewPager pager = picker.findViewById(R.id.vp_content);
        RecyclerView videos = pager.getChildAt(0).findViewById(R.id.file_list);
        settle(500);
        // two videos, one placeholder that completes the row and one more
        assertEquals(4, videos.getAdapter().getItemCount());
        save(picker, "video-2-pick");
        assertEquals("00:03", ((TextView) videos.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_duration)).getText().toString());
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        videos.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle(300);
        assertEquals(2, ((RecyclerView) picker.findViewById(R.id.rv_select_file)).getAdapter().getItemCount());
        assertEquals("00:05", ((TextView) picker.findViewById(R.id.tv_total_time)).getText().toString());
        save(picker, "video-2-picked");
        picker.findViewById(R.id.tv_complete).performClick();
        settle(1500);
        assertEquals("com.jaltetra.videoedit.VideoEditActivity", next(picker).getComponent().getClassName());
    }
}
