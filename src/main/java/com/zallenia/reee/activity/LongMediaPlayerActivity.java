/*
 * Plays one half court's full-length video of a day and lets the user get ten-second clips from it
 * for the editor. onCreate reads the ids from the intent, wires the player, timeline and clip
 * strips, and asks VideoListPresenter for the day's video; the answer arrives in
 * onCurrentDayVideoListLoaded, which loads the first angle through selectAngle. A get goes from
 * onFullScreenHook to TenSecondPresenter, and DownloadPresenter keeps the clips, their get times
 * and their downloads, posting to MainHandler. The Next button opens the editor once every clip
 * has downloaded, and the static helpers let other classes read and change instance state.
 */
package com.zallenia.reee.activity;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.base.BaseWithVideoPlayerActivity;
import com.zallenia.reee.model.EditM3u8Video;
import com.zallenia.reee.model.M3u8Video;
import com.zallenia.reee.model.network.ResponseBody;
import com.zallenia.reee.player.ijkplayer.ReeeIjkplayer;
import com.zallenia.reee.player.ijkplayer.StadiumReeeVideoPlayer;
import com.zallenia.reee.view.longVideoProcessBar.GetPreviewView;
import com.zallenia.reee.view.longVideoProcessBar.GetPreviewViewPlayer;
import com.zallenia.reee.view.longVideoProcessBar.VideoProcessor;
import com.zallenia.reee.widget.BanTabLayout;
import com.zallenia.reee.widget.BanViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.event.ContentUpdateEvent;
import app.event.VideoGetHolder;
import app.media.video.ToastUtil2;
import app.player.callback.M3u8VideoCallback;
import app.presenter.DownloadPresenter;
import app.presenter.TenSecondPresenter;
import app.presenter.VideoListPresenter;
import app.presenter.view.BottomStateView;
import app.presenter.view.CurrentDayVideoView;
import app.presenter.view.PlaybackView;
import app.preview.PreviewPlayerListener;
import app.preview.PreviewVideoListener;
import app.ui.listener.LongMediaFinishTask;
import app.ui.listener.LongMediaHideProgressTask;
import app.ui.listener.LongMediaPlayerListener2;
import app.ui.listener.LongMediaRemoveTask;
import app.ui.listener.LongMediaTopHeightListener;
import app.ui.listener.LongPlayerProgressListener;
import app.util.DateUtils;
import app.util.LoadingDialog;
import app.util.Navigator;
import app.util.WeakHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Full-length stadium video page: plays a half court's video of a day with its timeline, switches
 * angle and half court, gets ten-second clips and downloads them for the editor. The views and
 * their clicks are bound by LongMediaPlayerActivity_ViewBinding.
 */
public class LongMediaPlayerActivity extends BaseWithVideoPlayerActivity implements View.OnClickListener,
        CurrentDayVideoView, PlaybackView, BottomStateView, PreviewVideoListener, PreviewPlayerListener, M3u8VideoCallback {

    /**
     * Height of the top bar once it has been laid out.
     */
    public static int defaultBarHeight;

    public LinearLayout topLay;
    public TextView getImageBig;
    public RelativeLayout allScreenGetLayout;
    public ImageView getImageLittle;
    public GetPreviewViewPlayer getPlayer;
    public TextView getAngle;
    public ImageView getPreviewImage;
    public TextView tvNext;
    public TextView tvBottomInfo;
    public RelativeLayout progressState;
    public ImageView imgProgress;
    public TextView tvProgressValues;
    public ImageView changHalfpark;
    public BanViewPager mViewPager;
    public BanTabLayout tab_layout;
    public ImageView speed_btn;
    public ImageView playImageView;
    public GetPreviewView getPreviewViewBottom;

    public Unbinder unbinder;
    /**
     * Intent extras read in onCreate; day comes from "key_video_id", and cgCode is replaced by the
     * body's court after each load.
     */
    public String stadiumId, stadiumName, halfCourtId, cgCode, day, playingTimeId;
    public VideoListPresenter videoPresenter;
    public TenSecondPresenter tenSecondPresenter;
    /**
     * Keeps the clips got so far and their downloads.
     */
    public DownloadPresenter downloadPresenter;
    public LoadingDialog loadingDialog;
    public ArrayList<String> extraInfo = new ArrayList<>();
    public MainHandler mHandler;
    public ResponseBody videoData;
    public ResponseBody.VideoListBean currentM3u8Video;
    /**
     * Index into videoData.getVideoList() of the angle now playing; in this class only selectAngle
     * sets it.
     */
    public int angleIndex = 0;
    public VideoProcessor videoProcessor;
    public TextView currentTimeText;
    public View tipLayout;
    public AnimationDrawable progressAnim;
    /**
     * Set false by hidePlayImage; setPlayImageShown can set either value.
     */
    public boolean isPlayImageShown = true;
    /**
     * Wall-clock time on the timeline that is playing now, in milliseconds.
     */
    public long currentStamp;
    public long lastSeekPosition;
    /**
     * Toggled by onBackHook: false plays at 1x, true at 2x.
     */
    public boolean fastSpeed = false;

    /**
     * The static helpers below give other classes the activity's presenter, timeline, tip view and
     * fields, and let them run its steps on a given instance.
     */
    public static DownloadPresenter getCutManagerFor(LongMediaPlayerActivity activity) {
        return activity.downloadPresenter;
    }

    public static VideoProcessor getProcessorFor(LongMediaPlayerActivity activity) {
        return activity.videoProcessor;
    }

    public static View getTipLayoutFor(LongMediaPlayerActivity activity) {
        return activity.tipLayout;
    }

    public static void hidePlayImageFor(LongMediaPlayerActivity activity) {
        activity.hidePlayImage();
    }

    /**
     * Unlike the play button, this starts playback without hiding the play image or clearing
     * isPlayImageShown.
     */
    public static void playVideoFor(LongMediaPlayerActivity activity, String videoPath, int position) {
        activity.playVideoAt(videoPath, position);
        activity.getVideoPlayer().start();
    }

    public static void setCurrentStamp(LongMediaPlayerActivity activity, long currentStamp) {
        activity.currentStamp = currentStamp;
    }

    public static void setLastSeekPosition(LongMediaPlayerActivity activity, long lastSeekPosition) {
        activity.lastSeekPosition = lastSeekPosition;
    }

    public static void setPlayImageShown(LongMediaPlayerActivity activity, boolean shown) {
        activity.isPlayImageShown = shown;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_media_player);
        // Binding must come right after setContentView: the lines below use bound views such as
        // imgProgress, progressState, getPreviewViewBottom, getPlayer and topLay, which stay null
        // until then.
        unbinder = ButterKnife.bind(this);
        // Follows the sensor, so the page turns between portrait and the landscape player.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        stadiumId = getIntent().getStringExtra("key_stadium_id");
        stadiumName = getIntent().getStringExtra("key_stadium_name");
        halfCourtId = getIntent().getStringExtra("key_half_id");
        cgCode = getIntent().getStringExtra("key_cgCode");
        day = getIntent().getStringExtra("key_video_id");
        playingTimeId = getIntent().getStringExtra("key_playing_time_id");
        loadingDialog = new LoadingDialog(this);
        // Made before the tasks posted to it below and before DownloadPresenter, which receives
        // it.
        mHandler = new MainHandler(this);
        initVideoPlayer(R.id.video_player_view);
        StadiumReeeVideoPlayer player = (StadiumReeeVideoPlayer) getVideoPlayer();
        player.setOnBarMoveListener(new LongMediaPlayerListener2(this));
        player.setGetPreviewListener(this);
        currentTimeText = (TextView) findViewById(R.id.current_time);
        videoProcessor = (VideoProcessor) findViewById(R.id.video_processor);
        videoProcessor.setOnBarMoveListener(new LongPlayerProgressListener(this, currentTimeText));
        tipLayout = findViewById(R.id.tip_layout);
        // The layout must give imgProgress an AnimationDrawable, or this cast throws.
        progressAnim = (AnimationDrawable) imgProgress.getDrawable();
        // Setting even a null listener makes the overlay clickable, so taps on it stop there
        // instead of reaching the views beneath.
        progressState.setOnClickListener(null);
        getPreviewViewBottom.setGetPreviewListener(this);
        getPlayer.setGetPreviewPlayerListener(this);
        topLay.getViewTreeObserver().addOnGlobalLayoutListener(new LongMediaTopHeightListener(this));
        // The tip on how to use the timeline is shown for a few seconds only.
        mHandler.postDelayed(new LongMediaHideProgressTask(this), 3000);
        // The presenters' onResume runs once here and their onPause once in onDestroy; the
        // activity's own onResume only calls downloadPresenter.doResume.
        videoPresenter = new VideoListPresenter(this);
        videoPresenter.onResume();
        tenSecondPresenter = new TenSecondPresenter(this);
        tenSecondPresenter.onResume();
        downloadPresenter = new DownloadPresenter(this, extraInfo, mHandler, getPreviewViewBottom, stadiumId, halfCourtId);
        downloadPresenter.onResume();
        // The first load sends the recording plan id; a half-court switch later sends null and
        // true instead.
        videoPresenter.getPlayVideo(playingTimeId, cgCode, day, false, false);
        // The loading dialog stays up until onCurrentDayVideoListLoaded hides it, on success or
        // failure.
        changeDialogState(true);
        changeBottomState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                onBackPressed();
                break;
            case 2131297229://播放
                hidePlayImage();
                getVideoPlayer().start();
                break;
            case 2131297156://播放/暂停
                if (getVideoPlayer().isInPlayingState()) {
                    getVideoPlayer().pause();
                } else {
                    getVideoPlayer().start();
                }
                break;
            case 2131296590://关闭片段预览
                getPlayer.hideVideo();
                getPlayer.setVisibility(View.GONE);
                break;
            case 2131298014://倍速
                onBackHook();
                break;
            // Reloads with no plan id; the answer, handled by onCurrentDayVideoListLoaded, may
            // name another court, which then replaces cgCode.
            case 2131298072://切换半场
                changeDialogState(true);
                videoPresenter.getPlayVideo(null, cgCode, day, true, false);
                break;
            // Cycles through the angles and wraps around: with three angles, index 2 goes to (2 +
            // 1) % 3 = 0. A single angle or no data leaves it unchanged.
            case 2131296540://切换角度
            case 2131298069:
                if (videoData != null && videoData.getVideoList().size() > 1) {
                    selectAngle((angleIndex + 1) % videoData.getVideoList().size());
                }
                break;
            // Both get buttons share the landscape player's path.
            case 2131296914://获取
            case 2131296388:
                onFullScreenHook();
                break;
            // Opens the editor only when every clip has downloaded: with 3 clips and 2 done, the
            // progress overlay shows and playback pauses, and MainHandler starts editing when the
            // third finishes while the overlay is still up.
            case 2131297517://下一步
                if (downloadPresenter.getTsFinishCount() == downloadPresenter.getMainM3u8Count()) {
                    startEditing();
                } else {
                    progressState.setVisibility(View.VISIBLE);
                    progressAnim.start();
                    getVideoPlayer().pause();
                }
                break;
        }
    }

    /**
     * The speed button of the landscape player ends here.
     */
    @Override
    public void onBackHook() {
        // Each press flips the speed: 1x becomes 2x and 2x becomes 1x, and the button image
        // follows.
        fastSpeed = !fastSpeed;
        ((StadiumReeeVideoPlayer) getVideoPlayer()).setSpeed(fastSpeed ? 2.0f : 1.0f);
        speed_btn.setImageResource(fastSpeed ? R.drawable.button_speed_fast_selected : R.drawable.button_speed_ordinary_selected);
    }

    /**
     * The get button of the landscape player ends here: asks for the ten seconds before the
     * current position of the current angle.
     */
    @Override
    public void onFullScreenHook() {
        // Does nothing before a video is loaded or once 18 clips are kept.
        if (currentM3u8Video == null || downloadPresenter.getMainM3u8Count() >= 18) {
            return;
        }
        // Position in milliseconds within the playing segment, while currentStamp is the matching
        // wall-clock time.
        long position = getVideoPlayer().getCurrentPosition();
        // Stamp and position are stored in the presenter before the request. Example: a
        // currentStamp of 10:00:30 and a position of 30000 ms send 30 seconds and a start of
        // 10:00:00.
        downloadPresenter.setGetTenCurrentTime(currentStamp);
        downloadPresenter.setGetTenEndTime(position);
        // Controls are disabled and the dialog shown while the request runs; changeBottomState
        // passes true to enable them again.
        changeLittleGetState(false);
        changeDialogState(true);
        // The start of the playing segment, as wall-clock time, and the position in it in seconds.
        tenSecondPresenter.getNewTenSecond(currentM3u8Video.getCgCode(), currentM3u8Video.getCaCode(), position / 1000,
                DateUtils.format(currentStamp - position, "yyyy-MM-dd HH:mm:ss"), "stadium");
    }

    @Override
    public void onProgress(long currentTime, long duration) {
        // Both timelines follow the same play position; the landscape one is updated only while
        // the player has one.
        videoProcessor.onPlayProgress(currentTime);
        VideoProcessor processorLands = ((StadiumReeeVideoPlayer) getVideoPlayer()).getProcessorLands();
        if (processorLands != null) {
            processorLands.onPlayProgress(currentTime);
        }
    }

    public final void hidePlayImage() {
        isPlayImageShown = false;
        // The play image is hidden and made unclickable once playback starts from it.
        playImageView.setVisibility(View.GONE);
        playImageView.setClickable(false);
    }

    @Override
    public void onCurrentDayVideoListLoaded(ContentUpdateEvent event) {
        changeDialogState(false);
        // A nonzero code, a missing body, or a null or empty video list all count as failure; the
        // toast falls back to a fixed text when the message is empty.
        if (event.code != 0 || event.body == null || event.body.getVideoList() == null
                || event.body.getVideoList().isEmpty()) {
            ToastUtil2.show(this, TextUtils.isEmpty(event.message) ? "对应半场没有视频，请稍后重试！" : event.message);
            // Nothing has been played yet, so the page closes; a later failure keeps the old video.
            if (videoData == null) {
                mHandler.postDelayed(new LongMediaFinishTask(this), 1500);
            }
            return;
        }
        // Success replaces the whole data set and always starts again at angle 0.
        videoData = event.body;
        // After a half-court switch the body names the court now shown.
        if (!TextUtils.isEmpty(videoData.getCgCode())) {
            cgCode = videoData.getCgCode();
        }
        // day is taken from the answer, so a later half-court switch asks for that same date.
        day = event.date;
        // The half-court button shows its "no" image when the body names no adjacent court.
        changHalfpark.setImageResource(TextUtils.isEmpty(videoData.getAdjacentCgCode()) ? R.drawable.promote_video_halfpark_no : R.drawable.promote_video_halfpark);
        selectAngle(0);
    }

    /**
     * Needs videoData loaded and position within its video list. The presenter gets the clip's
     * court name and vid first, then the player and timeline load this angle; markers are redrawn
     * after loadVideo and play begins last.
     */
    public final void selectAngle(int position) {
        angleIndex = position;
        currentM3u8Video = videoData.getVideoList().get(position);
        downloadPresenter.setHalfCourtName(currentM3u8Video.getHalfCourtName());
        downloadPresenter.setvId(currentM3u8Video.getVid());
        ((StadiumReeeVideoPlayer) getVideoPlayer()).setVideoAndAngle(videoData, position);
        videoProcessor.loadVideo(videoData, position, downloadPresenter.getGetTimeFromUser());
        refreshProcessorWithGet();
        videoProcessor.playFirstVideo();
    }

    public final void startEditing() {
        progressAnim.stop();
        progressState.setVisibility(View.GONE);
        // The presenter's clip list is copied into a new ArrayList before it goes to the editor.
        ArrayList<EditM3u8Video> list = new ArrayList<>(downloadPresenter.getFirstM3u8TotalList());
        HashMap<String, String> params = new HashMap<>();
        params.put("halfCourtId", halfCourtId);
        params.put("stadiumId", stadiumId);
        params.put("match", "");
        params.put("matchGroup", "");
        params.put("source", tenSecondPresenter.getSource());
        params.put("TSASource", "stadium");
        Navigator.openVideoPlayerEdit(this, list, params, null);
        // Progress kept by the presenter goes back to 0 once the editor is launched.
        downloadPresenter.setBeforeProgress(0);
    }

    /**
     * The clip strips take a clip out of their list themselves; the clip's download and its
     * marker go after the strip's own callbacks have run, and the bottom strip is redrawn.
     */
    public final void removeClip(M3u8Video m3u8Video) {
        mHandler.post(new LongMediaRemoveTask(this, 2036, m3u8Video));
        getPreviewViewBottom.rebuildViews(getPreviewViewBottom.getVideos());
    }

    /**
     * Clears the presenter's clips and get times and empties the bottom strip before the bottom
     * bar and timeline markers are refreshed, so those refreshes read the emptied state.
     */
    public void removeAll() {
        downloadPresenter.onRemoveAll();
        downloadPresenter.getGetTimeFromUser().clear();
        getPreviewViewBottom.rebuildViews(new ArrayList<M3u8Video>());
        getImageBig.setVisibility(View.VISIBLE);
        changeBottomState();
        refreshProcessorWithGet();
    }

    @Override
    public TextView getImageBig() {
        return getImageBig;
    }

    @Override
    public void getProcess(long allTime) {
        videoProcessor.setDefaultProcess(allTime);
    }

    /**
     * Marks every clip got on this half court on the timeline, as "time&image".
     */
    @Override
    public void refreshProcessorWithGet() {
        // No markers before the first video list has loaded.
        if (videoData == null) {
            return;
        }
        ArrayList<String> shotTimes = new ArrayList<>();
        // Each get is split on "&": parts[1] must match the shown court, parts[2] is matched
        // against the clips' mp4 URLs for an image, and parts[3] is the time. Example: "a&C1&u&t"
        // with cgCode C1 and a clip whose mp4 URL is u and image is i gives "t&i".
        for (String get : downloadPresenter.getGetTimeFromUser()) {
            String[] parts = get.split("&");
            if (!parts[1].equals(cgCode)) {
                continue;
            }
            String image = "";
            // No break: the last clip with that URL gives the image, and no match leaves it empty.
            for (M3u8Video video : getPreviewViewBottom.getVideos()) {
                if (parts[2].equals(video.getMp4Url())) {
                    image = video.getImage();
                }
            }
            shotTimes.add(parts[3] + "&" + image);
        }
        videoProcessor.addShotMarkers(videoData, angleIndex, shotTimes);
    }

    @Override
    public ReeeIjkplayer getCurrentVideoPlayer() {
        return getVideoPlayer();
    }

    @Override
    public String getGetData() {
        // Both date getters format currentStamp, so they follow whatever setCurrentStamp last
        // stored.
        return DateUtils.format(currentStamp, "yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public long getCurrentStamp() {
        return currentStamp;
    }

    @Override
    public ResponseBody.VideoListBean getmCurrentM3u8Video() {
        return currentM3u8Video;
    }

    @Override
    public String getCurrentDate() {
        return DateUtils.format(currentStamp, "yyyy-MM-dd");
    }

    @Override
    public void changeBottomState() {
        // Example: 3 clips enable Next and show "共计3可编辑视频片段"; 0 clips grey it out, disable it and
        // hide the preview image.
        int count = downloadPresenter.getMainM3u8Count();
        boolean enable = count != 0;
        tvNext.setEnabled(enable);
        tvNext.setBackgroundResource(enable ? R.drawable.download_cropping_backgound : R.drawable.download_cropping_backgound_gray);
        tvBottomInfo.setText(enable ? "共计" + count + "可编辑视频片段" : "无可编辑视频片段");
        getPreviewImage.setVisibility(enable ? View.VISIBLE : View.GONE);
        // Always asks for the get controls to be enabled; changeLittleGetState still keeps them
        // off at the cap.
        changeLittleGetState(true);
    }

    @Override
    public void toDownTS(VideoGetHolder event) {
        downloadPresenter.toDownTS(event);
    }

    @Override
    public void changeDialogState(boolean state) {
        if (state) {
            loadingDialog.showLoading();
        } else {
            loadingDialog.hideLoading();
        }
    }

    @Override
    public void changeLittleGetState(boolean state) {
        // At the 18-clip cap the get controls stay disabled whatever the caller asks for.
        if (downloadPresenter.getMainM3u8Count() >= 18) {
            state = false;
        }
        getImageLittle.setImageResource(state ? R.drawable.promote_video_noitem_get : R.drawable.promote_video_get);
        // getAngle shows the number of clips kept, whatever the state.
        getAngle.setText(downloadPresenter.getMainM3u8Count() + "");
        allScreenGetLayout.setEnabled(state);
        ((StadiumReeeVideoPlayer) getVideoPlayer()).setLanGetImageViewState(state);
    }

    @Override
    public void onVideoSelected(M3u8Video video, int pos) {
        // The long video pauses while the preview player shows the picked clip at pos in the
        // strip's list.
        getVideoPlayer().pause();
        getPlayer.setVisibility(View.VISIBLE);
        getPlayer.setVideoData(pos, getPreviewViewBottom.getVideos());
    }

    @Override
    public void onVideoRemoved(M3u8Video video) {
        removeClip(video);
    }

    /**
     * The clip preview has deleted a clip.
     */
    @Override
    public void onVideoPrepared(M3u8Video video) {
        removeClip(video);
    }

    /**
     * The clip preview has nothing left to show: back to the long video.
     */
    @Override
    public void onPlayRequested() {
        getPlayer.hideVideo();
        getPlayer.setVisibility(View.GONE);
        getVideoPlayer().start();
    }

    /**
     * The landscape player's clip preview has deleted a clip.
     */
    @Override
    public void addM3u8Video(M3u8Video m3u8Video) {
        removeClip(m3u8Video);
    }

    @Override
    public ArrayList<M3u8Video> getM3u8Videos() {
        return getPreviewViewBottom.getVideos();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the progress overlay; with it hidden, MainHandler no longer opens the
        // editor when the last download finishes.
        if (progressState.getVisibility() == View.VISIBLE) {
            progressAnim.stop();
            progressState.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // doResume runs on every resume, unlike the presenters' onResume in onCreate.
        downloadPresenter.doResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending tasks and messages, such as the delayed finish and hide tasks, before the
        // presenters are paused and destroyed; unbinding comes last.
        mHandler.removeCallbacksAndMessages(null);
        videoPresenter.onPause();
        tenSecondPresenter.onPause();
        downloadPresenter.onPause();
        downloadPresenter.onDestroy();
        unbinder.unbind();
    }

    /**
     * Holds the activity weakly, so messages that arrive after it is gone are dropped.
     */
    private static class MainHandler extends WeakHandler<LongMediaPlayerActivity> {
        public MainHandler(LongMediaPlayerActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LongMediaPlayerActivity activity = getOwner();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 2022://一个片段下载完成
                    DownloadPresenter presenter = activity.downloadPresenter;
                    // The finished count is kept in the presenter but increased here, once per
                    // message.
                    presenter.setTsFinishCount(presenter.getTsFinishCount() + 1);
                    // Editing starts by itself once the user waits on the progress screen and the
                    // last clip is done.
                    if (activity.progressState.getVisibility() == View.VISIBLE
                            && presenter.getTsFinishCount() == presenter.getMainM3u8Count()) {
                        activity.startEditing();
                    }
                    break;
                case 2034://下载进度
                    // arg1 is the percent: 45 shows the progress text followed by "45%".
                    activity.tvProgressValues.setText(activity.getResources().getString(R.string.edit_move_progress) + msg.arg1 + "%");
                    break;
            }
        }
    }
}
