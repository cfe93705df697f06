/*
 * Passes VniListView callbacks on to the progress view. When the centered item changes, it records
 * the new index, notifies the optional SelectionListener and scrolls coverBack to match the list.
 * Only while the user is touching does it also pause playback and push the current time.
 * suppressNextIdle links onCenterItemChanged to onTouchUp, so a touch that moved the center skips
 * resetStudio once.
 */
package videoedit.chunk;

import android.view.View;

import com.jaltetra.videoedit.View.CutScrollLayout2.ReeeScrollProgressView;
import com.jaltetra.videoedit.View.CutScrollLayout2.VniListView;

/**
 * VniListScrollListener：处理居中变更、滚动空闲（onScrollIdle）、触摸释放（onTouchUp）、触摸移动（onTouchMove）等回调
 */
public class VniListScrollListener implements VniListView.ListViewCallback {
    public ReeeScrollProgressView progressView;
    public int lastPosition;

    public interface SelectionListener {
        void onSelectionChanged(boolean changed);
    }

    public SelectionListener listener;

    // 为 true 时跳过下一次 onTouchUp 中的 resetStudio
    public boolean suppressNextIdle = false;

    public VniListScrollListener(ReeeScrollProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public void onCenterItemChanged(int position) {
        suppressNextIdle = true;

        if (listener != null) {
            // The comparison happens before currentIndex is updated, so the flag is true only when
            // the centered item really changes.
            listener.onSelectionChanged(progressView.currentIndex != position);
        }

        progressView.currentIndex = position;

        View view = progressView.layoutManager.findViewByPosition(position);
        int lastLeft = view.getLeft();
        // The coverBack scroll is the sum of widths before position plus how far that item's left
        // edge sits left of screen center, with the edge capped at center. Example: widths 400 and
        // 600, position 1 and left 340 on a 1080 px screen give 400 + (540 - 340) = 600.
        int screenCenter = progressView.screenWidth / 2;
        if (lastLeft > screenCenter) {
            lastLeft = screenCenter;
        }

        int currentLeft = 0;
        for (int index = 0; index < progressView.itemWidths.size(); index++) {
            if (index < position) {
                int itemWidth = progressView.getItemWidth(index);
                currentLeft += itemWidth;
            }
        }

        // 滚动轨道容器
        currentLeft += (progressView.screenWidth / 2 - lastLeft);
        progressView.coverBack.scrollTo(currentLeft, 0);

        lastPosition = position;

        // 只有用户正在触摸列表时才继续
        if (!progressView.vniList.touching) {
            return;
        }

        progressView.pausePlayback();

        // Without speed nodes the current duration is reapplied with true; with nodes the overload
        // that takes only the flag is used, the same split as in onScrollIdle.
        if (progressView.speedController.speedList.size() == 0) {
            float duration = progressView.getCurrentDuration();
            progressView.setCurrentDuration(duration, true);
        } else {
            progressView.setCurrentDuration(true);
        }
    }

    @Override
    public void onScrollIdle() {
        if (progressView.speedController.speedList.size() == 0) {
            float duration = progressView.getCurrentDuration();
            progressView.setCurrentDuration(duration, true);
        } else {
            progressView.setCurrentDuration(true);
        }
    }

    @Override
    public void onTouchUp() {
        if (!suppressNextIdle) {
            progressView.resetStudio();
        }
        suppressNextIdle = false;
    }

    @Override
    public void onTouchMove() {
        // Any drag of the list resets minScale to 0.
        progressView.minScale = 0;
    }

    @Override
    public void onMobileRelease() {
    }
}
