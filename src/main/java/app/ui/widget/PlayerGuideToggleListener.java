/*
 * Click handler that flips the guide's full-screen flag and swaps the toggle icon to match: the
 * shrink icon when now full screen, the full-screen icon otherwise.
 */
package app.ui.widget;

import android.view.View;

import com.zallenia.reee.R;
import com.zallenia.reee.view.PlayerGuideView;

/**
 * 全屏、非全屏切换
 */
public class PlayerGuideToggleListener implements View.OnClickListener {
    public final PlayerGuideView guideView;

    public PlayerGuideToggleListener(PlayerGuideView view)
    {
        guideView = view;
    }

    @Override
    public void onClick(View v)
    {
        PlayerGuideView.setFullScreen(guideView, !PlayerGuideView.isFullScreen(guideView));
        PlayerGuideView.getToggleIcon(guideView).setImageResource(PlayerGuideView.isFullScreen(guideView) ? R.mipmap.shrink_bt : R.mipmap.fullscreen_bt);
    }
}
