/*
 * Checks that a project built by TimelineEditor and written through VideoDraftDao with state 1 is
 * read back in two places: by a new TimelineEditor on the same project id, and by DraftsActivity's
 * list. The single test first grants storage permissions and mounts external storage, because
 * putVideo writes its clips there. It then registers and logs in through meTab before saving,
 * because saveDraft needs the resulting MainActivity as the editor's context. Both drafts share
 * the second clip, so the list count tracks drafts, not clips.
 */
package com.zallenia.reee.me;

import android.Manifest;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.DraftsActivity;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.video.VideoMakingTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.base.TimelineEditor;
import app.db.ContextExclusionStrategy;
import app.db.VideoDraftDao;

import static com.zallenia.reee.AppRun.save;
import static com.zallenia.reee.AppRun.settle;
import static com.zallenia.reee.me.MeTabTest.meTab;
import static com.zallenia.reee.me.MeTabTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drafts: what the video editor saves (its project, as saveProject writes it and 保存草稿 marks
 * it saved) is what the drafts list and the editor read back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeDraftsTest {

    /**
     * Account registered with the backend rule and then logged in by meTab.
     */
    private static final String PHONE = "13900001504";
    private static final String PASSWORD = "me-secret-4";

    /**
     * JUnit makes a new test-class instance per test method, so each test gets its own backend
     * object.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    /** A small H.264/AAC clip on the device's storage, as the camera leaves it. */
    private static String putVideo(String name, long durationMs) throws Exception {
        // The result of mkdirs is not checked; when DCIM already exists it returns false and the
        // write below still goes ahead.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only a short fixed header is written; the clip's duration is not in the file but is
            // handed to hostReads separately.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        String path = file.getAbsolutePath();
        // The duration in milliseconds (3000 or 2000 in the test) goes to hostReads with the path,
        // and the absolute path returned is what the editor's chunks refer to.
        VideoMakingTest.hostReads(path, durationMs);
        return path;
    }

    /** An editor's project of the clips, saved as the editor's 保存草稿 saves it. */
    private static void saveDraft(MainActivity main, String projectId, String... clips) throws Exception {
        // The same constructor with the same project id is what the test later uses to read the
        // draft back.
        TimelineEditor editor = new TimelineEditor(main, projectId, true, null);
        for (int i = 0; i < clips.length; i++) {
            // Each clip is added at its array index, so draft-one holds first at 0 and second at
            // 1.
            editor.addChunk(clips[i], i);
        }
        // The project is serialized with ContextExclusionStrategy applied, then stored under the
        // editor's project id.
        Gson gson = new GsonBuilder().setExclusionStrategies(new ContextExclusionStrategy()).create();
        VideoDraftDao.saveDraft(gson.toJson(editor.getProject()), editor.getProjectId());
        // State 1 is set after the save, matching the state that queryDraftsByState(1) later
        // counts.
        VideoDraftDao.updateDraftState(editor.getProjectId(), 1);
    }

    @Test
    public void draftsListWhatTheEditorSaved() throws Exception {
        // Both storage permissions and the mounted state are set before putVideo writes to
        // external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        backend.register(PHONE, PASSWORD);
        MainActivity main = meTab(PHONE, PASSWORD);
        String first = putVideo("first.mp4", 3000);
        String second = putVideo("second.mp4", 2000);
        // Two drafts are saved: draft-one with both clips and draft-two with only the second, so
        // the list expects 2 rows.
        saveDraft(main, "draft-one", first, second);
        saveDraft(main, "draft-two", second);

        // the editor opens a saved draft with its clips
        assertEquals(2, new TimelineEditor(main, "draft-one", true, null).getProject().getChunks().size());

        // DraftsActivity is built directly rather than reached by a tap, and settle(1000) gives
        // its list time to load.
        DraftsActivity drafts = Robolectric.buildActivity(DraftsActivity.class).setup().get();
        settle(1000);
        save(drafts, "me-12-drafts");
        assertEquals(2, drafts.mAdapter.getItemCount());
        RecyclerView list = drafts.findViewById(R.id.rcv_1ea);
        // Row 0 is tapped before its view holder is read; its source label is expected to be 本地.
        tapRow(list, 0);
        assertEquals("本地", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.source)).getText().toString());

        // deleting in edit mode with nothing chosen keeps every draft
        drafts.findViewById(R.id.edit_top_right).performClick();
        // The top-right text switching to 完成 shows that edit mode is on before delete is pressed.
        assertEquals("完成", ((TextView) drafts.findViewById(R.id.edit_top_right)).getText().toString());
        drafts.findViewById(R.id.delete).performClick();
        // With no row chosen, delete leaves the adapter count at 2 and the state-1 drafts in the
        // database at 2.
        assertEquals(2, drafts.mAdapter.getItemCount());
        assertEquals(2, VideoDraftDao.queryDraftsByState(1).size());
    }
}
