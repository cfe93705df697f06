/*
 * A clickable span for the agreement phrase. On tap it reads agreementUrl from the activity at
 * that moment and opens the page through Navigator.
 */
package app.ui.listener;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zallenia.reee.activity.UserAgreement;

import app.util.Navigator;

/**
 * Tapping the user agreement phrase opens its page for reading only; the phrase keeps the colour set on it
 * and gets no underline.
 */
public class UserAgreementSpan extends ClickableSpan {
    public final UserAgreement activity;

    public UserAgreementSpan(UserAgreement activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Navigator.openWebViewCheckOnly(activity, "", activity.agreementUrl, true);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so the default link colour is never applied; only the underline is
        // turned off.
        ds.setUnderlineText(false);
    }
}
