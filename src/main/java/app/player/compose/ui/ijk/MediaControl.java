package app.player.compose.ui.ijk;

import android.view.View;
import android.widget.MediaController;

/**
 * 播放控制器接口
 */
public interface MediaControl {

    /**
     * 设置播放器
     * @param player
     */
    void setMediaPlayer(MediaController.MediaPlayerControl player);

    /**
     * 设置锚点View
     * @param view
     */
    void setAnchorView(View view);

    /**
     * 设置此控制器是否可用
     *
     * @param enabled
     */
    void setEnabled(boolean enabled);

    /**
     * 显示此控制器
     */
    void show();

    /**
     * 显示此控制器
     * @param timeout
     */
    void show(int timeout);

    /**
     * 隐藏此控制器
     */
    void hide();

    /**
     * 是否展示
     * @return
     */
    boolean isShowing();
}
