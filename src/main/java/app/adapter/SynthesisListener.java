/*
 * Receives transcoding callbacks for one item of a MoreMultipleAdapter and turns them into
 * progress updates for that item's row. The item is found by comparing the temp path given at
 * construction with each item's synthesized temp path. Progress and completion are posted to the
 * UI thread through the adapter's Activity context as ProgressPayload updates. On completion the
 * output file is renamed from its temp name before the row is marked.
 */
package app.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import app.base.EditConstants;
import app.base.transcode.VideoTranscoder;
import app.media.video.AnalyticsHelper;

public class SynthesisListener implements VideoTranscoder.EditorListener {

    private final MoreMultipleAdapter adapter;
    private String tempPath;
    private final String initialTempPath;

    public SynthesisListener(MoreMultipleAdapter adapter, String tempPath) {
        this.adapter = adapter;
        this.initialTempPath = tempPath;
        this.tempPath = initialTempPath;
    }

    @Override
    public void onStart(String path) {

    }

    @Override
    public void onComplete(String path) {
        Log.i("AE_COMMON", "percent:" + path);

        // Takes the name after the last slash and drops the temp suffix: "/x/clip_temp.mp4"
        // becomes "clip.mp4".
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        String newName = fileName.replace("_temp.mp4", ".mp4");
        AnalyticsHelper.renameFile(path, newName);
        int position = findItemPosition();
        if (position == -1) {
            return;
        }
        ((Activity) adapter.getContext()).runOnUiThread(() -> {
            adapter.getItem(position).setDownState(EditConstants.stateError);
            adapter.notifyItemChanged(position, adapter.new ProgressPayload(100, position));
        });
    }

    /**
     * Has no early exit, so if several items share the temp path, the last one wins; -1 means none
     * match.
     */
    private int findItemPosition() {
        int position = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (tempPath.equals(adapter.getItem(i).getSynthetizeVideoPathTemp()))
                position = i;
        }
        return position;
    }

    @Override
    public void onProgress(float percent) {
        Log.i("AE_COMMON", "percent:" + percent);

        int position = findItemPosition();
        if (position == -1) {
            return;
        }

        // Maps percent onto the upper half of the bar: 0 gives 50, 0.4 gives 70 and 1 gives 100.
        int percentInt = (int) (percent / 2F * 100f + 50f);
        ((Activity) adapter.getContext()).runOnUiThread(() -> adapter.notifyItemChanged(position, adapter.new ProgressPayload(percentInt, position)));

    }

    @Override
    public void onFrame(Bitmap frame, int videoIndex, long currentTimeMicro) {

    }

    @Override
    public void onError(String msg) {
        Log.i("AE_COMMON", "onError:" + msg);
    }


}
