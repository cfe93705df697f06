/*
 * Enter-button handler for the guide screen. It marks the guide as done, opens the account screen
 * with a null argument and finishes the guide activity.
 */
package app.ui.listener;

import android.view.View;

import com.zallenia.reee.activity.SplashActivity;

import app.util.Navigator;

public class SplashEnterClickListener implements View.OnClickListener {
  public final SplashActivity activity;

  public SplashEnterClickListener(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    SplashActivity.setGuideDone(activity, true);
    Navigator.openAccount(activity, null);
    activity.finish();
  }
}
