/*
 * Clickable span for a user name in a playlist item: a tap opens a web view with an empty string
 * and the stored text, using the playlist adapter's context. The name is drawn without an
 * underline.
 */
package app.ui.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zallenia.reee.adapter.PlayListRcvAdapter;

import app.util.Navigator;

public class UserNameClickSpan extends ClickableSpan {
    public final PlayListRcvAdapter adapter;
    public final String text;

    public UserNameClickSpan(PlayListRcvAdapter adapter, String s) {
        this.adapter = adapter;
        this.text = s;
    }

    @Override
    public void onClick(View widget) {
        Navigator.openWebView(PlayListRcvAdapter.extractContext(adapter), "", text);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Only turns off the underline. Because the base method is not called, the span does not
        // apply the link color, and the text keeps its existing color.
        ds.setUnderlineText(false);
    }
}
