/*
 * Handles the caption font list: a click on a downloaded font applies its local file to the
 * preview text, while a download click queues a font download task. Clicks on fonts that are not
 * yet downloaded only show a toast, and every item click is ignored until the preview has text.
 */
package app.ui.listener;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.download.DownloadProgress;
import app.download.DownloadService;
import app.download.DownloadThread;
import app.ui.adapter.MusicDownloadAdapter;
import app.media.video.ToastUtil2;

import com.zallenia.reee.activity.AddCaptionActivity;
import com.zallenia.reee.model.FontItem;
import com.zallenia.reee.model.MusicStatues;

/**
 * 描述：字幕字体点击监听
 */
public class FontSelectListener implements MusicDownloadAdapter.OnItemActionListener {

    public final AddCaptionActivity activity;

    public FontSelectListener(AddCaptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        //先判断是否已经编辑了文本
        if (TextUtils.isEmpty(AddCaptionActivity.getPreviewLayout(activity).getTextContent())) {
            return;
        }

        //如果已经下载
        if (AddCaptionActivity.getFontItems(activity).get(position).getStatues() == MusicStatues.Already_Downloaded) {

            String path = AddCaptionActivity.getFontItems(activity).get(position).getLocalPath();

            // The path is stored on the activity first, then read back through getFontPath for the
            // log and the preview.
            AddCaptionActivity.setFontPath(activity, path);
            Log.d(AddCaptionActivity.getTag(activity), "字体路径=" + AddCaptionActivity.getFontPath(activity));

            if (AddCaptionActivity.getPreviewLayout(activity) != null) {
                AddCaptionActivity.getPreviewLayout(activity).setTextViewStyle(AddCaptionActivity.getFontPath(activity));
                //刷新字幕标题
                AddCaptionActivity.refreshTitle(activity);
            }
            AddCaptionActivity.getFontAdapter(activity).setSelectedPosition(position);
        } else {
            ToastUtil2.show(activity, "请下载或等待下载完毕");
        }
    }

    @Override
    public void onDownloadClick(View view, int position) {
        String path = AddCaptionActivity.getFontItems(activity).get(position).getPath();

        // The item's _id fills both id arguments of DownloadProgress.
        DownloadProgress downloadProgress = new DownloadProgress(
                path,
                AddCaptionActivity.getFontItems(activity).get(position).get_id(),
                AddCaptionActivity.getFontItems(activity).get(position).get_id()
        );
        downloadProgress.setType(2);//类型为Font
        // The callback is set on the DownloadThread class rather than on this task and wraps this
        // listener; it is installed after the task is queued.
        DownloadService.getInstance().addTask(downloadProgress);
        //设置下载监听，为列表数据更新
        DownloadThread.setCallback(new DownloadProgressCallback(this));
    }
}
