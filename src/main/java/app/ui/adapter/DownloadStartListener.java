/*
 * Click handler that starts a download for the video tied to the clicked view's tag. It looks the
 * video up through the adapter and builds a fresh M3u8Video from its ts URL list, key and mp4
 * path. That video is then passed to the adapter's download manager.
 */
package app.ui.adapter;

import android.view.View;

import com.zallenia.reee.model.EditM3u8Video;
import com.zallenia.reee.model.M3u8Video;

public class DownloadStartListener implements View.OnClickListener {
    public final VideoListAdapter2 adapter;

    public DownloadStartListener(VideoListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // A view with no tag, or an adapter with no download manager, gets no response to the
        // click.
        if (v.getTag() == null || adapter.mDownloadManager == null) return;
        String videoPath = (String) v.getTag();
        EditM3u8Video video = adapter.findVideoByImage(videoPath);
        // A video that isn't found, or whose state is 2, is left alone; any other state starts the
        // download.
        if (video != null && video.getDownLoadStart() != 2) {
            M3u8Video newVideo = new M3u8Video();
            newVideo.setTotalTsUrl(video.getTotalTsUrl());
            newVideo.setM3u8Key(video.getM3u8Key());
            newVideo.setMp4Url(video.getMp4Path());
            adapter.mDownloadManager.download(newVideo);
            // Hiding the clicked view blocks a second tap on it. The state then becomes 1, and the
            // adapter's progress for that mp4 path is set to 1.
            v.setVisibility(View.GONE);
            video.setDownLoadStart(1);
            adapter.updateProgress(video.getMp4Path(), 1);
        }
    }
}
