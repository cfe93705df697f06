/*
 * Handles the left (0) or right (1) trim handle of the selected chunk. A long press saves the
 * current time and item scale, zooms the chunk to scale 5, rebuilds its width and images, scrolls
 * for the right handle and resizes the cover cursor. Moves pass a signed distance to
 * setChunkScale. Release commits the duration (left) or scrolls to the end (right), restores the
 * saved scale and time if a long press ran, posts the move-up event and reloads.
 */
package app.videoedit.scroll;

import android.util.Log;
import android.view.View;

import com.jaltetra.videoedit.View.CutScrollLayout2.ReeeScrollProgressView;
import com.jaltetra.videoedit.View.CutScrollLayout2.TailorMoveButton;
import com.jaltetra.videoedit.modle.VideoEditBusEvent;

import de.greenrobot.event.EventBus;

/**
 * 裁剪移动按钮监听类
 */
public class TailorMoveButtonListener implements TailorMoveButton.TailorMoveButtonListener {
    /** 关联的滚动轴进度视图 */
    public ReeeScrollProgressView scrollProgressView;

    /** 方向（0：左侧，1：右侧） */
    public int direction;

    /** 是否处于长按状态 */
    public boolean longPressActive = false;

    /** 保存的当前时间 */
    public float savedCurrentTime;

    /** 保存的项目缩放比例 */
    public double savedItemScale;

    /**
     * 构造器
     *
     * @param scrollProgressView 关联的滚动轴进度视图
     * @param direction 按钮方向（0：左侧，1：右侧）
     */
    public TailorMoveButtonListener(ReeeScrollProgressView scrollProgressView, int direction) {
        this.scrollProgressView = scrollProgressView;
        this.direction = direction;
    }

    /**
     * 重置项目缩放比例
     */
    public final void resetItemScale() {
        // 获取项目时长
        float scale = (float) scrollProgressView.project.getChunkDuration(scrollProgressView.selectedIndex);
        // 更新项目宽度
        int itemWidth = (int) (scale * scrollProgressView.imgWidth * 5.0F);
        // Width is duration × imgWidth × 5, the same factor onLongPress writes into itemScales;
        // for example, duration 2.0 with imgWidth 40 gives 400. The cached images under that chunk
        // id are then cleared so that addChunkImages rebuilds them.
        scrollProgressView.itemWidths.set(scrollProgressView.selectedIndex, itemWidth);
        // 重置项目图片集合
        scrollProgressView.chunkImages.get(scrollProgressView.project.getChunk(scrollProgressView.selectedIndex).getChunkId()).clear();
        // 重新加载该项目图片
        scrollProgressView.addChunkImages(false, scrollProgressView.selectedIndex);
    }

    /**
     * 处理长按事件
     */
    @Override
    public void onLongPress() {
        // 如果已经处于长按状态，则直接返回
        if (longPressActive) {
            // A second long press before onRelease would overwrite the saved time and scale with
            // the already-zoomed values.
            return;
        }

        // 标记长按状态
        longPressActive = true;

        // Uses the widths from before the zoom. For the right handle it starts with the selected
        // item's right edge minus the screen centre, then adds every later item's width. For
        // example, width 300, left 100 and screen 1080 give 300 − 440 = −140. The selected item
        // must be laid out, or child is null.
        float moveDistance = 0;

        // 如果是右侧按钮，则计算移动距离
        if (direction == 1) {
            // 查找选择的项
            View child = scrollProgressView.layoutManager.findViewByPosition(scrollProgressView.selectedIndex);
            // 计算移动距离
            moveDistance = scrollProgressView.getItemWidth(scrollProgressView.selectedIndex) - (scrollProgressView.screenWidth / 2 - child.getLeft());
        }

        // 当前选择项之后的列表项
        for (int i = scrollProgressView.selectedIndex + 1; i < scrollProgressView.project.getChunkCount(); i++) {
            // 累加之后各项的宽度
            moveDistance += scrollProgressView.getItemWidth(i);
        }

        // 备份当前时间
        savedCurrentTime = (float) scrollProgressView.currentTime;

        // 备份项目缩放比例
        savedItemScale = (double) scrollProgressView.itemScales.get(scrollProgressView.selectedIndex);

        // 设定当前项目的比例
        scrollProgressView.itemScales.set(scrollProgressView.selectedIndex, 5.0);

        // 重置项目总比例及相关数值
        resetItemScale();

        // Only the right handle scrolls: first forward by the full content width, then back by
        // moveDistance plus the extra width.
        int scrollBackOffset = 0;
        // 右侧按钮
        if (direction == 1) {
            // 开始滚动
            scrollProgressView.vniList.scrollBy(scrollProgressView.getAllItemWidth(), 0);

            int additionalWidth = 0;
            // 聚焦索引为 1 时额外移动半个屏幕宽度
            if (scrollProgressView.adapter.focusedIndex == 1) {
                // For example, moveDistance 500 with focusedIndex 1 on a 1080 screen gives a
                // scroll back of −1040.
                additionalWidth = scrollProgressView.screenWidth / 2;
            }
            // 计算移动距离
            scrollBackOffset = -(int) (moveDistance + additionalWidth);
            // 滚动列表
            scrollProgressView.vniList.scrollBy(scrollBackOffset, 0);
        }

        // 计算所有项目的总宽度
        int totalSize = 0;
        // Sums the widths after the zoom. For example, items of 400 and 300 on a 1080 screen give
        // the cover cursor a width of 1780.
        for (int i = 0; i < scrollProgressView.project.getChunkCount(); i++) {
            totalSize += scrollProgressView.getItemWidth(i);
        }

        // 调整遮罩层宽度
        scrollProgressView.coverCursor.setWidth(totalSize + scrollProgressView.screenWidth);

        // 更新按钮位置
        scrollProgressView.updateButtons(scrollProgressView.selectedIndex);
    }

    /**
     * 处理移动事件
     *
     * @param moveDistance 移动距离
     */
    @Override
    public void onMove(float moveDistance) {
        // 如果方向为0，则反转方向
        if (direction == 0) {
            // Left-handle drags are negated, so 12 becomes −12, while right-handle drags pass
            // unchanged; the direction is forwarded as well.
            moveDistance = -moveDistance;
        }
        // 缩放移动
        scrollProgressView.setChunkScale(moveDistance, direction);
    }

    /**
     * 处理释放事件
     */
    @Override
    public void onRelease() {
        // 输出拖动完成日志
        Log.e("moveUp", "moveUp......................");

        // 如果方向为0（左侧按钮）
        if (direction == 0) {
            // 取消选择
            scrollProgressView.adapter.setFocusedIndex(-1);
            // 更新按钮位置
            scrollProgressView.updateButtons(scrollProgressView.selectedIndex);

            // 更新列表项时长
            scrollProgressView.updateChunkDuration();

            // 更新转场状态
            scrollProgressView.updateTransitions();
        }
        // 如果方向为1（右侧按钮）
        else {
            // The right handle skips the focus reset and duration update that the left handle
            // performs, and only scrolls to the end before transitions are updated.
            scrollProgressView.scrollToEnd();
            // 更新转场状态
            scrollProgressView.updateTransitions();
        }

        // 处理长按后的事件
        if (longPressActive) {
            // 还原状态
            longPressActive = false;

            // 还原项目缩放比例
            scrollProgressView.itemScales.set(scrollProgressView.selectedIndex, savedItemScale);

            // 重置项目缩放比例
            scrollProgressView.applyScale(0.0F, false);
            // 移动至时间戳
            scrollProgressView.toPixel((double) savedCurrentTime, 0);

            // 更新按钮位置
            scrollProgressView.updateButtons(scrollProgressView.selectedIndex);
        }

        // 发送裁剪移动按钮松开事件
        EventBus.getDefault().post(VideoEditBusEvent.getTailorMoveUpEvent());
        // 重新加载所有项目
        scrollProgressView.reloadAll();
        // 更新转场状态
        scrollProgressView.updateTransitions();
    }
}
