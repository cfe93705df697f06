/*
 * Decides how the web view screen handles link navigation. In edit mode every navigation is
 * blocked. http and https links are loaded into the same web view. Any other scheme goes to the
 * system as an ACTION_VIEW intent and is never loaded here.
 */
package app.ui.listener;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zallenia.reee.activity.WebViewActivity;

import app.util.TranscodeUploader;

public class WebViewUrlClient extends WebViewClient {
    private final WebViewActivity activity;

    public WebViewUrlClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (WebViewActivity.isEditMode(activity)) {
            return true;
        }
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            try {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    // A scheme with no app to handle it throws here; the error is only logged and
                    // the web view still does not load the link.
                    TranscodeUploader.logError(WebViewActivity.class.getSimpleName(), e.getMessage());
                }
                return true;
            } finally {
                return true;
            }
        } else {
            view.loadUrl(url);
            return false;
        }
    }
}
