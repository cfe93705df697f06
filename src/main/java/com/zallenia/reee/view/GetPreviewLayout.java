/*
 * Shows one clip from a list of GetVideoModle entries in an overlay, lets the user drag a
 * CutSeekBar to choose a cut range, and exports that range to an .mp4 on a worker thread. Callers
 * set the list, then call setCurrentPosition and selectClip, which rebuilds the GL surface,
 * TimelineEditor and VideoPlayer before reloadCurrentClip loads the clip's play paths on an io
 * scheduler. The flags isDownLoading and previewBusy are shared by onClick and updateButtonAlpha:
 * while either is set, only delete reacts and the buttons are dimmed, and transcoding stops a
 * second export from starting. A live IjkVideoView can be borrowed into playerContainer by
 * setCurrentPlayer and is handed back to its RelativeLayout parent by detachPlayerView. hideLayout
 * records statistics for the selected clip, resets the position and notifies the listener.
 */
package com.zallenia.reee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.VideoEditCore.Time.CMTime;
import com.zallenia.reee.VideoEditCore.WidthHeightRatioGlSurfaceView;
import com.zallenia.reee.VideoEditCore.modle.BuildType;
import com.zallenia.reee.model.GetVideoModle;
import com.zallenia.reee.model.listener.GetPreviewLayoutListener;
import com.zallenia.reee.player.ijkplayer.widget.media.IjkVideoView;
import com.zallenia.reee.statistic.StatProxy;
import com.zallenia.reee.statistic.StatisticModel;
import com.zallenia.reee.statistic.model.SEStadiumVideoGet;

import app.player.VideoPlayer;
import app.base.transcode.VideoTranscoder;
import app.timeline.model.MediaComposition;
import app.timeline.model.MediaSource;
import app.media.video.ToastUtil2;
import app.base.TimelineEditor;
import app.base.EditConstants;
import app.base.AppContextHolder;
import app.util.AnalyticsEvents;
import app.util.TranscodeUploader;
import app.util.ApkUtils;
import app.util.DialogUtil;
import app.util.ViewUtils;
import app.util.DateUtils;
import app.ui.widget.DurationTextUpdater;
import app.ui.widget.ExportCallback;
import app.ui.widget.WatermarkRunnable;
import app.ui.widget.EmptyPreviewListener;
import app.ui.widget.PlayerCallback;
import app.ui.widget.ClipLoadSubscriber;
import app.ui.widget.ClipLoader;
import app.ui.widget.CompositionCallback;
import app.ui.widget.PreviewCoverSubscriber;
import app.ui.widget.CoverFileLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.schedulers.Schedulers;

public class GetPreviewLayout extends FrameLayout implements View.OnClickListener, CutSeekBar.CutSeekBarListener {
    //view
    public View mRootLayout;
    public FrameLayout closeButton;
    public TextView titleText;
    public TextView hintText;
    public LinearLayout bottomBar;
    public FrameLayout deleteButton;
    public FrameLayout playerContainer;
    public CutSeekBar cutSeekBar;
    public TextView indexText;
    public TextView hideView;
    public SquareProgressBar progressBar;
    public WidthHeightRatioGlSurfaceView glSurfaceView;
    /**
     * Static, so every instance shares these three threads; exports and watermark work run here,
     * off the UI thread.
     */
    public static ExecutorService threadPool = Executors.newFixedThreadPool(3);

    public GetVideoModle currentVideo;
    public ArrayList<GetVideoModle> videoModels;
    /**
     * Emptied at the start of every reloadCurrentClip, before the clip's play paths are loaded
     * again.
     */
    public List<MediaSource> clipList=new ArrayList<>();
    public VideoPlayer player;
    public ViewInVisibleListener viewInVisibleListener;
    public GetPreviewLayoutListener previewListener;
    public TimelineEditor project;
    public boolean ready=false;
    /**
     * Set by reloadCurrentClip and cleared only by hideLayout; while true, onClick ignores
     * everything but delete and updateButtonAlpha dims the buttons.
     */
    public boolean previewBusy=false;
    /**
     * -1 means no clip is shown; hideLayout resets it to this value.
     */
    public int currentPosition=-1;
    /**
     * Set just before the transcoder starts and cleared here only in exportClip's catch; while it
     * is true, exportClip returns at once.
     */
    public boolean transcoding=false;
    public Handler handler;
    public boolean isDownLoading=false;
    public SEStadiumVideoGet stadiumVideoGet;
    public String productId;
    /**
     * cutEdited and cutChanged are only reported, through setOtherInfo in hideLayout.
     */
    public boolean cutEdited=false;
    public boolean cutChanged;
    /**
     * Default cut range as fractions of the clip's length; setCurrentPosition copies both values
     * into the clip model.
     */
    public float cutStartPercent=0.33f;
    public float cutEndPercent=0.66f;
    /**
     * The clip chosen through setCurrentPosition, compared by identity with currentVideo on save
     * and delete; hideLayout reports statistics for it.
     */
    public GetVideoModle selectedVideo;
    public Timer timer;
    public MediaComposition editSession;
    /**
     * Remembered by setCurrentPlayer so that detachPlayerView can return the borrowed view to its
     * parent.
     */
    public RelativeLayout playerParent;

    public GetPreviewLayout(Context context) {
            this(context,null);
    }

    public GetPreviewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated with a null root, so addView gives it FrameLayout's default
     * match-parent params; initView must run before bindClickListeners, which reads the fields
     * that initView fills.
     */
    public GetPreviewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRootLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_get_preview,null);
        addView(mRootLayout);//add fragmentLayout as the main child view
        initView();
        bindClickListeners();

        AppContextHolder.init(getContext());
    }

    public void setSeStadiumVideoGet(SEStadiumVideoGet seStadiumVideoGet){
        stadiumVideoGet=seStadiumVideoGet;
    }


    public void setmVideoModles(ArrayList<GetVideoModle> videoModles){
        videoModels=videoModles;
    }

    public void setGetPreviewLayoutListener(GetPreviewLayoutListener getPreviewLayoutListener){
        previewListener=getPreviewLayoutListener;
    }

    /**
     * The alpha is refreshed at once, so the buttons dim or brighten as soon as the flag changes.
     */
    public void setDownLoading(boolean downLoading) {
        isDownLoading = downLoading;
        updateButtonAlpha();
    }

    /**
     * Stores the fractions for later setCurrentPosition calls and also applies them to the bar
     * now.
     */
    public void setCutSeekBarStartPosition(float leftPercent,float rightPercent){
        cutStartPercent=leftPercent;
        cutEndPercent=rightPercent;
        if (cutSeekBar!=null){
            cutSeekBar.applySelection(leftPercent,rightPercent);
        }
    }

    public final void initView() {
        closeButton = (FrameLayout) mRootLayout.findViewById(R.id.close_button);
        titleText = (TextView) mRootLayout.findViewById(R.id.title_text);
        hintText = (TextView) mRootLayout.findViewById(R.id.hint_text);
        bottomBar = (LinearLayout) mRootLayout.findViewById(R.id.bottom_bar);
        deleteButton = (FrameLayout) mRootLayout.findViewById(R.id.preview_delete);
        playerContainer = (FrameLayout) mRootLayout.findViewById(R.id.player_container);
        cutSeekBar = (CutSeekBar) mRootLayout.findViewById(R.id.bar_cut);
        indexText = (TextView) mRootLayout.findViewById(R.id.index);
        hideView=(TextView) mRootLayout.findViewById(R.id.hide_view);
        progressBar=(SquareProgressBar)mRootLayout.findViewById(R.id.right_progress);
        // A Handler created with no arguments binds to the constructing thread's Looper, so work
        // posted by refreshPlayer runs on that thread.
        handler=new Handler();
    }
    public final void bindClickListeners() {
        if (mRootLayout!=null)
            mRootLayout.setOnClickListener(this);
        if (closeButton!=null)
            closeButton.setOnClickListener(this);
        if (titleText!=null)
            titleText.setOnClickListener(this);
        if (hintText!=null)
            hintText.setOnClickListener(this);
        if (deleteButton!=null)
            deleteButton.setOnClickListener(this);
        // Unlike the other views, player_control is bound without a null check.
        mRootLayout.findViewById(R.id.player_control).setOnClickListener(this);
        if (cutSeekBar!=null)
            cutSeekBar.setCutSeekBarListener(this);

    }

    /**
     * Whenever isDownLoading or previewBusy is set, every click other than preview_delete is
     * dropped, including clicks made through performClick.
     */
    @Override
    public void onClick(View v) {
        // while downloading or loading a clip only the delete button reacts
        if ((isDownLoading||previewBusy)&&v.getId()!=R.id.preview_delete)
            return;
        switch (v.getId()){
            case R.id.close_button:
                AnalyticsEvents.onEvent(getContext(),previewListener.isCourtPage()?AnalyticsEvents.courtPackUpButton:AnalyticsEvents.matchPackUpButton);
                hideLayout();//隐藏覆盖层
                break;
            case R.id.hint_text://这时候处理保存
                progressBar.setVisibility(VISIBLE);
                if (player!=null)player.pause();
                cutSeekBar.setSlidingEnabled(false);
                // This stays true once the clip picked through setCurrentPosition has been saved,
                // even after the user switches clips.
                cutEdited=(selectedVideo==currentVideo||cutEdited);
                // Cut times are multiplied by 1000 to give microseconds; for example, a cut of
                // 4000 to 10000 becomes 4,000,000 to 10,000,000 µs, which is 6 s and passes the 3
                // s check in exportClip.
                threadPool.execute(()->{
                    exportClip(currentVideo.getPlayPaths(), false, currentVideo.getCutStartTime() * 1000L, currentVideo.getCutEndTime() * 1000L);
                });
                break;
            case R.id.player_control:
                player.play();
                break;
            case R.id.preview_search:
                // Steps to the previous clip, but only when one exists, that is, when
                // currentPosition is 1 or more.
                if ((currentPosition-1)>-1){
                    selectClip(currentPosition-1);
                    AnalyticsEvents.onEvent(getContext(),previewListener.isCourtPage()?AnalyticsEvents.courtLastFragment:AnalyticsEvents.matchLastFragment);
                }
                break;
            case R.id.preview_leave:
                // Steps to the next clip, but only when currentPosition+1 is still inside
                // videoModels.
                if ((currentPosition+1)<videoModels.size()){
                    selectClip(currentPosition +1);
                    AnalyticsEvents.onEvent(getContext(),previewListener.isCourtPage()?AnalyticsEvents.courtNextFragment:AnalyticsEvents.matchNextFragment);
                }
                break;
            case R.id.preview_delete:
                // Deletion waits for the user to confirm in the dialog; the cancel button has no
                // action.
                DialogUtil.showDialog(getContext(),null, "是否要删除当前片段？","删除",
                        () ->{
                    cancelOrDelete();
                    }
                        ,"取消",null);
                break;
            case R.id.watermark_item:
                ToastUtil2.show(getContext(),"马上就好");
                break;
            case R.id.text_item:
                ToastUtil2.show(getContext(),"马上就好");
                break;
            case R.id.preview_add:
                threadPool.execute(()->{
                    exportClip(currentVideo.getPlayPaths(), false, currentVideo.getCutStartTime() * 1000L, currentVideo.getCutEndTime() * 1000L);
                });
                break;
            case R.id.add_watermark:
                threadPool.execute(new WatermarkRunnable(this));
                break;
            default:

                break;
        }
    }


    /**
     * The borrowed view is removed from its RelativeLayout parent and centred at full size in
     * playerContainer; recreatePlayer clears that container, so detachPlayerView has to run first
     * or the view never goes back.
     */
    public void setCurrentPlayer(IjkVideoView ijkVideoView) {
        playerParent=(RelativeLayout)ijkVideoView.getParent();
        playerParent.removeView(ijkVideoView);
        FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        layoutParams.gravity= Gravity.CENTER;
        playerContainer.addView(ijkVideoView,layoutParams);
    }

    /**
     * Only records the choice and does not display anything: it writes the layout's current cut
     * fractions into the model, marks it as selectedVideo and resets cutChanged. videoModels must
     * be set beforehand, and an out-of-range position throws.
     */
    public void setCurrentPosition(int position){
        currentPosition=position;
        currentVideo=videoModels.get(position);
        this.currentVideo.setCutStartPercent(cutStartPercent);
        this.currentVideo.setCutEndPercent(cutEndPercent);
        selectedVideo=currentVideo;
        cutChanged=false;
    }

    /**
     * Order matters here: the seek bar takes the clip's own fractions, cover frames start loading,
     * a new player is built, and only then does reloadCurrentClip use that player.
     */
    public void selectClip(int position) {
        this.currentPosition=position;
        currentVideo=videoModels.get(position);
        ViewUtils.setText(indexText,String.valueOf(position+1));
        cutSeekBar.applySelection(this.currentVideo.getCutStartPercent(),this.currentVideo.getCutEndPercent());
        loadCoverFrames();
        recreatePlayer();
        reloadCurrentClip();
    }

    /**
     * Cover frames are read only for clips marked as composed; each cover file is mapped by
     * CoverFileLoader on the io scheduler, and the results go to PreviewCoverSubscriber.
     */
    public final void loadCoverFrames() {
        if (!currentVideo.isComposeSucess())
            return;
        Observable.from(currentVideo.getTsCoverFiles())
                .map(new CoverFileLoader(this))
                .subscribeOn(Schedulers.io())
                .subscribe(new PreviewCoverSubscriber(this));
    }

    /**
     * Sets previewBusy and dims the buttons before the asynchronous load. A clip with no play
     * paths, or no player to play it in, closes the whole layout instead.
     */
    public final void reloadCurrentClip() {
        clipList.clear();
        previewBusy=true;
        updateButtonAlpha();
        if (player!=null&&player.isPlaying())player.pause();
        // Loading needs a player, a clip and play paths; if any is missing, the layout is hidden
        // instead.
        if (player!=null&&currentVideo!=null&&currentVideo.getPlayPaths()!=null){
            Observable.from(currentVideo.getPlayPaths())
                    .map(new ClipLoader(this))
                    .subscribeOn(Schedulers.io())
                    .subscribe(new ClipLoadSubscriber(this));

            // The surface is shown at once, while the load is still running on the io scheduler.
            setPlayerViewVisible(true);
            return;
        }
        hideLayout();
    }

    /**
     * Posting to handler lets background callbacks call this; the borrowed view goes back first,
     * and a player is built only if none exists.
     */
    public void refreshPlayer(){
        handler.post(()->{
            detachPlayerView();
            if (player==null){
                recreatePlayer();
            }
            reloadCurrentClip();
        });
    }

    public final void recreatePlayer() {
        if (player!=null){player.pause();player.release();}
        glSurfaceView=new WidthHeightRatioGlSurfaceView(getContext());
        playerContainer.removeAllViews();
        // The new surface goes in at index 0 and replaces every view in the container, including
        // any borrowed IjkVideoView.
        playerContainer.addView(glSurfaceView,0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        try{
            project =new TimelineEditor(getContext(),productId,true,new EmptyPreviewListener(this));
        }catch (Exception e){
            // If TimelineEditor cannot be built, a toast is shown and no new VideoPlayer is
            // constructed.
            Log.e(""," ==================创建了！VideoEffect");
            ToastUtil2.show(getContext(),getContext().getResources().getString(R.string.video_effects_error));
            return;
        }
        player = new VideoPlayer(getContext(),glSurfaceView,new PlayerCallback(this));
    }

    /**
     * Nothing happens unless a view was borrowed through setCurrentPlayer; each IjkVideoView found
     * is paused, removed, and re-added at index 0 of playerParent, centred at full size.
     */
    public final void detachPlayerView(){
        if (playerContainer.getChildCount()>0&&playerParent!=null){
            for (int i = 0; i < playerContainer.getChildCount(); i++) {
                if (playerContainer.getChildAt(i) instanceof IjkVideoView){
                    IjkVideoView player=(IjkVideoView) playerContainer.getChildAt(i);
                    player.pause();
                    playerContainer.removeView(player);
                    LayoutParams layoutParams=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
                    layoutParams.gravity= Gravity.CENTER;
                    playerParent.addView(player,0,layoutParams);
                }
            }
        }
    }

    public GetVideoModle getCurrentVideoModle() {
        return currentVideo;
    }

    /**
     * The get of the current clip finished composing: the clip counts as composed, so its cover
     * frames can be read.
     */
    public void setComposeFinished(boolean composeFinished) {
        if (currentVideo!=null)currentVideo.setComposeSucess(composeFinished);
    }

    /**
     * Hands the borrowed live player back and plays the current (composed) clip.
     */
    public void playCurrent() {
        detachPlayerView();
        selectClip(currentPosition);
    }

    /**
     * A thumbnail of the clip being composed.
     */
    public void setThumbnail(Bitmap bitmap) {
        setCoverBitmap(bitmap);
    }

    /**
     * The get failed: nothing is downloading any more and the layout closes.
     */
    public void onLoadFailed() {
        setDownLoading(false);
        hideLayout();
    }

    public void setViewInVisibleListener(ViewInVisibleListener viewInVisibleListener) {
            this.viewInVisibleListener = viewInVisibleListener;
    }

    public void setCoverBitmap(Bitmap bitmap) {
        if (cutSeekBar!=null)cutSeekBar.addFrame(bitmap);
    }

    public void setPlayerViewVisible(boolean visible){
        if (glSurfaceView!=null)glSurfaceView.setVisibility(visible?View.VISIBLE:View.INVISIBLE);
    }

    public void setSeekBarEnabled(boolean visible){
        if (cutSeekBar!=null){
            cutSeekBar.updateHintVisibility(visible);
        }
    }

    /**
     * Cut times are the seek bar's fractions times the project duration times 1000, rounded: with
     * a duration of 20, a start of 0.2 and an end of 0.5 give 4000 and 10000. The player then
     * seeks to seekLength times the duration. Any failure, for example a null project, is only
     * logged.
     */
    @Override
    public void onProgress(float seekLength) {
            //在这里跟新指示器
        try {
            currentVideo.setCutStartTime(Math.round(cutSeekBar.getStartLength()*project.getProjectDuration()*1000));
            currentVideo.setCutEndTime(Math.round(cutSeekBar.getEndLength()*project.getProjectDuration()*1000));
            refreshCutTime();
            player.seekTo(new CMTime(seekLength*project.getProjectDuration()));
        }catch (Exception e){
            Log.w("AE_COMMON","seekTo()_seekLength="+seekLength+"\t error:"+e.getMessage());
        }

    }

    /**
     * The duration text is updated through hideView.post, so it runs on the UI thread even when
     * onProgress is called elsewhere.
     */
    public final void refreshCutTime(){
        hideView.post(new DurationTextUpdater(this));
    }

    /**
     * Needs project and player to exist already; the built composition is kept in editSession and
     * handed to the player along with a CompositionCallback.
     */
    public final void build(){
            this.editSession=project.buildTimeline(false);
            player.setComposition(editSession,project, new CompositionCallback(this) ,BuildType.BuildType_Default);
    }

    /**
     * The player is stopped and released but the field is not nulled, so later null checks still
     * see it.
     */
    public void releasePlayer(){
        if (cutSeekBar!=null) cutSeekBar.clearViews();
        if (player!=null){
            player.stop();
            player.release();
        }
    }


    /**
     * Playback resumes when the user finishes dragging the cut handles.
     */
    @Override
    public void onCutEnd() {
        AnalyticsEvents.onEvent(getContext(),previewListener.isCourtPage()?AnalyticsEvents.courtAdjustFragment:AnalyticsEvents.matchAdjustFragment);
        if (player!=null){
                player.play();
        }
    }

    //隐藏掉当前的小集锦片段预览层
    public void hideLayout() {
        if (stadiumVideoGet!=null&&selectedVideo!=null){
            // The statistics are the cut length and the distances from the get point to each end;
            // with a start of 4000, an end of 10000 and a get point of 7000, this gives 6000, 3000
            // and 3000.
            long time=selectedVideo.getCutEndTime()-selectedVideo.getCutStartTime();
            stadiumVideoGet.setOtherInfo(cutEdited,cutChanged,time,stadiumVideoGet.getGetPointTime()-selectedVideo.getCutStartTime(),
                    selectedVideo.getCutEndTime()-stadiumVideoGet.getGetPointTime());
            TranscodeUploader.logInfo("zp","left="+(stadiumVideoGet.getGetPointTime()-selectedVideo.getCutStartTime())+"\tright="+(selectedVideo.getCutEndTime()-stadiumVideoGet.getGetPointTime()));
            StatProxy.onRecordEvent(StatisticModel.getSEStadiumVideoGet(stadiumVideoGet));
        }
        currentPosition=-1;
        detachPlayerView();
        setVisibility(View.INVISIBLE);
        hideView.setVisibility(View.INVISIBLE);
        if (previewListener!=null){
            previewListener.getPreviewLayoutGone();
        }
        previewBusy=false;
        // Cleared, so statistics are recorded once for each setSeStadiumVideoGet call.
        stadiumVideoGet=null;
        if (player!=null)player.pause();
    }

    public final void updateButtonAlpha() {
        // The buttons drop to 0.4 alpha while downloading or loading, matching the clicks that
        // onClick ignores.
        final float alpha =  (isDownLoading||previewBusy)?0.4f:1.0f;
        mRootLayout.findViewById(R.id.hint_text).setAlpha(alpha);
        mRootLayout.findViewById(R.id.watermark_layout).setAlpha(alpha);
        mRootLayout.findViewById(R.id.preview_save).setAlpha(alpha);
        mRootLayout.findViewById(R.id.delete_layout).setAlpha(alpha);
        mRootLayout.findViewById(R.id.add_text).setAlpha(alpha);
        mRootLayout.findViewById(R.id.preview_text).setAlpha(alpha);
        mRootLayout.findViewById(R.id.play_text).setAlpha(alpha);
        mRootLayout.findViewById(R.id.close_button).setAlpha(alpha);
    }

    /**
     * While a download runs, the get is cancelled through the listener. Otherwise the clip is
     * deleted, the listener is told, and the layout is closed by clicking close, which onClick
     * ignores while previewBusy is set.
     */
    public final void cancelOrDelete() {
        if (isDownLoading) {
            if (previewListener!=null)previewListener.getPreviewCancelGet();
            hideLayout();
        } else {
            deleteCurrentVideo();
            if (previewListener!=null)previewListener.deleteGetVideoModle(currentVideo);
            closeButton.performClick();
        }
    }

    public final void deleteCurrentVideo() {
        if (currentVideo==null)return;
        // Latches true once the clip picked through setCurrentPosition is deleted; it never resets
        // here.
        cutChanged=cutChanged?cutChanged:(selectedVideo==currentVideo);
        videoModels.remove(currentVideo);
        // Deletes the directory holding the composed video: everything up to and including the
        // last "/", so "/a/b/c.mp4" gives "/a/b/".
        ApkUtils.deleteDir(currentVideo.getComposeVideoPath().substring(0,currentVideo.getComposeVideoPath().lastIndexOf("/")+1));
    }



    /**
     * Runs on a threadPool thread, so every view change is posted through progressBar; on success
     * transcoding stays true, and ExportCallback receives beginTime for timing.
     */
    public final void exportClip(List<String> videoPaths,boolean returnMid,long startUs,long endUs) {
        try {
            if (transcoding)return;
            long duration=endUs-startUs;
            // 3000*1000 µs is three seconds; shorter ranges re-enable sliding, hide the progress
            // bar and show a hint instead of exporting.
            if (duration<3000*1000L) {//三秒以内不转码
                progressBar.post(()->{progressBar.setVisibility(GONE);cutSeekBar.setSlidingEnabled(true);ViewUtils.setText(hintText,"选中时间太短，请裁剪后时长大于3秒！");});
                return;
            }
            transcoding = true;
            String fileName=previewListener.getCurrentHalfCourtNameAndTime();
            String timeStamp=DateUtils.format(System.currentTimeMillis(), "HHmmss");
            // The output is named from the listener's name, an underscore and the HHmmss time, and
            // placed in the DCIM record directory.
            String localLink = EditConstants.dcimRecordDir+ fileName+"_" + timeStamp + ".mp4";
            TranscodeUploader.logError("AE_COMMON","outPutFilePath="+localLink+"\t begin_us="+startUs+"\t end_us="+endUs+"\t draution="+project.getProjectDuration());
            VideoTranscoder videoTranscoder = new VideoTranscoder(getContext());
            videoTranscoder.setInputPaths(videoPaths);
            videoTranscoder.setOutputPath(localLink);
            videoTranscoder.setReturnMid(returnMid);
            videoTranscoder.setStartUs(startUs);
            videoTranscoder.setEndUs(endUs);
            long beginTime=System.currentTimeMillis();
            TranscodeUploader.logInfo("AE_COMMON", "_transcode elapse_time beginTime:" + beginTime);
            videoTranscoder.setListener(new ExportCallback(this,beginTime));
            videoTranscoder.start();
        } catch (Exception e) {
            Log.e("GetPreviewLayout", "DownLoad error:" + e.getMessage());
            transcoding=false;
            cutSeekBar.setSlidingEnabled(true);
            progressBar.post(()->{progressBar.setVisibility(GONE);ViewUtils.setText(hintText,"下载片段");
                ToastUtil2.show(getContext(),"保存到相册失败，请重试！");});
        }
    }

    public void closeIfAttached() {
        // mRootLayout's parent is this layout, so the second getParent checks that this layout is
        // itself attached; the click still goes through onClick and is dropped while busy.
        if (closeButton!=null&&mRootLayout.getParent().getParent()!=null&&getVisibility()==View.VISIBLE){
            closeButton.performClick();
        }
    }



    /**
     * Has no methods; the layout only stores an instance of it through its setter.
     */
    public interface ViewInVisibleListener{

    }

}
