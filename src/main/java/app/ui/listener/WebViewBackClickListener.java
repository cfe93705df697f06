/*
 * Back-button handler for the web view screen: a click runs the activity's onBackPressed, the same
 * method the system back key calls by default.
 */
package app.ui.listener;

import android.view.View;

import com.zallenia.reee.activity.WebViewActivity;

public class WebViewBackClickListener implements View.OnClickListener {
    private final WebViewActivity activity;

    public WebViewBackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
