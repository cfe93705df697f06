/*
 * Tracks whether the current scroll began with the user's finger: only a drag sets userScrolling,
 * and it stays set through the fling until the list comes to rest. Positions are turned into times
 * and written to the processor's currentTime, and canUpdate and scrollLocked are shared with the
 * processor.
 */
package app.preview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.view.longVideoProcessBar.VideoProcessor;

/**
 * Turns a drag or fling of the timeline into times: while the user moves it, the time under the
 * centre line is reported through onSeek; when it comes to rest, the processor picks the segment
 * there. Scrolls made by the processor itself (the bar following playback, zoom) are ignored.
 */
public class ScrollListener extends RecyclerView.OnScrollListener {
    private final VideoProcessor processor;
    private boolean userScrolling;

    public ScrollListener(VideoProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            userScrolling = true;
            // Playback progress must not move the bar under the finger.
            processor.canUpdate = false;
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE && userScrolling) {
            // Cleared before clampAndSeek so scrolling done by the processor afterwards is not
            // taken for the user's.
            userScrolling = false;
            processor.currentTime = timeAtCentre();
            processor.clampAndSeek();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // While scrolling is locked, currentTime is not updated, so the time set on rest comes
        // from the final position only.
        if (!userScrolling || processor.scrollLocked || processor.barMoveListener == null) {
            return;
        }
        processor.currentTime = timeAtCentre();
        processor.barMoveListener.onSeek(processor.currentTime, false);
    }

    /**
     * The inverse of VideoProcessor.syncScrollPosition: the scrolled distance from the start of
     * the first item, at (baseSpacing + zoom) pixels per six minutes.
     */
    private long timeAtCentre() {
        VideoProcessor.TimelineLayoutManager manager = processor.manager;
        int first = manager.findFirstVisibleItemPosition();
        View firstView = manager.findViewByPosition(first);
        // Without a laid-out first item the last known time is kept.
        if (first == RecyclerView.NO_POSITION || firstView == null) {
            return processor.currentTime;
        }
        int blockWidth = processor.baseSpacing + processor.zoom;
        // The left edge is negative once the item scrolls past the start, so negating gives pixels
        // scrolled into it.
        int offset = -manager.getDecoratedLeft(firstView);
        if (first > 0) {
            // Item 0 is an edge of getEdgeWidth pixels and every later item is one block; with
            // edge 200, block 120, first item 3 and left -30, the offset is 30 + 200 + 2 * 120 =
            // 470.
            offset += processor.adapter.getEdgeWidth() + (first - 1) * blockWidth;
        }
        // With a block of 120 pixels each pixel is 3000 units, so the example gives start() +
        // 1,410,000; the float result is truncated to long.
        return processor.adapter.start() + (long) (offset * 360000.0F / blockWidth);
    }
}
