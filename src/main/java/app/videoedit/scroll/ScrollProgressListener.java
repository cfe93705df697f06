/*
 * Adapter callback that keeps the scroll-progress view in step with chunk selection on the
 * timeline. Each selection records the new index and shows or hides the move buttons. It then
 * either refreshes the duration text or hides the speed panel, posts a chunk-menu event, chooses
 * the studio mode and updates the buttons. A set hasTransition flag vetoes exactly one selection
 * and is then cleared, and a click while playing only pauses playback.
 */
package app.videoedit.scroll;

import android.view.View;

import app.media.video.LogUtils;
import app.timeline.model.Chunk;

import com.jaltetra.videoedit.View.CutScrollLayout2.EditorRootAdapter;
import com.jaltetra.videoedit.View.CutScrollLayout2.ReeeScrollProgressView;
import com.jaltetra.videoedit.modle.VideoEditBusEvent;

import de.greenrobot.event.EventBus;

/**
 * 滚动轴列表项选择回调监听类
 */
public class ScrollProgressListener implements EditorRootAdapter.RootAdapterCallback {
    /** 关联的滚动轴进度视图 */
    public ReeeScrollProgressView scrollProgressView;

    /**
     * 构造器
     *
     * @param scrollProgressView 关联的滚动轴进度视图
     */
    public ScrollProgressListener(ReeeScrollProgressView scrollProgressView) {
        this.scrollProgressView = scrollProgressView;
    }

    /**
     * 处理播放点击事件
     */
    @Override
    public void onPlayingClick() {
        scrollProgressView.pausePlayback();
    }

    /**
     * 处理列表项点击事件
     *
     * @param view 被点击的视图
     * @param lastPosition 被点击的位置
     * @param newPosition 新选择的位置（-1 表示取消选择）
     */
    @Override
    public void onItemSelected(View view, int lastPosition, int newPosition) {
        // The change test reads selectedIndex before it is overwritten, so it compares the old
        // selection with the new one. For example, going from 2 to 3 counts as a change, while -1
        // to 3, 2 to -1 and 2 to 2 do not.
        LogUtils.logError("onItemClick", lastPosition + " ...");
        // 检查是否切换了索引
        boolean chunkChanged = (scrollProgressView.selectedIndex != -1) && (newPosition != -1) && (scrollProgressView.selectedIndex != newPosition);

        // 更新选择的索引
        scrollProgressView.selectedIndex = newPosition;

        // 显示移动按钮（根据是否有选择决定是否显示）
        scrollProgressView.btnLeft.setVisibility(newPosition != -1 ? View.VISIBLE : View.INVISIBLE);
        // Both buttons follow the same rule: a position of -1 hides them as INVISIBLE, which keeps
        // their layout space.
        scrollProgressView.btnRight.setVisibility(newPosition != -1 ? View.VISIBLE : View.INVISIBLE);

        // 更新时长文本或隐藏速度面板
        if (newPosition != -1) {
            // 更新显示
            scrollProgressView.updateDurationText();
        } else {
            // 取消选择后，将速度页面隐藏
            scrollProgressView.speedPanel.setVisibility(View.INVISIBLE);
        }

        // 取消选择后，更新调色区显示
        if (newPosition == -1) {
            // 取消项在调色区的聚焦
            scrollProgressView.adapter.setFocusedIndex(-1);
        }

        // 通知更新编辑菜单
        EventBus.getDefault().post(VideoEditBusEvent.getOpenChunkMenu(lastPosition, newPosition != -1));

        // 未切换索引且处于模式 2 时，切换回默认模式
        if (!chunkChanged && (scrollProgressView.studioMode == 2)) {
            // 切换至主编辑模式（默认）
            scrollProgressView.setStudioMode(0);
        }
        // 模式 2 和 12 以外，根据是否有选择切换编辑模式
        if ((scrollProgressView.studioMode != 2) && (scrollProgressView.studioMode != 12)) {
            // 有选择时切换至模式 1，否则设为默认模式
            scrollProgressView.setStudioMode((newPosition != -1) ? 1 : 0);
        }

        // 更新移动按钮状态
        scrollProgressView.updateButtons(lastPosition);

        // 切换索引且处于模式 2 时，检查新选择的块
        if (chunkChanged && (scrollProgressView.studioMode == 2)) {
            // 获取块
            Chunk chunk = scrollProgressView.project.getChunk(newPosition);
            // An unchanged selection in mode 2 was already sent to setStudioMode(0) above, so this
            // branch targets a change between two real chunks. chunkChanged guarantees newPosition
            // is not -1, so getChunk receives a real index. A non-editable chunk drops the view to
            // mode 1.
            if (!chunk.isEditable()) {
                // 切换至模式 1
                scrollProgressView.setStudioMode(1);
                return;
            }
            chunk.getChunkId();
        }
    }

    /**
     * 处理列表项按下事件
     *
     * @param view 被点击的视图
     * @param position 被按下的位置
     */
    @Override
    public void onItemPressed(View view, int position) {
        // 不处理按下事件
    }

    /**
     * 检查当前位置是否允许选择
     *
     * @return 如果允许选择则返回true，否则返回false
     */
    @Override
    public boolean isSelectionAllowed() {
        // 如果有转场标记，则不允许选择
        if (scrollProgressView.hasTransition) {
            // 重置标记
            scrollProgressView.hasTransition = false;
            // 返回不允许选择
            return false;
        }

        // 否则允许选择
        return true;
    }
}
