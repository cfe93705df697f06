/*
 * On a tap, first tells the fragment's play-state listener that playback stopped. It then checks
 * the download status of the tapped track's URL, where -3 counts as finished. A finished track
 * becomes the adapter's current row and plays from its local path once the previous player is
 * released. Any other status releases the player, clears the current row and starts downloading
 * that row.
 */
package app.fragment;

import android.view.View;

import com.jaltetra.videoedit.modle.ReeeMusicBean;

import app.base2.BaseRecyclerAdapter;
import app.util.DownloadHelper;

//播放本地音乐或者下载
public class MusicClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    private final MusicFragment fragment;

    public MusicClickListener(MusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final int position, View view, Object data) {
        if (fragment.getSelectListener() != null) {
            fragment.getSelectListener().onPlayStateChanged(false);
        }
        ReeeMusicBean bean = fragment.getAdapter().getItem(position);
        int status = DownloadHelper.getInstance().getDownloadStatus(bean.getUrl());
        if (status == -3) {//完成直接播放
            fragment.getAdapter().setCurrentPosition(position);
            //本地播放
            String path = DownloadHelper.getInstance().getLocalPath(bean.getUrl());
            //先停止播放当前的播放
            fragment.getAdapter().release();
            fragment.getAdapter().play(path);
        } else {
            fragment.getAdapter().release();
            // -1 means no current row, so MusicFragment.getPlayableName and getPlayablePath return
            // null until a downloaded track is tapped.
            fragment.getAdapter().setCurrentPosition(-1);
            fragment.getAdapter().startDownload(position);
        }
    }
}
