/*
 * Handles the font list in a WordVideoFragment: tapping a row applies that font only when its file
 * is already downloaded, while tapping the download control queues a download and registers a
 * progress callback. State is shared with the fragment through pendingFont, fontItems and
 * fontAdapter, and the public fragment field lets FontDownloadCallback reach the fragment's
 * handler.
 */
package app.ui;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.zallenia.reee.model.MusicStatues;

import app.download.DownloadProgress;
import app.download.DownloadService;
import app.download.DownloadThread;
import app.ui.adapter.MusicDownloadAdapter;
import app.media.video.ToastUtil2;

/**
 * OnItemActionListener for font selection in word video fragment.
 */
public class FontSelectListener implements MusicDownloadAdapter.OnItemActionListener {
    public final WordVideoFragment wordVideoFragment;

    public FontSelectListener(WordVideoFragment wordVideoFragment) {
        this.wordVideoFragment = wordVideoFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (TextUtils.isEmpty(wordVideoFragment.textEditView.getTextContent())) {
            return;
        }
        // A font is usable only once its status is Already_Downloaded; its local file path becomes
        // pendingFont and the edit view's typeface, while any other status shows a toast asking to
        // download or wait for the download to finish.
        if (wordVideoFragment.fontItems.get(position).getStatues() ==
                MusicStatues.Already_Downloaded) {
            wordVideoFragment.pendingFont = wordVideoFragment.fontItems.get(position).getLocalPath();
            Log.d(wordVideoFragment.TAG, "字体路径=" + wordVideoFragment.pendingFont);
            if (wordVideoFragment.textEditView != null) {
                wordVideoFragment.textEditView.setTextViewStyle(wordVideoFragment.pendingFont);
                wordVideoFragment.applyTextEffect();
            }
            wordVideoFragment.fontAdapter.setSelectedPosition(position);

        } else {
            ToastUtil2.show(wordVideoFragment.context, "请下载或等待下载完毕");
        }
    }

    @Override
    public void onDownloadClick(View view, int position) {
        String url = wordVideoFragment.fontItems.get(position).getPath();
        // The item's _id fills both id arguments of DownloadProgress; that id returns in each
        // progress message and lets the adapter find the row. The type is set to 2 before the task
        // is queued.
        DownloadProgress downloadProgress = new DownloadProgress(url,
                wordVideoFragment.fontItems.get(position).get_id(),
                wordVideoFragment.fontItems.get(position).get_id());
        downloadProgress.setType(2);
        DownloadService.getInstance().addTask(downloadProgress);
        // The progress callback is registered through a static setter on DownloadThread, not on
        // the task itself.
        DownloadThread.setCallback(new FontDownloadCallback(this));
    }
}
