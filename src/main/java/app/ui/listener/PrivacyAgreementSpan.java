/*
 * A clickable span for the agreement screen's text. The privacy URL is read from the activity at
 * tap time, so a URL set after the span was attached is still the one opened.
 */
package app.ui.listener;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zallenia.reee.activity.UserAgreement;

import app.util.Navigator;

/**
 * Tapping the privacy policy phrase opens its page for reading only; the phrase keeps the colour set on it
 * and gets no underline.
 */
public class PrivacyAgreementSpan extends ClickableSpan {
    public final UserAgreement activity;

    public PrivacyAgreementSpan(UserAgreement activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Navigator.openWebViewCheckOnly(activity, "", activity.privacyPolicyUrl, true);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so the default link colour is never applied; only the underline is
        // turned off.
        ds.setUnderlineText(false);
    }
}
