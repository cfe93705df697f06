package app.presenter;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.zallenia.reee.application.MyApplication;
import com.zallenia.reee.model.EditM3u8Video;
import com.zallenia.reee.model.M3u8Video;
import com.zallenia.reee.model.VideoGetData;
import com.zallenia.reee.model.network.ResponseBody;
import com.zallenia.reee.mvp.presenter.Presenter;
import com.zallenia.reee.statistic.StatProxy;
import com.zallenia.reee.view.longVideoProcessBar.GetPreviewView;
import com.umeng.analytics.MobclickAgent;

import app.download.M3u8DownloadManager;
import app.event.PlaceholderEvent;
import app.event.VideoGetHolder;
import app.presenter.view.PlaybackView;
import app.util.AppConfig;
import app.util.DateUtils;
import app.util.TranscodeUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class DownloadPresenter extends Presenter<PlaybackView> {

    //m3u8 url的列表
    public ArrayList<EditM3u8Video> firstM3u8TotalList;
    //  从回放服务器获取的m3u8条数
    public int mainM3u8Count = 0;
    // 已完成的m3u8个数
    public int tsFinishCount;
    //用户获取状态需要的相关接口数据
    public String vgId;
    public String vId;

    public ArrayList<String> extraInfo;
    public String stadiumId;   //Stadium、HalfCourt的ID，作为统计的额外数据
    public String halfCourtId;

    //半场名称
    public String halfCourtName;

    // 开始标记的时间
    public long getTenCurrentTime;
    public long getTenEndTime;

    /**
     * Whole-number percentage of downloaded segments, recomputed by removeM3u8 and reset to 0 by
     * onRemoveAll.
     */
    public int beforeProgress;
    //  下载标记集锦的时候需要时间传值
    public ArrayList<String> getTimeFromUser = new ArrayList<>();

    public Handler mHandler;

    public GetPreviewView getPreviewViewBottom;

    //下载处理数据
    public M3u8DownloadManager mDownloadManager;
    //下载所有文件的个数
    public int allTSCount;

    // 已下载的文件个数
    public int downTSCount;

    /**
     * Created once and then reused, so every registration on the manager passes the same handler
     * object.
     */
    public M3u8DownloadManager.M3u8Callback mDownCallBackInterface;

    public DownloadPresenter(PlaybackView view, ArrayList<String> extraInfo, Handler handler, GetPreviewView
            getPreviewViewBottom, String stadiumId, String halfCourtId) {
        super(view);
        this.mHandler = handler;
        this.extraInfo = extraInfo;
        this.stadiumId = stadiumId;
        this.halfCourtId = halfCourtId;
        this.getPreviewViewBottom = getPreviewViewBottom;
        initDownLoadManager();
    }


    private void initDownLoadManager() {
        if (mDownCallBackInterface == null) {
            mDownCallBackInterface = new DownloadCallbackHandler(this);
        }
        // getInstance returns a shared manager, so this registration is made on the same object
        // every other caller of getInstance uses.
        mDownloadManager = M3u8DownloadManager.getInstance();
        mDownloadManager.setCallback(mDownCallBackInterface);

    }

    /**
     * 进球集锦的集锦
     */
    public void addGoalVideoItem(ResponseBody.VideoListBean.GoalSliceVideoListBean goalSliceVideoListBean, String cgCode) {
        initArray();
        M3u8Video m3u8Video = new M3u8Video();
        m3u8Video.setState(1);

        String url = goalSliceVideoListBean.getUrl();
        // The substring keeps the leading slash, so a url ending in a/b/clip.mp4 gives /clip.mp4,
        // appended directly to downloadDir.
        String mp4Name = url.substring(url.lastIndexOf("/"));
        String mp4Path = AppConfig.downloadDir + mp4Name;

        // The url serves as both key and download source, while setMp4Url holds the local path
        // that removeM3u8 later matches entries against.
        m3u8Video.setM3u8Key(url);
        m3u8Video.setMp4Url(mp4Path);
        m3u8Video.setImage(goalSliceVideoListBean.getImage());
        m3u8Video.setMp4DownloadUrl(goalSliceVideoListBean.getUrl());
        m3u8Video.setMp4File(true);
        view.getCurrentDate();

        firstM3u8TotalList.add(new EditM3u8Video(mp4Path, url,
                view.getGetData(), "stadium", cgCode, vgId, vId, m3u8Video.getCameraCode(),
                "", goalSliceVideoListBean.getImage(),
                "进球集锦", m3u8Video.getTotalTsUrl(),
                0));

        m3u8Video.setGetDate(view.getCurrentDate());
        m3u8Video.setGetTime(DateUtils.formatSliceTime(goalSliceVideoListBean.getStartTime()) + " - " + DateUtils.formatSliceTime(goalSliceVideoListBean.getEndTime()));
        m3u8Video.setGetDate(view.getCurrentDate());
        m3u8Video.setHalfCourtName(halfCourtName);
        m3u8Video.setAddTime(System.currentTimeMillis());

        mDownloadManager.download(m3u8Video);

        getPreviewViewBottom.addVideo(m3u8Video);
        allTSCount += 1;
        mainM3u8Count++;
        // Once 18 entries are queued the large image is hidden; removeM3u8 shows it again.
        if (mainM3u8Count >= 18) {
            view.getImageBig().setVisibility(View.GONE);
        }
        view.changeBottomState();
    }

    private void initArray() {
        if (firstM3u8TotalList == null) {
            firstM3u8TotalList = new ArrayList<>();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initDownLoadManager();
    }

    public void doResume() {
        if (mDownloadManager != null) {
            mDownloadManager.setCallback(mDownCallBackInterface);
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(PlaceholderEvent event) {

    }

    @Override
    public void tokenHasBeenRefreshed() {
    }


    /**
     * Stops the manager's thread but leaves the lists and counters as they are.
     */
    public void onDestroy() {
        if (mDownloadManager != null) {
            mDownloadManager.releaseThread();
        }
    }

    public void setGetTenCurrentTime(long getTenCurrentTime) {
        this.getTenCurrentTime = getTenCurrentTime;
    }

    public void setGetTenEndTime(long getTenEndTime) {
        this.getTenEndTime = getTenEndTime;
    }

    public ArrayList<String> getGetTimeFromUser() {
        return getTimeFromUser;
    }

    public int getMainM3u8Count() {
        return this.mainM3u8Count;
    }

    /**
     * Matches the entry by its local mp4 path in both firstM3u8TotalList and getTimeFromUser,
     * adjusts the counters, then cancels the download and refreshes the view.
     */
    public void removeM3u8(M3u8Video m3u8Video) {
        String path = m3u8Video.getMp4Url();
        // Shown on any removal, since the hide at 18 entries is only checked when adding.
        view.getImageBig().setVisibility(View.VISIBLE);
        // 删除选中的这条获取、集锦
        for (EditM3u8Video editM3u8Video : firstM3u8TotalList) {
            if (editM3u8Video.getMp4Path().equals(path)) {
                // The break right after the removal stops the for-each before its iterator
                // advances over the changed list.
                firstM3u8TotalList.remove(editM3u8Video);
                break;
            }
        }
        for (int i = 0; i < getTimeFromUser.size(); i++) {
            String str = getTimeFromUser.get(i);
            String currentVideoPath = str.split("&")[2];
            if (currentVideoPath.equals(path)) {
                getTimeFromUser.remove(str);
                break;
            }
        }

        if (m3u8Video.getTotalTsUrl() != null) {
            allTSCount -= m3u8Video.getTotalTsUrl().size();
            downTSCount -= m3u8Video.getTotalTsUrl().size();
        }
        // Only a clip that was or will be reported done (2022) counts in tsFinishCount; a clip
        // still queued is cancelled below and never reported.
        if (m3u8Video.getState() == 2027 || m3u8Video == mDownloadManager.mThread.currentVideo) {
            tsFinishCount--;
        }
        mainM3u8Count--;
        // Example: 30 of 60 segments downloaded gives 50. With allTSCount at 0 the float division
        // is NaN or infinite, and the int cast turns NaN into 0.
        beforeProgress = (int) (((float) downTSCount / (float) allTSCount) * 100);

        // The currentVideo check above reads the manager's state before this cancel runs.
        mDownloadManager.cancel(m3u8Video);
        view.changeBottomState();
        // When the last entry is gone, playback resumes if a player exists.
        if (mainM3u8Count == 0 && view.getCurrentVideoPlayer() != null) {
            view.getCurrentVideoPlayer().start();
        }
        view.refreshProcessorWithGet();
    }

    /**
     * 下载所选机位的m3u8视频，并登记其他机位的视频
     */
    public void toDownTS(VideoGetHolder event) {
        if (event.data != null) {
            initArray();
            List<M3u8Video> mainList = event.data.getVideos();
            String cgCode = event.data.getCgCode();
            String currentDate = view.getCurrentDate();
            String currentTime = view.getGetData();
            M3u8Video role = null;
            String uuid = "";
            for (M3u8Video m3u8Video : mainList) {
                if (m3u8Video.getCameraCode().equals(event.data.getGetCameraCode())) {
                    m3u8Video.setState(1);
                    m3u8Video.setTotalTsUrl(m3u8Video.findTsLinkList(m3u8Video.getM3u8Content()));
                    // The dash-free UUID has 32 hex characters and is shared by the downloaded
                    // file's name and every other camera entry of this group.
                    uuid = UUID.randomUUID().toString();
                    uuid = uuid.replaceAll("-", "");

                    String mp4Path = AppConfig.downloadDir + File.separator + uuid + "_" + m3u8Video.getDisplayName() + ".mp4";
                    m3u8Video.setMp4Url(mp4Path);

                    firstM3u8TotalList.add(new EditM3u8Video(mp4Path, uuid,
                            currentTime, "stadium", cgCode, vgId, vId, m3u8Video.getCameraCode(),
                            cgCode, m3u8Video.getImage(),
                            m3u8Video.getDisplayName(), m3u8Video.getTotalTsUrl(),
                            0));
                    m3u8Video.setGetDate(currentDate);

                    String startTime = "";
                    String endTime = "";
                    // If formatting fails the times stay empty, so the time text reads just " - ".
                    try {
                        startTime = DateUtils.formatSliceTime(event.data.getSliceStartTime());
                        endTime = DateUtils.formatSliceTime(event.data.getSliceEndTime());
                    } catch (Exception e) {
                        TranscodeUploader.logInfo("DownTsPresenter", e.getMessage());
                    }


                    m3u8Video.setGetTime(startTime + " - " + endTime);
                    m3u8Video.setGetDate(currentDate);
                    m3u8Video.setHalfCourtName(halfCourtName);
                    // The thumbnail comes from the second segment link, or from the first when
                    // the playlist yields only one.
                    m3u8Video.setImage(m3u8Video.getTotalTsUrl().get(Math.min(1, m3u8Video.getTotalTsUrl().size() - 1)) + "?vframe/jpg/offset/0.2/w/200/h/112");
                    mDownloadManager.download(m3u8Video);
                    // allTSCount grows by the segment count, the same amount removeM3u8 later
                    // subtracts.
                    allTSCount += m3u8Video.getTotalTsUrl().size();

                    mainM3u8Count++;
                    getPreviewViewBottom.addVideo(m3u8Video);
                    role = m3u8Video;
                    String getTenTime = "";
                    try {
                        // A formatting failure leaves getTenTime empty, which skips the marker
                        // record below.
                        getTenTime = DateUtils.format(getTenCurrentTime, "yyyy-MM-dd HH:mm:ss.SSS");
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    if (!getTenTime.equals("")) {
                        long realStamp = view.getCurrentStamp();
                        // removeM3u8 splits this on & and compares field 2 with the clip's path to
                        // drop the marker.
                        getTimeFromUser.add(String.format("%s&%s&%s&%s", view.getmCurrentM3u8Video().getCaCode(), cgCode, mp4Path, getTenTime));
                        view.refreshProcessorWithGet();
                        view.getProcess(realStamp);
                    }
                    // Ending the search here means at most one video per group is downloaded and
                    // becomes role.
                    break;
                }
            }
            for (int i = 0; i < mainList.size(); i++) {
                M3u8Video temp = mainList.get(i);

                // Skipping role's camera keeps the downloaded video out of this loop; the others
                // are stored with state 0, last argument 1 and role's camera code rather than
                // their own.
                if (role != null && !role.getCameraCode().equals(temp.getCameraCode())) {
                    // 获取集锦的文件状态为0
                    temp.setState(0);
                    temp.setTotalTsUrl(temp.findTsLinkList(temp.getM3u8Content()));
                    String mp4Path = AppConfig.downloadDir + uuid + "_" + temp.getDisplayName() + ".mp4";
                    temp.setMp4Url(mp4Path);
                    firstM3u8TotalList.add(new EditM3u8Video(mp4Path, uuid,
                            currentTime, "stadium", cgCode, vgId, vId, role.getCameraCode(),
                            cgCode, temp.getImage(),
                            temp.getDisplayName(), temp.getTotalTsUrl(),
                            1));
                }
            }
            // Checked once after the whole group, with the same threshold as addGoalVideoItem.
            if (mainM3u8Count >= 18) {
                view.getImageBig().setVisibility(View.GONE);
            }
            // 友盟统计
            Map<String, String> map = new HashMap<>();
            map.put("视频类型", "球场录播");
            MobclickAgent.onEvent(MyApplication.getAppContext(), "getCount", map);
            // 结束获取选项操作记录
            extraInfo.clear();
            extraInfo.add("get");
            extraInfo.add(vgId);
            extraInfo.add(vId);
            extraInfo.add(stadiumId);
            extraInfo.add(halfCourtId);
            extraInfo.add(event.data.getSliceStartTime());
            extraInfo.add("false");
            extraInfo.add(view.getmCurrentM3u8Video().getCaCode());
            // start time 至少0秒，防止标记时间小于10秒时，出现start time为负数的情况
            long startTime = getTenEndTime - 10 * 1000;
            if (startTime <= 0) {
                startTime = 0;
            }
            extraInfo.add(DateUtils.formatStamp(startTime));
            extraInfo.add(DateUtils.formatStamp(getTenEndTime));
            StatProxy.onRecordEvent(extraInfo);

        }
    }

    /**
     * Resets every counter to zero, empties firstM3u8TotalList and stops the manager's thread.
     */
    public void onRemoveAll() {
        firstM3u8TotalList.clear();
        allTSCount = 0;
        downTSCount = 0;
        tsFinishCount = 0;
        mainM3u8Count = 0;
        beforeProgress = 0;
        mDownloadManager.releaseThread();
    }

    public ArrayList<EditM3u8Video> getFirstM3u8TotalList() {
        return firstM3u8TotalList;
    }

    public void setHalfCourtName(String halfCourtName) {
        this.halfCourtName = halfCourtName;
    }

    public void setvId(String vId) {
        this.vId = vId;
    }

    public void setVgId(String vgId) {
        this.vgId = vgId;
    }

    public int getTsFinishCount() {
        return tsFinishCount;
    }

    /**
     * Logs each new value so changes to the finished count can be traced.
     */
    public void setTsFinishCount(int tsFinishCount) {
        this.tsFinishCount = tsFinishCount;
        TranscodeUploader.logInfo("DownTsPresenter", "setTsFinishCount()\ttsFinishCount=" + tsFinishCount);
    }

    public void setBeforeProgress(int beforeProgress) {
        this.beforeProgress = beforeProgress;
    }

}
