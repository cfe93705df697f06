/*
 * Robolectric tests that drive the app's video flow through its screens, from the upload button on
 * the main screen through picking or recording clips, the editor's panels, export and publishing,
 * plus the profile's location picker. Each test first runs phone(), which clears the static state
 * an earlier test in the same process left behind and wires up the media provider, the permissions
 * and the downloader's service. Device-only media work is replaced by registering what the
 * platform's media parsers would read for each file path through hostReads, so the app sees real
 * durations, tracks and frames. A chain of helpers builds each screen on the one before (main,
 * openPicker, editTwoVideos, exportToRelease), and the backend rule's server records the requests
 * that publishing sends.
 */
package com.zallenia.reee.video;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.GsonBuilder;
import com.jaltetra.videoedit.SelectFileActivity;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.jaltetra.videoedit.VideoEditActivity;
import com.zallenia.reee.activity.ChooseCoverActivity;
import com.zallenia.reee.activity.DraftsActivity;
import com.zallenia.reee.activity.EditLocationActivity;
import com.zallenia.reee.activity.EditUserInfoActivity;
import com.zallenia.reee.activity.MyDynamicActivity;
import com.zallenia.reee.activity.ShootActivity;
import com.zallenia.reee.activity.ReleaseActivity;
import com.zallenia.reee.view.REditText;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import app.base.EditConstants;
import app.base.TimelineEditor;
import app.db.ContextExclusionStrategy;
import app.db.VideoDraftDao;
import app.media.video.ExportCallback;
import app.media.video.ExportVideoUtils;
import app.ui.LocationSelectFragment;
import app.util.AppConfig;
import app.user.TokenStore;
import app.util.DownloadHelper;

import static com.zallenia.reee.AppRun.next;
import static com.zallenia.reee.AppRun.open;
import static com.zallenia.reee.AppRun.save;
import static com.zallenia.reee.AppRun.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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

    /**
     * Account that main() registers on the backend and then logs in with, so each test starts
     * signed in as a new user.
     */
    private static final String PHONE = "13900017001";
    private static final String PASSWORD = "video-17";

    /**
     * Backend for the app's network calls; its server keeps each received request by path and the
     * files uploaded to it, which the publish tests inspect.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    /** The device's media store as the pickers query it: the files the test put on the storage. */
    public static class DeviceMedia extends ContentProvider {
        /**
         * Static so the pickers' queries and the test share one list across provider instances;
         * phone() empties both lists before each test. Each video entry is a path and its duration
         * in milliseconds, as a decimal string.
         */
        static final List<String[]> videos = new ArrayList<>();
        static final List<String> images = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Answers every query from the two lists, ignoring selection, arguments and sort order.
         * Because MatrixCursor.addRow rejects a row whose length differs from the column count, a
         * video query must project exactly two columns (path, duration) and any other query
         * exactly one.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor's columns are whatever the caller asked for, so the app's own column
            // names find their values.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Any URI with a /video/ segment, such as the external video collection, gets the
            // video rows; every other URI gets the image rows.
            if (uri.toString().contains("/video/")) {
                // The duration is parsed back to a long so the picker reads it as a number, for
                // example 3000 for first.mp4.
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

    /**
     * Runs before each test so that no static state from an earlier test in this process leaks in.
     */
    @Before
    public void setUp() {
        phone();
    }

    /** A fresh process on a phone that has the media store, the permissions and the downloader's service. */
    public static void phone() {
        // Dropping the stored tokens means a login in the test starts from a signed-out app.
        TokenStore.clearTokens();
        // a fresh process: no editor of an earlier test still listens to downloads
        DownloadHelper.getInstance().listeners.clear();
        // The media lists are static and would otherwise still hold the previous test's files.
        DeviceMedia.videos.clear();
        DeviceMedia.images.clear();
        // Registers DeviceMedia under the authority "media", so the app's media store queries land
        // on it.
        Robolectric.setupContentProvider(DeviceMedia.class, "media");
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so no screen stops at a runtime permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.VIBRATE,
                Manifest.permission.GET_ACCOUNTS, Manifest.permission.BLUETOOTH,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_TASKS);
        // the system binds the downloader's service the editor asks for
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        // The service is built and created here and its binder taken, then registered so that a
        // later bindService for this component returns that binder directly.
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind)
                .create().get().onBind(bind);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(), binder);
        // On a phone that service runs in its own process. Here building it took the downloads' reports
        // from the app, which claims them only at the process's first download: without them back, no
        // download of a later test in this process finishes.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        // The downloader marks its files converted at its first start on a phone and keeps that answer for
        // its process; this process kept an earlier test's (a finished download then read as unknown).
        FileDownloadUtils.markConverted(app);
        // The converted flag is cleared through reflection after markConverted, so the downloader
        // reads the answer anew in this test; a failed lookup is turned into an AssertionError so
        // setup fails at once.
        try {
            Field converted = FileDownloadUtils.class.getDeclaredField("filenameConverted");
            converted.setAccessible(true);
            converted.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The editor's tail clip reads as two seconds long, which is why two picked clips of 3 s
        // and 2 s show a total of 00:07.
        hostReads(EditConstants.tailerFile, 2000);
    }

    /** A small H.264/AAC file on the device's storage, as the camera app leaves it. */
    static String putVideo(String name, long durationMs) throws Exception {
        // The file sits in DCIM on external storage, created when missing; only a few header bytes
        // are written, since the parsers' answers come from hostReads and not from the content.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        String path = file.getAbsolutePath();
        // the device's decoders read the file where it lies and where the app copies it
        hostReads(path, durationMs);
        hostReads(EditConstants.ctsVideoDir + name, durationMs);
        // Added last, so the picker lists the file only once its media answers are in place.
        DeviceMedia.videos.add(new String[]{path, String.valueOf(durationMs)});
        return path;
    }

    /** Logs in and opens the first tab (发现), where the upload button shows. */
    /** What the device's media parsers read from a small H.264/AAC file at PATH. */
    public static void hostReads(String path, long durationMs) {
        // Every answer is keyed by PATH: the extractor's tracks through a DataSource of it, and
        // the retriever's metadata and frames through the path string.
        DataSource source = DataSource.toDataSource(path);
        // One 320×240 video track and one mono 44.1 kHz audio track; MediaFormat durations are in
        // microseconds, so 3000 ms becomes 3,000,000.
        MediaFormat video = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240);
        video.setLong(MediaFormat.KEY_DURATION, durationMs * 1000);
        MediaFormat audio = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1);
        audio.setLong(MediaFormat.KEY_DURATION, durationMs * 1000);
        ShadowMediaExtractor.addTrack(source, video, new byte[16]);
        ShadowMediaExtractor.addTrack(source, audio, new byte[16]);
        // The retriever reports the duration in milliseconds, as a string, together with a width
        // and height that match the video track.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        // A single solid-colour bitmap serves as every frame, so any thumbnail or cover taken from
        // the file is non-null.
        Bitmap frame = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(40, 120, 60));
        // A frame every 100 ms from zero to the end inclusive: for 3000 ms that is 31 frames, at
        // 0, 100,000 and so on up to 3,000,000 µs.
        for (long us = 0; us <= durationMs * 1000; us += 100_000) {
            ShadowMediaMetadataRetriever.addFrame(path, us, frame);
        }
        // One more frame 100 µs before the end, so a request just short of the last full step also
        // has a frame registered at that time.
        ShadowMediaMetadataRetriever.addFrame(path, durationMs * 1000 - 100, frame);
    }

    /**
     * Registers the account, logs in and clicks the radio_mine tab; every test that starts from
     * the main screen goes through here.
     */
    private MainActivity main() throws Exception {
        backend.register(PHONE, PASSWORD);
        MainActivity main = AppRun.loginToMain(PHONE, PASSWORD);
        main.findViewById(R.id.radio_mine).performClick();
        settle(600);
        return main;
    }

    /** The upload button on the first tab, its menu, and its gallery entry. */
    private SelectFileActivity openPicker(MainActivity main) throws Exception {
        // The upload view must be visible before it is clicked; tapping its add button reveals the
        // gallery entry.
        LocalUpload upload = main.findViewById(R.id.uploadMyVideo);
        assertEquals(View.VISIBLE, upload.getVisibility());
        upload.addButton.performClick();
        assertEquals(View.VISIBLE, upload.galleryButton.getVisibility());
        settle(400);
        save(main, "video-1-upload-menu");
        upload.galleryButton.performClick();
        settle(300);
        // next(main) is the intent the main screen started last, and it is opened as the picker
        // activity.
        return open(SelectFileActivity.class, next(main));
    }

    @Test
    public void uploadButtonOpensRecordingAndPicking() throws Exception {
        MainActivity main = main();
        LocalUpload upload = main.findViewById(R.id.uploadMyVideo);
        // Opening the menu and then tapping the mask must hide the record button again.
        upload.addButton.performClick();
        // the mask closes the menu again
        upload.maskView.performClick();
        assertEquals(View.GONE, upload.recordButton.getVisibility());
        // The menu is opened a second time to reach the record button; only the started intent's
        // class is checked, and no recording screen is built.
        upload.addButton.performClick();
        upload.recordButton.performClick();
        settle(300);
        assertEquals("com.zallenia.reee.activity.ShootActivity", next(main).getComponent().getClassName());
        // The gallery path is then exercised on the same main screen.
        SelectFileActivity picker = openPicker(main);
        assertNotNull(picker);
    }

    /** Picks the two videos on the device and opens the editor on them. */
    private VideoEditActivity editTwoVideos() throws Exception {
        // 3 s and 2 s clips, so the picker, the selection total and the editor total can all be
        // checked against known sums.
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
        // The first cell is first.mp4: 3000 ms shows as 00:03.
        assertEquals("00:03", ((TextView) videos.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_duration)).getText().toString());
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        videos.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle(300);
        // Both selected clips appear in the selection strip, and their total is 3000 + 2000 = 5000
        // ms, shown as 00:05.
        assertEquals(2, ((RecyclerView) picker.findViewById(R.id.rv_select_file)).getAdapter().getItemCount());
        assertEquals("00:05", ((TextView) picker.findViewById(R.id.tv_total_time)).getText().toString());
        save(picker, "video-2-picked");
        picker.findViewById(R.id.tv_complete).performClick();
        // Completing starts the editor, which is opened from the picker's next intent and given
        // time to load its clips.
        settle(1500);
        VideoEditActivity editor = open(VideoEditActivity.class, next(picker));
        settle(3000);
        save(editor, "video-4-editor");
        // the two clips and the tail clip the editor adds
        assertEquals(3, editor.videoEffect.getChunks().size());
        assertEquals("00:07", ((TextView) editor.findViewById(R.id.tv_total_time)).getText().toString());
        return editor;
    }

    @Test
    public void pickTwoVideosAndEdit() throws Exception {
        editTwoVideos();
    }

    @Test
    public void leavingTheEditorKeepsTheSavedDrafts() throws Exception {
        // A second project is written straight into the draft store before the editor is left, so
        // the drafts list has exactly one known entry to compare with.
        VideoEditActivity editor = editTwoVideos();
        // another project, kept with 保存草稿 as the editor keeps it
        File kept = new File(Environment.getExternalStorageDirectory(), "kept.mp4");
        try (FileOutputStream out = new FileOutputStream(kept)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        hostReads(kept.getAbsolutePath(), 3000);
        // The project is serialised with Gson through ContextExclusionStrategy and then given
        // draft state 1, the form the drafts screen lists.
        TimelineEditor saved = new TimelineEditor(RuntimeEnvironment.getApplication(), "saved-draft", true, null);
        saved.addChunk(kept.getAbsolutePath(), 0);
        VideoDraftDao.saveDraft(new GsonBuilder().setExclusionStrategies(new ContextExclusionStrategy()).create()
                .toJson(saved.getProject()), "saved-draft");
        VideoDraftDao.updateDraftState("saved-draft", 1);

        // the new edit, left with 退出
        editor.findViewById(R.id.back_layout).performClick();
        // The secondary button of the exit dialog leaves the editor; the editor must be finishing
        // afterwards.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_secondary).performClick();
        settle(300);
        assertTrue(editor.isFinishing());

        // Storage is reported as mounted before the drafts screen is built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DraftsActivity drafts = Robolectric.buildActivity(DraftsActivity.class).setup().get();
        settle(1000);
        // Exactly one item, and it is the saved draft, so leaving with the exit button added no
        // draft for the new edit.
        assertEquals(1, drafts.mAdapter.getItemCount());
        assertEquals("saved-draft", drafts.mAdapter.mDatas.get(0).getAvProjectDB().getProjectId());
    }

    /** Exports the edited clips and opens the publish screen the editor leads to. */
    private ReleaseActivity exportToRelease() throws Exception {
        // Seven seconds, matching the editor total: 3 s + 2 s of clips and the 2 s tail.
        return exportToRelease(editTwoVideos(), 7000);
    }

    private ReleaseActivity exportToRelease(VideoEditActivity editor, long durationMs) throws Exception {
        // The guide overlay is tapped away first, and it must be gone before export is tried.
        editor.findViewById(R.id.cl_guide_info).performClick();
        settle(100);
        assertEquals(View.GONE, editor.findViewById(R.id.cl_guide_info).getVisibility());
        // Export starts and then fails where native code is needed; only linkage errors naming
        // those libraries are accepted, and any other error still fails the test.
        try {
            editor.findViewById(R.id.tv_export).performClick();
        } catch (UnsatisfiedLinkError | NoClassDefFoundError hostOnly) {
            // The exporter's native audio engine (Resample's "aftereffect" library), EGL and
            // MediaCodec exist only on a device; a second attempt finds the class unloadable.
            assertTrue(hostOnly.getMessage(), hostOnly.getMessage().contains("aftereffect")
                    || hostOnly.getMessage().contains("Resample"));
        }
        // The exporting flag must already be set, showing that export began before the native
        // failure.
        assertTrue(ExportVideoUtils.isExporting);
        // What the encoder leaves on a device: the exported file and its finish report.
        File exported = new File(AppConfig.exportFilePath);
        exported.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(exported)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 1, 2, 3, 4});
        }
        hostReads(exported.getAbsolutePath(), durationMs);
        // Reporting the finish through ExportCallback moves the editor on to the publish screen,
        // which is then opened from the editor's next intent.
        new ExportCallback(exported.getAbsolutePath()).onFinished(exported.getAbsolutePath());
        settle(500);
        ReleaseActivity release = open(ReleaseActivity.class, next(editor));
        settle(1500);
        return release;
    }

    @Test
    public void exportAndPublish() throws Exception {
        ReleaseActivity release = exportToRelease();
        save(release, "video-12-release");
        REditText text = release.findViewById(R.id.et_content);
        StringBuilder tooLong = new StringBuilder();
        // 101 characters is one over the limit, so the first publish attempt must stop with the
        // limit toast.
        for (int i = 0; i < 101; i++) tooLong.append('字');
        text.setText(tooLong);
        release.findViewById(R.id.tv_release).performClick();
        assertEquals("内容不能超过100字", ShadowToast.getTextOfLatestToast());
        text.setText("周末的比赛 #五人制#");
        // the words around the tag are painted in a colour the screen's ground is not
        int ground = ((ColorDrawable) ((ViewGroup) release.findViewById(android.R.id.content)).getChildAt(0).getBackground()).getColor();
        ForegroundColorSpan[] words = text.getText().getSpans(0, 5, ForegroundColorSpan.class);
        // At least one span must be present there, and none may be in the background colour, so
        // the words remain readable.
        assertTrue(words.length > 0);
        for (ForegroundColorSpan span : words) {
            assertNotEquals(ground, span.getForegroundColor());
        }
        save(release, "video-12-release-text");
        release.findViewById(R.id.tv_release).performClick();
        settle(4000);
        // Publishing makes exactly two uploads and then a savePreview call whose body points at
        // the uploaded files.
        assertEquals(2, backend.server.received("/upload").size());
        Map<String, Object> sent = backend.server.received("/v2/record/savePreview").get(0);
        String videoUrl = String.valueOf(sent.get("mp4Url"));
        // The video URL must sit under the server's /files/video/ path, and stripping the base and
        // /files/ must leave a key under which the server holds the file.
        assertTrue(videoUrl, videoUrl.startsWith(backend.server.baseUrl() + "/files/video/"));
        assertNotNull(backend.server.file(videoUrl.substring((backend.server.baseUrl() + "/files/").length())));
        assertTrue(String.valueOf(sent.get("image")).startsWith(backend.server.baseUrl() + "/files/image/"));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void releasedVideoShowsItsDurationInOwnPosts() throws Exception {
        // A single 20 s clip, so after the 2 s tail the exported length is 22 s.
        putVideo("match.mp4", 20000);
        MainActivity main = main();
        SelectFileActivity picker = openPicker(main);
        // The first page of the picker's pager holds the video grid, and its first cell is
        // match.mp4.
        RecyclerView videos = ((ViewPager) picker.findViewById(R.id.vp_content)).getChildAt(0).findViewById(R.id.file_list);
        settle(500);
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        picker.findViewById(R.id.tv_complete).performClick();
        settle(1500);
        VideoEditActivity editor = open(VideoEditActivity.class, next(picker));
        settle(3000);
        // 20 s of the clip and the 2 s tail the editor adds
        ReleaseActivity release = exportToRelease(editor, 22000);
        ((REditText) release.findViewById(R.id.et_content)).setText("二十秒的进球");
        release.findViewById(R.id.tv_release).performClick();
        settle(4000);
        // After publishing, the own-posts screen is reached through the radio_more tab and then
        // my_dynamic.
        main.findViewById(R.id.radio_more).performClick();
        settle(800);
        main.findViewById(R.id.my_dynamic).performClick();
        MyDynamicActivity mine = open(MyDynamicActivity.class, next(main));
        settle(1500);
        RecyclerView rows = mine.findViewById(R.id.dynamic_rcv);
        // The newest post shows 22000 ms as 00:22, the duration passed to exportToRelease.
        assertEquals("00:22", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_duration)).getText().toString());
        save(mine, "video-13-own-post");
    }

    @Test
    public void chooseCoverFromTheVideo() throws Exception {
        ReleaseActivity release = exportToRelease();
        // coverList is static on ReleaseActivity and is filled from the exported video's frames;
        // more than two are needed because index 2 is chosen later.
        List<String> frames = ReleaseActivity.coverList;
        assertTrue(frames.size() > 2);
        // Without a choice, the cover is the first frame.
        assertEquals(frames.get(0), release.coverPath);
        release.findViewById(R.id.iv_cover).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnFromAlbum).performClick();
        Intent ask = next(release);
        ChooseCoverActivity chooser = open(ChooseCoverActivity.class, ask);
        LinearLayout strip = chooser.findViewById(R.id.content_layout);
        // The chooser shows one view per frame in the list.
        assertEquals(frames.size(), strip.getChildCount());
        save(chooser, "video-10-cover");
        // leaving without choosing keeps the cover
        chooser.findViewById(R.id.back_layout).performClick();
        // Results are handed back to the publish screen by hand through receiveResult, using the
        // chooser's own result code and intent.
        shadowOf(release).receiveResult(ask, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals(frames.get(0), release.coverPath);

        // The second round picks the third frame and confirms with the title's right button, which
        // must make it the cover.
        release.findViewById(R.id.iv_cover).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnFromAlbum).performClick();
        ask = next(release);
        chooser = open(ChooseCoverActivity.class, ask);
        ((LinearLayout) chooser.findViewById(R.id.content_layout)).getChildAt(2).performClick();
        chooser.findViewById(R.id.tv_title_right_btn).performClick();
        shadowOf(release).receiveResult(ask, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals(frames.get(2), release.coverPath);
    }

    /** Main → upload → record, on a device with a camcorder profile for the quality the recorder asks for. */
    private ShootActivity shootScreen() throws Exception {
        // A camcorder profile is registered for camera 0, so the recorder finds one when it asks
        // for its quality.
        ShadowCamcorderProfile.addProfile(0, 1005, ShadowCamcorderProfile.createProfile(
                10, 1, 2, 30, 1280, 720, 2, 5000000, 2, 64000, 44100, 1));
        MainActivity main = main();
        LocalUpload upload = main.findViewById(R.id.uploadMyVideo);
        upload.addButton.performClick();
        upload.recordButton.performClick();
        // The recording screen is opened from the intent the main screen started after the record
        // button was tapped.
        return open(ShootActivity.class, next(main));
    }

    @Test
    public void recordAVideo() throws Exception {
        ShootActivity shoot = shootScreen();
        TextView hint = shoot.findViewById(R.id.hintText);
        assertEquals("点击拍摄", hint.getText().toString());
        // the first tap on an upright phone suggests filming sideways
        shoot.findViewById(R.id.mVideoRecordBtn).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        // Taken before the tap that starts recording, so recordedFor below is never shorter than
        // the recorder's own count.
        long started = System.currentTimeMillis();
        shoot.findViewById(R.id.mVideoRecordBtn).performClick();
        assertEquals("点击停止", hint.getText().toString());
        save(shoot, "video-3-shoot");
        // too short: the recording goes on
        shoot.findViewById(R.id.mVideoRecordBtn).performClick();
        assertEquals("拍摄时间需大于3秒", ShadowToast.getTextOfLatestToast());
        assertEquals("点击停止", hint.getText().toString());
        settle(4500);
        shoot.findViewById(R.id.mVideoRecordBtn).performClick();
        long recordedFor = System.currentTimeMillis() - started;
        settle(500);
        // a retake after four seconds or more (the camera's clock is the wall's, so no more than the
        // time between the two taps) says what it throws away; confirmed, the screen starts over
        long seconds = shoot.recorderView.getTimeCount() / 1000;
        assertTrue(seconds >= 4 && seconds <= recordedFor / 1000);
        shoot.findViewById(R.id.retake_button).performClick();
        Dialog retake = ShadowDialog.getLatestDialog();
        // The retake dialog must quote the same whole seconds; its primary button discards the
        // clip and the hint returns to the start label.
        assertEquals("已拍摄" + seconds + "秒，重拍将删除这段视频", ((TextView) retake.findViewById(R.id.content_tv)).getText().toString());
        retake.findViewById(R.id.button_primary).performClick();
        assertEquals("点击拍摄", hint.getText().toString());
        // A second take of 3.2 s, just over the three-second minimum.
        shoot.findViewById(R.id.mVideoRecordBtn).performClick();
        settle(3200);
        shoot.findViewById(R.id.mVideoRecordBtn).performClick();
        settle(500);
        // what the camera wrote, as the device's parsers read it
        String recorded = shoot.recorderView.getmVecordFile().getPath();
        try (FileOutputStream out = new FileOutputStream(recorded)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        hostReads(recorded, 3200);
        hostReads(EditConstants.ctsVideoDir + new File(recorded).getName(), 3200);
        shoot.findViewById(R.id.done_button).performClick();
        settle(1500);
        VideoEditActivity editor = open(VideoEditActivity.class, next(shoot));
        settle(2000);
        // The editor records the source label of a recording, and it holds two chunks: the
        // recorded clip and the tail.
        assertEquals("拍摄", editor.videoInfor.get("source"));
        assertEquals(2, editor.videoEffect.getChunks().size());
    }

    @Test
    public void recordingTimeOnAHalfHourZone() throws Exception {
        // a phone set to India's time, half an hour off a whole hour from UTC
        TimeZone home = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            ShootActivity shoot = shootScreen();
            shoot.findViewById(R.id.mVideoRecordBtn).performClick();
            ShadowDialog.getLatestDialog().dismiss();
            shoot.findViewById(R.id.mVideoRecordBtn).performClick();
            settle(2500);
            // the time filmed so far, in minutes and seconds
            TextView time = shoot.findViewById(R.id.time);
            // The time view must be on screen and laid out, not only set.
            assertTrue(time.isShown() && time.getHeight() > 0);
            String shown = time.getText().toString();
            // The pattern fixes the minutes at 0 and allows one to three seconds after the 2.5 s
            // wait, so a zone offset leaking into the count fails the match.
            assertTrue(shown, shown.matches("0:0[1-3]"));
            save(shoot, "video-3-shoot-time");
        } finally {
            TimeZone.setDefault(home);
        }
    }

    @Test
    public void filterAClip() throws Exception {
        VideoEditActivity editor = editTwoVideos();
        // The guide overlay is dismissed first so that the tab bar can be clicked.
        editor.findViewById(R.id.cl_guide_info).performClick();
        settle(100);
        RecyclerView tabs = editor.findViewById(R.id.bottom_tab_bar);
        assertEquals(5, tabs.getAdapter().getItemCount());
        // the filter tab, on the first clip
        tabs.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle(1500);
        View panel = editor.findViewById(R.id.filter_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView filters = editor.findViewById(R.id.filter_list);
        // no filter, and the three looks
        assertEquals(4, filters.getAdapter().getItemCount());
        save(editor, "video-8-filters");
        // Position 2 is applied to the selected first clip and stored on that chunk as the filter
        // name "2".
        filters.findViewHolderForAdapterPosition(2).itemView.performClick();
        settle(300);
        assertEquals("2", editor.videoEffect.getChunk(0).getFilterName());
        // the second clip keeps its own look
        assertTrue(!"2".equals(editor.videoEffect.getChunk(1).getFilterName()));
    }

    @Test
    public void chooseTheLocation() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.radio_more).performClick();
        settle(800);
        main.findViewById(R.id.edit_info).performClick();
        EditUserInfoActivity edit = open(EditUserInfoActivity.class, next(main));
        edit.findViewById(R.id.location_layout).performClick();
        // Built with a controller so the finished screen can be taken through pause, stop and
        // destroy afterwards.
        ActivityController<EditLocationActivity> shown = Robolectric.buildActivity(EditLocationActivity.class, next(edit)).setup();
        EditLocationActivity location = shown.get();
        ListView provinces = location.findViewById(R.id.lv_location_show);
        // The first level lists eight provinces, with 北京 first.
        assertEquals(8, provinces.getAdapter().getCount());
        assertEquals("北京", String.valueOf(provinces.getAdapter().getItem(0)));
        save(location, "video-9-location");
        // going back chooses nothing
        location.findViewById(R.id.iv_back).performClick();
        // The back arrow finishes with RESULT_CANCELED, so the profile keeps its location.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(location).getResultCode());
        // and the system ends the finished screen
        shown.pause().stop().destroy();

        // 浙江, then its 宁波 on the second level, saved as the address the profile shows
        edit.findViewById(R.id.location_layout).performClick();
        Intent ask = next(edit);
        location = open(EditLocationActivity.class, ask);
        provinces = location.findViewById(R.id.lv_location_show);
        // Row 3 is 浙江; clicking it shows the second level in LocationSelectFragment, reached
        // through its static getInstance.
        shadowOf(provinces).performItemClick(3);
        settle(500);
        LocationSelectFragment second = LocationSelectFragment.getInstance();
        ListView cities = second.lv_location_show;
        // The city list must be laid out (height above zero) and hold five entries; row 1 is 宁波.
        assertTrue(cities.getHeight() > 0);
        assertEquals(5, cities.getAdapter().getCount());
        shadowOf(cities).performItemClick(1);
        settle(200);
        save(location, "video-9-city");
        second.saveText.performClick();
        settle(1500);
        // Saving finishes with result code 1, which is then handed to the profile screen by hand
        // with no data.
        assertEquals(1, shadowOf(location).getResultCode());
        shadowOf(edit).receiveResult(ask, 1, null);
        settle(1500);
        // The profile shows the province and city separated by two spaces.
        assertEquals("浙江  宁波", edit.mLocation.getText().toString());
    }

    @Test
    public void pickBackgroundMusic() throws Exception {
        // Two music types exist, but only the first gets pieces, so the first page must list
        // exactly two.
        Map<String, Object> lively = backend.server.addMusicType("活力");
        backend.server.addMusicType("抒情");
        // Each piece gets the same few bytes of audio content on the server.
        backend.server.addMusic(lively, "进球时刻", 30, new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0x94, (byte) 0xC4});
        backend.server.addMusic(lively, "冲刺", 20, new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0x94, (byte) 0xC4});
        VideoEditActivity editor = editTwoVideos();
        editor.findViewById(R.id.cl_guide_info).performClick();
        settle(100);
        RecyclerView tabs = editor.findViewById(R.id.bottom_tab_bar);
        // Position 2 of the editor's tab bar opens the music panel.
        tabs.findViewHolderForAdapterPosition(2).itemView.performClick();
        settle(2000);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.music_layout).getVisibility());
        RecyclerView kinds = editor.findViewById(R.id.music_layout).findViewById(R.id.recycler_view);
        // One tab per music type, and the first page of the pager lists that type's two pieces.
        assertEquals(2, kinds.getAdapter().getItemCount());
        ViewPager pages = editor.findViewById(R.id.music_layout).findViewById(R.id.view_pager);
        RecyclerView pieces = pages.getChildAt(0).findViewById(R.id.music_list);
        assertEquals(2, pieces.getAdapter().getItemCount());
        save(editor, "video-7-music");
    }
}
