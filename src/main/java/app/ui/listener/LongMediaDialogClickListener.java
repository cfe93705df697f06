/*
 * Confirms a removal dialog in LongMediaPlayerCompetitionActivity. With type 2037 it calls
 * removeAll on the activity; with any other type it removes only the given M3u8Video.
 */
package app.ui.listener;

import android.content.DialogInterface;

import com.zallenia.reee.activity.LongMediaPlayerCompetitionActivity;
import com.zallenia.reee.model.M3u8Video;

public class LongMediaDialogClickListener implements DialogInterface.OnClickListener {
    public final LongMediaPlayerCompetitionActivity activity;
    public final int type;
    public final M3u8Video item;

    public LongMediaDialogClickListener(LongMediaPlayerCompetitionActivity activity, int type, M3u8Video item) {
        this.activity = activity;
        this.type = type;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // item is never read on the 2037 path, so it may be null there. The which button index is
        // not checked at all.
        if (type == 2037) {
            activity.removeAll();
        } else {
            LongMediaPlayerCompetitionActivity.callRemoveM3u8(activity, item);
        }
    }
}
