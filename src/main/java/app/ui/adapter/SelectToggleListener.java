/*
 * Click handler that toggles the adapter's single selected position. Tapping the selected row
 * clears the selection, and tapping another row moves it there. The affected rows are refreshed
 * with the select payload, and the new position, or -1, is sent to the adapter's handler in arg1.
 */
package app.ui.adapter;

import android.os.Message;
import android.view.View;

import com.zallenia.reee.model.EditM3u8Video;

public class SelectToggleListener implements View.OnClickListener {
    public final VideoListAdapter2 adapter;

    public SelectToggleListener(VideoListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() == null) return;
        int position = (int) v.getTag();
        // A row whose video is found with a state other than 2 can't be selected; a row with no
        // matching video can.
        EditM3u8Video video = adapter.findVideoByImage(adapter.mDatas.get(position));
        if (video != null && video.getDownLoadStart() != 2) {
            return;
        }
        // For example, with row 3 selected, a tap on row 5 sets 5, notifies rows 5 and 3, and
        // sends arg1 = 5; a second tap on 5 sets -1 and notifies only row 5.
        int oldIndex = adapter.selectedPosition;
        if (oldIndex == position) {
            adapter.selectedPosition = -1;
        } else {
            adapter.selectedPosition = position;
        }
        // The new row is notified only when something is still selected, and the old row only if
        // one existed, so -1 is never passed to notifyItemChanged.
        if (adapter.selectedPosition != -1) {
            adapter.notifyItemChanged(adapter.selectedPosition, adapter.selectPayload);
        }
        if (oldIndex != -1) {
            adapter.notifyItemChanged(oldIndex, adapter.selectPayload);
        }

        Message message = adapter.mHandler.obtainMessage(2018);
        message.arg1 = adapter.selectedPosition;
        adapter.mHandler.sendMessage(message);
    }
}
