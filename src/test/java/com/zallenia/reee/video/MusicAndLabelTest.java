/*
 * Drives the court video editor's background music flow and the tag picker end to end, against a
 * server kept by the StandInBackend rule, plus one music list adapter on its own. The music tests
 * log in, open a court video in the long player, give its clips their joined output, and follow
 * the editor's music row through MusicTypeActivity and SetMusicActivity. Each activity's result is
 * handed back by hand through the shadows. The tag tests start EditLabelActivity straight from the
 * main activity with the extras its caller would give, and the labels chosen in one opening show
 * as recent in the next within the same test. After every test the downloader's static instance is
 * cleared.
 */
package com.zallenia.reee.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.media.MediaFormat;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.AppRun;
import com.zallenia.reee.R;
import com.zallenia.reee.StandInBackend;
import com.zallenia.reee.activity.EditLabelActivity;
import com.zallenia.reee.activity.LongMediaPlayerActivity;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.activity.MusicTypeActivity;
import com.zallenia.reee.activity.SetMusicActivity;
import com.zallenia.reee.activity.VideoPlayerEditActivity;
import com.zallenia.reee.model.EditM3u8Video;
import com.zallenia.reee.model.MusicItem;
import com.zallenia.reee.model.MusicStatues;
import com.zallenia.reee.service.MusicPlayService;
import com.zallenia.reee.util.VideoLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import app.download.DownloadUtils;
import app.download.M3u8DownloadManager;
import app.ui.adapter.MusicListAdapter;

import static com.zallenia.reee.AppRun.next;
import static com.zallenia.reee.AppRun.open;
import static com.zallenia.reee.AppRun.save;
import static com.zallenia.reee.AppRun.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Background music for the court clips, from the court editor's music row; the tag picker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicAndLabelTest {

    /**
     * Each test gets a fresh backend whose server answers the app's requests and can be stopped
     * partway through a test.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Before
    public void mountedStorage() {
        // Code that reads or writes external storage checks this state, so it is set to mounted
        // before each test, and the music folder is made to exist.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // and the folders a phone's storage has
        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MUSIC).mkdirs();
    }

    @After
    public void freshDownloader() {
        // M3u8DownloadManager keeps a static instance; clearing it makes the next test build its
        // own rather than reuse this one.
        M3u8DownloadManager.instance = null;
    }

    @Test
    public void backgroundMusicForCourtClips() throws Exception {
        // Two kinds of music, so the kinds screen lists two; both pieces go under the first kind,
        // the one opened later.
        Map<String, Object> lively = backend.server.addMusicType("活力");
        backend.server.addMusicType("抒情");
        // The same four bytes serve as each piece's file, so a finished download is four bytes
        // long.
        byte[] mp3 = {(byte) 0xFF, (byte) 0xFB, (byte) 0x94, (byte) 0xC4};
        backend.server.addMusic(lively, "进球时刻", 30, mp3);
        backend.server.addMusic(lively, "冲刺", 20, mp3);
        backend.register("13900023071", "music7");
        MainActivity main = AppRun.loginToMain("13900023071", "music7");
        Map<String, Object> east = backend.server.addCourtVideo("st23", "hc23", "东半场", "cg23", "ca1", "机位一",
                "2026-12-13", "2026-12-13 10:00:00.000", "2026-12-13 11:00:00.000", null);
        VideoLauncher.playVideo(main, "st23", "hc23", (String) east.get("vid"));
        LongMediaPlayerActivity player = open(LongMediaPlayerActivity.class, next(main));
        settle(1500);
        player.findViewById(R.id.id_292).performClick();
        settle(3000);
        // 下一步 waits for the clips to be joined
        player.findViewById(R.id.id_4ed).performClick();
        settle(200);
        // The progress view shows while the clips are still being joined, before the editor opens.
        assertEquals(View.VISIBLE, player.progressState.getVisibility());
        // what the joining (native FFmpeg) leaves: the clip's mp4, and its report
        for (EditM3u8Video clip : player.downloadPresenter.getFirstM3u8TotalList()) {
            // Each clip of the first list gets the output the joining would leave at its mp4 path,
            // so the player can go on to the editor.
            CourtClipEditTest.joined(clip.getMp4Path(), 10000);
        }
        settle(500);
        VideoPlayerEditActivity editor = open(VideoPlayerEditActivity.class, next(player));
        settle(3000);
        // the music tab shows the music row and the volumes; the row opens the kinds of music
        editor.findViewById(R.id.cut_tab_trim).performClick();
        settle(300);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.rightmask).getVisibility());
        assertEquals("添加背景音乐", ((TextView) editor.findViewById(R.id.music_name_text)).getText().toString());
        editor.findViewById(R.id.clear_music_button).performClick();
        settle(300);
        // The request intent is kept so the kinds screen's result can later be handed back against
        // it.
        Intent askMusic = next(editor);
        MusicTypeActivity types = open(MusicTypeActivity.class, askMusic);
        settle(1000);
        assertEquals(2, types.mAdapter.mDatas.size());
        save(types, "music-7-types");
        RecyclerView grid = types.findViewById(R.id.recycler_view);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent askPiece = next(types);
        SetMusicActivity pieces = open(SetMusicActivity.class, askPiece);
        settle(1000);
        assertEquals(2, pieces.mAdapter.mDatas.size());
        RecyclerView list = pieces.findViewById(R.id.rcv_4d3);
        // a piece not downloaded yet can't be chosen or played
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) ;
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // -1 means no row is chosen; tapping a piece not yet downloaded leaves it there.
        assertEquals(-1, pieces.mAdapter.getSelection());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // its download button fetches it; then it plays
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.music_list_item_status_lay).performClick();
        settle(1500);
        assertEquals(MusicStatues.Already_Downloaded, pieces.mAdapter.mDatas.get(0).getStatues());
        save(pieces, "music-7-pieces");
        String file = DownloadUtils.getMusicFilePath("m1.mp3");
        // The file holds exactly the four bytes the server returned.
        assertEquals(4, new File(file).length());
        // what the device's player and parsers read from the file
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), new ShadowMediaPlayer.MediaInfo(30000, 0));
        MediaFormat audio = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_MPEG, 44100, 2);
        audio.setLong(MediaFormat.KEY_DURATION, 30_000_000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file), audio, new byte[16]);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the downloaded row starts the play service, naming the piece's file in the
        // musicName extra.
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("m1.mp3", play.getStringExtra("musicName"));
        // The framework does not run the service here, so its lifecycle is driven by hand: create,
        // then one start command with flags 0 and start id 1.
        MusicPlayService service = Robolectric.buildService(MusicPlayService.class, play).create().startCommand(0, 1).get();
        assertTrue(service.mediaPlayer.isPlaying());
        // chosen: back through the kinds to the editor
        pieces.findViewById(R.id.confirm_button_655).performClick();
        // Results travel back one screen at a time: the pieces' result reaches the kinds screen,
        // which then finishes, and its own result reaches the editor through the intent kept
        // earlier.
        shadowOf(types).receiveResult(askPiece, shadowOf(pieces).getResultCode(), shadowOf(pieces).getResultIntent());
        assertTrue(types.isFinishing());
        shadowOf(editor).receiveResult(askMusic, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        settle(300);
        assertEquals("进球时刻", editor.musicItem.getName());
        assertEquals(file, editor.musicItem.getLocalPath());
        assertEquals("进球时刻", ((TextView) editor.findViewById(R.id.music_name_text)).getText().toString());
        // the player mixes it in
        assertEquals(file, VideoPlayerEditActivity.player.player.getProject().getBackgroundMusic().getAudioFile().getFilePath());
        // The service was created by hand, so it is ended by hand as well.
        service.onDestroy();
    }

    @Test
    public void aPieceThatCannotBeFetchedShowsItsFailedDownload() throws Exception {
        Map<String, Object> lively = backend.server.addMusicType("活力");
        backend.server.addMusic(lively, "进球时刻", 30, new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0x94, (byte) 0xC4});
        backend.register("13900023074", "music8");
        MainActivity main = AppRun.loginToMain("13900023074", "music8");
        Map<String, Object> east = backend.server.addCourtVideo("st24", "hc24", "东半场", "cg24", "ca1", "机位一",
                "2026-12-13", "2026-12-13 10:00:00.000", "2026-12-13 11:00:00.000", null);
        VideoLauncher.playVideo(main, "st24", "hc24", (String) east.get("vid"));
        LongMediaPlayerActivity player = open(LongMediaPlayerActivity.class, next(main));
        settle(1500);
        player.findViewById(R.id.id_292).performClick();
        settle(3000);
        player.findViewById(R.id.id_4ed).performClick();
        settle(200);
        for (EditM3u8Video clip : player.downloadPresenter.getFirstM3u8TotalList()) {
            CourtClipEditTest.joined(clip.getMp4Path(), 10000);
        }
        settle(500);
        VideoPlayerEditActivity editor = open(VideoPlayerEditActivity.class, next(player));
        settle(3000);
        editor.findViewById(R.id.cut_tab_trim).performClick();
        settle(300);
        editor.findViewById(R.id.clear_music_button).performClick();
        settle(300);
        MusicTypeActivity types = open(MusicTypeActivity.class, next(editor));
        settle(1000);
        ((RecyclerView) types.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        SetMusicActivity pieces = open(SetMusicActivity.class, next(types));
        settle(1000);

        // the network is gone when its download button is tapped: the row says the download failed
        backend.server.stop();
        RecyclerView list = pieces.findViewById(R.id.rcv_4d3);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.music_list_item_status_lay).performClick();
        settle(1500);
        assertEquals(MusicStatues.Download_faild, pieces.mAdapter.mDatas.get(0).getStatues());
        // The failed row shows its failure mark.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.music_list_item_fc).getVisibility());
        // The status area stays clickable, so the failed download can be tapped again.
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.music_list_item_status_lay).isClickable());
    }

    /**
     * The tag picker, with the extras the video player's tag entry gives it (that player, its one
     * caller, is reached from no tab).
     */
    private static EditLabelActivity openLabels(MainActivity main) throws Exception {
        // Opened directly with the extras that player would give: an id and an empty list of tags
        // already on the video.
        Intent intent = new Intent(main, EditLabelActivity.class);
        Bundle extras = new Bundle();
        extras.putString("myId", "v1");
        extras.putSerializable("tags", new ArrayList<String>());
        intent.putExtras(extras);
        return open(EditLabelActivity.class, intent);
    }

    @Test
    public void twoLabelsChosen() throws Exception {
        backend.register("13900023072", "label7");
        // The first post's tags come first in the hot list, so its first tag heads the row.
        backend.server.addPost("13900023072", "夜场", 320, 240, "五人制", "守门员");
        backend.server.addPost("13900023072", "补时绝杀", 320, 240, "门前抢点");
        MainActivity main = AppRun.loginToMain("13900023072", "label7");
        // the hot tags are the posts' tags; a tap on one chooses it
        EditLabelActivity labels = openLabels(main);
        LinearLayout hot = labels.findViewById(R.id.hot_tags_container);
        LinearLayout rows = hot.findViewById(R.id.item);
        TextView first = rows.getChildAt(0).findViewById(R.id.tv_item);
        assertEquals("#五人制", first.getText().toString());
        assertTrue(first.getHeight() > 0);
        // three tags and the lines between them
        assertEquals(5, rows.getChildCount());
        save(labels, "label-1-hot");
        // Choosing a hot tag finishes with result code 40 and the tag, without its #, as the value
        // extra.
        rows.getChildAt(0).performClick();
        assertEquals(40, shadowOf(labels).getResultCode());
        assertEquals("五人制", shadowOf(labels).getResultIntent().getStringExtra("value"));

        // the next time it is among the recent ones, and a word finds the tags that hold it
        labels = openLabels(main);
        ListView recent = labels.findViewById(R.id.list);
        assertEquals("#五人制", ((TextView) recent.getChildAt(0).findViewById(R.id.label)).getText().toString());
        // Typing starts a search that shows after a delay, hence the settle; two tags hold the
        // typed character, and the second row found is 门前抢点.
        labels.inputEdit.setText("门");
        settle(800);
        assertEquals(View.VISIBLE, labels.findViewById(R.id.tag_search).getVisibility());
        ListView found = labels.findViewById(R.id.search_list);
        assertEquals(2, found.getAdapter().getCount());
        save(labels, "label-2-search");
        shadowOf(found).performItemClick(1);
        assertEquals("门前抢点", shadowOf(labels).getResultIntent().getStringExtra("value"));
    }

    @Test
    public void theSixthRecentLabelIsChosenOnceTheListIsOpened() throws Exception {
        backend.register("13900023073", "label8");
        // One post with six tags gives six hot tags, as many as the loop picks.
        backend.server.addPost("13900023073", "夜场", 320, 240, "五人制", "守门员", "门前抢点", "远射", "头球", "任意球");
        MainActivity main = AppRun.loginToMain("13900023073", "label8");
        // six hot labels chosen one after another: the first is the oldest of the recent ones
        String oldest = null;
        for (int i = 0; i < 6; i++) {
            EditLabelActivity labels = openLabels(main);
            ((LinearLayout) labels.findViewById(R.id.hot_tags_container).findViewById(R.id.item)).getChildAt(2 * i).performClick();
            // Only the first pick is kept, since oldest is set only while it is still null.
            oldest = oldest != null ? oldest : shadowOf(labels).getResultIntent().getStringExtra("value");
        }

        EditLabelActivity labels = openLabels(main);
        ListView recent = labels.findViewById(R.id.list);
        assertEquals(6, recent.getAdapter().getCount());
        // the sixth row opens the whole list, where it is the oldest label, and chooses it
        shadowOf(recent).performItemClick(5);
        assertEquals("#" + oldest, ((TextView) recent.getAdapter().getView(5, null, recent).findViewById(R.id.label)).getText().toString());
        shadowOf(recent).performItemClick(5);
        assertEquals(oldest, shadowOf(labels).getResultIntent().getStringExtra("value"));
    }

    /** A music list whose choice is cleared marks no row; no screen clears it yet, so the list is shown alone. */
    @Test
    public void aClearedMusicChoiceLeavesNoRowMarked() throws Exception {
        // A bare activity hosts the list, so no app screen takes part.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        MusicListAdapter adapter = new MusicListAdapter();
        ArrayList<MusicItem> pieces = new ArrayList<>();
        for (String name : new String[]{"进球时刻", "冲刺"}) {
            MusicItem piece = new MusicItem();
            piece.setName(name);
            // Built-in pieces need no download, so a selected row can show its mark.
            piece.setStatues(MusicStatues.Built_In);
            pieces.add(piece);
        }
        adapter.setData(pieces);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Row 0 is selected first so that clearing has a mark to remove.
        adapter.setSelection(0);
        settle(100);
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.music_list_item_g).isShown());
        // -1 clears the choice, the same value a list with no selection reports.
        adapter.setSelection(-1);
        settle(100);
        assertFalse(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.music_list_item_g).isShown());
    }
}
