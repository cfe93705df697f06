/*
 * Handles the circle-status response on the UI thread. It dismisses the dialog, then opens either
 * the home-court screen or the main screen with the saved extras, and finishes the host activity.
 * A request error also leads to the main screen.
 */
package app.util;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zallenia.reee.activity.dorroLix.FindHomeCourtActivity;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.network.DorroLixResponse;
import com.zallenia.reee.model.network.DorroLixResponseBody;

public final class CircleCheckSubscriber extends rx.Subscriber<DorroLixResponse> {
    public final BaseActivity hostActivity;
    public final Bundle extras;

    public CircleCheckSubscriber(BaseActivity act, Bundle extras) {
        hostActivity = act;
        this.extras = extras;
    }

    @Override
    public void onNext(final DorroLixResponse response) {
        hostActivity.runOnUiThread(() -> {
            try{
                hostActivity.dismissDialog();
            }catch (Exception e){
                Log.w("toMainNew", "Show ShowDialog Error!" + e.getMessage());
            }
            DorroLixResponseBody body;
            // Only code 0 with a non-null body whose hasCircle is 0 opens the home-court screen. A
            // nonzero code, a null body or any other hasCircle value opens main with the extras.
            if (response.code == 0 && (body = response.body) != null && body.hasCircle == 0) {
                hostActivity.startActivity(new Intent(hostActivity, FindHomeCourtActivity.class));
            } else {
                Navigator.openMain(hostActivity, extras);
            }
            // Runs after either branch, so the host activity is closed whichever screen was
            // opened.
            hostActivity.finish();
        });
    }

    @Override
    public void onError(Throwable e) {
        Log.e("AccountActivity", "ModifyVideoStatus Error!", e);
        // Same end as a non-matching response: the dialog is closed, main opens and the host
        // finishes.
        hostActivity.runOnUiThread(() -> {
            try {
                hostActivity.dismissDialog();
            }catch (Exception ex){
                Log.w("toMainNew", "Show ShowDialog Error!" + ex.getMessage());
            }
            Navigator.openMain(hostActivity, extras);
            hostActivity.finish();
        });
    }

    @Override
    public void onCompleted() {

    }
}
