/*
 * A scroll listener on the user page list. It keeps a running offset in the activity and turns
 * that offset into the alpha of the title bar background.
 */
package app.ui.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.activity.UserPageActivity;

/**
 * Fades the title bar background in while the header scrolls under it: fully clear at the top,
 * fully shown once the list has scrolled the activity's height.
 */
public class UserPageScrollListener extends RecyclerView.OnScrollListener {
    public final UserPageActivity activity;

    public UserPageScrollListener(UserPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // dy is only the change since the last callback, so the offset is right only if every
        // scroll since offset 0 passed through here.
        activity.scrollOffset += dy;
        // Before the sizes are measured height is 0, and the bar is then shown as soon as the list
        // has moved.
        float alpha = activity.height > 0 ? activity.scrollOffset / activity.height : (activity.scrollOffset > 0 ? 1f : 0f);
        // The ratio is clamped: an offset past the height would give more than 1 and is held at 1,
        // and a negative offset is held at 0.
        activity.mTitleLayUserPageBg.setAlpha(Math.max(0f, Math.min(1f, alpha)));
    }
}
