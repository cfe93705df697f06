/*
 * Receives download callbacks for a DownloadPresenter and turns them into Handler messages on the
 * presenter's mHandler, reading and updating the presenter's counters directly. A finished merge
 * posts message 2022 carrying the local path. Each downloaded segment that matches a type-0 entry
 * in firstM3u8TotalList raises downTSCount and may post message 2034 with a whole-number
 * percentage.
 */
package app.presenter;

import android.os.Message;

import com.zallenia.reee.model.EditM3u8Video;
import com.zallenia.reee.model.M3u8Video;

import app.download.M3u8DownloadManager;
import app.util.TranscodeUploader;

public class DownloadCallbackHandler implements M3u8DownloadManager.M3u8Callback {
    public final DownloadPresenter presenter;

    public DownloadCallbackHandler(DownloadPresenter downloadPresenter) {
        this.presenter = downloadPresenter;
    }

    /**
     * 当ts下载完毕并合成为mp4后返回mp4的存储路径
     */
    @Override
    public void concatTsToMp4Callback(String mp4LocalUri) {
        Message msg = presenter.mHandler.obtainMessage(2022);
        msg.obj = mp4LocalUri;//传递下载完成后的URI(本地保存位置)
        presenter.mHandler.sendMessage(msg);

        TranscodeUploader.logInfo("DownTsPresenter", "======》下载完成！");
    }

    /**
     * 主要的ts下载进度回调，进度以message发送给handler
     */
    @Override
    public void progressCallback(final M3u8Video downUrl) {
        if (presenter.firstM3u8TotalList == null) {
            return;
        }
        String downurl = downUrl.getMp4Url();
        for (EditM3u8Video video : presenter.firstM3u8TotalList) {
            int type = video.getType();
            if (type == 0) {
                if (video.getMp4Path().equals(downurl)) {
                    presenter.downTSCount++;
                    // No progress message is sent once the count reaches allTSCount, and when
                    // allTSCount is 0 this check fails before any division. Example: 3 of 8 gives
                    // 3/8*100 = 37.5, which the cast cuts to 37.
                    if (presenter.downTSCount < presenter.allTSCount) {
                        int progress = (int) (((float) presenter.downTSCount / presenter.allTSCount) * 100);
                        TranscodeUploader.logInfo("DownTsPresenter", "======》主要的ts下载进度是：" + progress + "%");
                        //通多一个变量进行保存，做一些判断，让回调下去的进度，比以前的大
                        if (presenter.beforeProgress <= progress) {

                            Message msg = presenter.mHandler.obtainMessage(2034);
                            msg.arg1 = progress;
                            presenter.mHandler.sendMessage(msg);

                            presenter.beforeProgress = progress;
                        }
                    }
                    // Stops at the first matching entry, so one callback raises the count by at
                    // most one.
                    break;
                }
            }
        }
    }
}
