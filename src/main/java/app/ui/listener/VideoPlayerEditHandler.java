/*
 * Routes messages posted to the video editor's handler to actions on the editor activity and its
 * static player manager. The what code picks the action, while arg1, arg2 and obj carry indices,
 * view ids, paths or volumes. Small codes toggle controls and edit chunks, 2017–2049 handle
 * selection, reordering, merge progress, transitions, captions and audio, 3051 builds the player
 * manager, and 1000–1999 are passed back to the activity. Several cases read the static player
 * field, so it must be set first, for example by 3051.
 */
package app.ui.listener;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.zallenia.reee.R;
import com.zallenia.reee.activity.MusicTypeActivity;
import com.zallenia.reee.activity.VideoPlayerEditActivity;
import com.umeng.analytics.MobclickAgent;

import app.player.EditPlayerManager;
import app.media.video.ToastUtil2;
import app.util.VideoEditUtil;

public class VideoPlayerEditHandler extends Handler {

    public final VideoPlayerEditActivity activity;

    public VideoPlayerEditHandler(VideoPlayerEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 32 hides and 33 shows the editor controls; 34 passes the Intent in obj to the import
            // routine.
            case 32:
                VideoPlayerEditActivity.invokeHideControls(activity);
                break;
            case 33:
                VideoPlayerEditActivity.invokeShowControls(activity);
                break;
            case 34:
                VideoPlayerEditActivity.invokeHandleImport(activity, (Intent) msg.obj);
                break;
            case 35:
                // 35 applies the activity's current music item to the player and then draws that
                // same item on the timeline.
                VideoPlayerEditActivity.player.editBackgroundMusic(VideoPlayerEditActivity.getMusicItem(activity));
                VideoPlayerEditActivity.getTimelineView(activity).updateMusic(VideoPlayerEditActivity.getMusicItem(activity));
                break;
            case 2017: {
                // 2017 stores arg1 as the current index and, if playing, taps the play button in
                // code, taking the same path as a user tap.
                VideoPlayerEditActivity.setCurrentIndex(activity, msg.arg1);
                if (VideoPlayerEditActivity.isPlaying(activity)) {
                    VideoPlayerEditActivity.getPlayButton(activity).performClick();
                }
                break;
            }
            case 2018: {
                VideoPlayerEditActivity.setSelectedIndex(activity, msg.arg1);
                // The export button is wired to the activity and orange only while an index is
                // selected; -1 removes the listener and greys the text. The plusCount analytics
                // event fires on every 2018 message either way.
                if (VideoPlayerEditActivity.getExportButton(activity) != null) {
                    VideoPlayerEditActivity.getExportButton(activity).setOnClickListener(VideoPlayerEditActivity.getSelectedIndex(activity) != -1 ? activity : null);
                    VideoPlayerEditActivity.getExportButton(activity).setTextColor(Color.parseColor(VideoPlayerEditActivity.getSelectedIndex(activity) != -1 ? "#ee5514" : "#EBEBEB"));
                }
                MobclickAgent.onEvent(activity.getApplicationContext(), "plusCount");
                break;
            }
            case 2019: {
                // 2019 stores arg1 as the pending index and selects that position in the chunk
                // layout.
                VideoPlayerEditActivity.setPendingIndex(activity, msg.arg1);
                activity.chunkLayout.selectPosition(VideoPlayerEditActivity.getPendingIndex(activity));
                break;
            }
            case 2020: {
                // 2020 moves a chunk from arg1 to arg2; playback is tapped off first, and the
                // player and the chunk list are reordered with the same indices so they stay
                // aligned.
                if (VideoPlayerEditActivity.isPlaying(activity)) {
                    VideoPlayerEditActivity.getPlayButton(activity).performClick();
                }
                int from = msg.arg1;
                int to = msg.arg2;
                VideoPlayerEditActivity.player.moveChunk(from, to);
                VideoEditUtil.swapItems(VideoPlayerEditActivity.getChunkList(activity), from, to);
                // After the move the volume goes to 0 and the selected position clears to -1.
                VideoPlayerEditActivity.player.setVolume(0f);
                VideoPlayerEditActivity.setSelectedPosition(activity, -1);
                break;
            }
            case 2022: {
                // 2022 is the merge-finished message from the concat callback; it passes the code
                // 2022 itself to updateProgress in place of a percent.
                String mp4Path = (String) msg.obj;
                VideoPlayerEditActivity.getChunkAdapter(activity).updateProgress(mp4Path, 2022);
                String tag = VideoPlayerEditActivity.class.getSimpleName();
                Log.i(tag, "合成完成" + mp4Path);
                break;
            }
            case 2029:
                VideoPlayerEditActivity.getChunkAdapter(activity).notifyDataSetChanged();
                break;
            case 2034: {
                // 2034 carries the percent from the concat callback in arg1 and the mp4 path in
                // obj.
                String mp4Path = (String) msg.obj;
                int progress = msg.arg1;
                VideoPlayerEditActivity.getChunkAdapter(activity).updateProgress(mp4Path, progress);
                String tag = VideoPlayerEditActivity.class.getSimpleName();
                Log.i(tag, "mp4Url=" + mp4Path + ";下载进度" + progress + "%");
                break;
            }
            case 2035: {
                // 2035 opens the transition panel: arg1 is the transition position and arg2 the
                // last position, shown as selected in the style adapter; the player is reset first
                // if playing.
                if (VideoPlayerEditActivity.isPlaying(activity)) {
                    VideoPlayerEditActivity.player.reset();
                }
                VideoPlayerEditActivity.setTransitionPosition(activity, msg.arg1);
                VideoPlayerEditActivity.setLastPosition(activity, msg.arg2);
                VideoPlayerEditActivity.getTransitionRecycler(activity).smoothScrollToPosition(0);
                VideoPlayerEditActivity.getTransitionPanel(activity).setVisibility(View.VISIBLE);
                VideoPlayerEditActivity.getStyleAdapter(activity).setSelectedIndex(VideoPlayerEditActivity.getLastPosition(activity));
                // Highlight is turned off and the save button refreshed once the panel is open.
                VideoPlayerEditActivity.setHighlightOn(activity, false);
                VideoPlayerEditActivity.invokeRefreshSaveButton(activity);
                break;
            }
            case 2036: {
                // 2036 stores chunk index arg1 as pending and opens the caption editor for it.
                VideoPlayerEditActivity.setPendingIndex(activity, msg.arg1);
                VideoPlayerEditActivity.invokeOpenCaption(activity, true, VideoPlayerEditActivity.getPendingIndex(activity));
                break;
            }
            case 2037:
                // 2037 reloads the chunk adapter with the file path of the player's chunk at the
                // current index, so that index must be in range; showing the bottom panel then
                // lets the concat callback post progress.
                VideoPlayerEditActivity.getChunkAdapter(activity).reload(VideoPlayerEditActivity.player.player.getChunks().get(VideoPlayerEditActivity.getCurrentIndex(activity)).getVideoFile().getFilePath());
                VideoPlayerEditActivity.getChunkRecycler(activity).smoothScrollToPosition(0);
                VideoPlayerEditActivity.getBottomPanel(activity).setVisibility(View.VISIBLE);
                break;
            case 2046: {
                int type = msg.arg1;
                // obj must be a Float and is unboxed here; arg1 0 sets the channel volume, any
                // other value the background music volume.
                float volume = (Float) msg.obj;
                if (type == 0) {
                    VideoPlayerEditActivity.player.player.setChannelVolume(volume);
                } else {
                    VideoPlayerEditActivity.player.player.setBgmVolume(volume);
                }
                break;
            }
            case 2047:
                // 2047 opens the music type picker with the current music item under request code
                // 31, so the choice returns through the activity's result callback.
                Intent musicIntent = new Intent(activity, MusicTypeActivity.class);
                musicIntent.putExtra("musicItem", VideoPlayerEditActivity.getMusicItem(activity));
                activity.startActivityForResult(musicIntent, 31);
                activity.overridePendingTransition(R.anim.dialog_enter, 0);
                break;
            case 2048:
                ToastUtil2.show(activity, "下载其他角度的视频！");
                break;
            case 2049: {
                int id = msg.arg1;
                // arg1 is a view id: for the trim tab the left mask hides and the right shows, and
                // any other id does the reverse.
                VideoPlayerEditActivity.getLeftMask(activity).setVisibility(id == R.id.cut_tab_trim ? View.INVISIBLE : View.VISIBLE);
                VideoPlayerEditActivity.getRightMask(activity).setVisibility(id == R.id.cut_tab_trim ? View.VISIBLE : View.INVISIBLE);
                break;
            }
            case 3051:
                // 3051 builds the player manager and stores it in the static field the other cases
                // read, handing it the activity's handler.
                VideoPlayerEditActivity.player = EditPlayerManager.createInstance(activity, VideoPlayerEditActivity.getProject(activity),
                        VideoPlayerEditActivity.getPlayerContainer(activity), activity.handler,
                        VideoPlayerEditActivity.getAddedPaths(activity), VideoPlayerEditActivity.getChunkWidth(activity));
                break;
            case 4:
                // 4, 5 and 6 edit, copy and delete the chunk at index arg1.
                VideoPlayerEditActivity.invokeEditChunk(activity, msg.arg1);
                break;
            case 5:
                VideoPlayerEditActivity.invokeCopyChunk(activity, msg.arg1);
                break;
            case 6:
                VideoPlayerEditActivity.invokeDeleteChunk(activity, msg.arg1);
                break;
            default:
                // Only codes 1000–1999 are handed back to the activity; any other unknown code is
                // dropped.
                if (msg.what >= 1000 && msg.what < 2000) {
                    activity.dispatchMessage(msg);
                }
                break;
        }
    }
}
