/*
 * On click, opens the notice's link in an in-app web view. A notice whose link is null does
 * nothing.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.zallenia.reee.model.Notice;

import app.util.Navigator;

public class NoticeClickListener implements View.OnClickListener {

    private final Notice notice;
    private final NoticeAdapter adapter;

    public NoticeClickListener(NoticeAdapter adapter, Notice notice) {
        this.adapter = adapter;
        this.notice = notice;
    }

    @Override
    public void onClick(View v) {
        String link = notice.getParameter().getLink();
        if (link != null) {
            // The adapter's context is cast to Activity, so the adapter must have been built with
            // one. The title argument is an empty string.
            Navigator.openWebViewInActivity((Activity) adapter.context, "", link);
        }
    }
}
