/*
 * A pager listener that forwards each page selection to the music layout. Only onPageSelected is
 * overridden, so scroll and state events keep SimpleOnPageChangeListener's empty behaviour.
 */
package app.videoedit.operation;

import androidx.viewpager.widget.ViewPager;

import com.jaltetra.videoedit.View.VideoEditLayout.SelectMusicLayout;

/**
 * Keeps the music category tabs in step with the pager: the selected page's tab is scrolled to
 * and highlighted.
 */
public class MusicPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final SelectMusicLayout layout;

    public MusicPageChangeListener(SelectMusicLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageSelected(int position) {
        // The position is not passed on; the layout scrolls from its own current position.
        layout.smoothScrollToCurrentPosition();
    }
}
