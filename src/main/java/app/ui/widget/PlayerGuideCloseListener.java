/*
 * Click handler that removes the player guide overlay, stores the full-screen preference, and
 * switches playback to the current video through the controller.
 */
package app.ui.widget;

import android.view.View;
import android.widget.RelativeLayout;

import com.zallenia.reee.view.PlayerGuideView;

import app.util.SharedPrefs;

/**
 * 关闭引导层，保存全屏、非全屏标记并切换播放
 */
public class PlayerGuideCloseListener implements View.OnClickListener {
    public final PlayerGuideView guideView;

    public PlayerGuideCloseListener(PlayerGuideView view)
    {
        guideView = view;
    }

    @Override
    public void onClick(View v)
    {
        RelativeLayout videoLayout = (RelativeLayout) PlayerGuideView.getGuideView(guideView).getParent().getParent();
        // 移除引导层
        videoLayout.removeView((View) PlayerGuideView.getGuideView(guideView).getParent());
        // Stores the inverse of the guide's full-screen flag; for example, with full screen
        // chosen, false is stored.
        SharedPrefs.getInstance().putBoolean("key_full_screen_guide",!PlayerGuideView.isFullScreen(guideView));
        // Playback switches only when both a current video and a controller are set.
        if (null != PlayerGuideView.getCurrentVideo(guideView) && null != PlayerGuideView.getPlayerController(guideView))
        {
            PlayerGuideView.getPlayerController(guideView).playChange(PlayerGuideView.getCurrentVideo(guideView));
        }
    }
}
