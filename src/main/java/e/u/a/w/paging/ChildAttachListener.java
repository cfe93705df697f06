package e.u.a.w.paging;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.view.PostScroll.PagerLayoutManager;

public class ChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    public final PagerLayoutManager manager;

    public ChildAttachListener(PagerLayoutManager manager) {
        this.manager = manager;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // A non-negative last scroll delta counts as a forward move, so a view attached with no
        // scroll at all is reported as forward.
        if (PagerLayoutManager.lastScrollDeltaOf(this.manager) >= 0) {
            if (PagerLayoutManager.pageListenerOf(this.manager) != null) {
                PagerLayoutManager.pageListenerOf(this.manager).onPageChanged(true, this.manager.getPosition(view));
            }
        } else if (PagerLayoutManager.pageListenerOf(this.manager) != null) {
            PagerLayoutManager.pageListenerOf(this.manager).onPageChanged(false, this.manager.getPosition(view));
        }

    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // The detaching view is still counted as a child here, so a count of 1 means the last page
        // is leaving.
        if (PagerLayoutManager.pageListenerOf(this.manager) != null && this.manager.getChildCount() == 1) {
            PagerLayoutManager.pageListenerOf(this.manager).onNoPageAvailable();
        }

    }
}
