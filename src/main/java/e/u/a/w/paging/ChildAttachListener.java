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
        // The first page laid out, while it is the only child, is the page the screen opens on.
        if (PagerLayoutManager.pageListenerOf(this.manager) != null && this.manager.getChildCount() == 1) {
            PagerLayoutManager.pageListenerOf(this.manager).onNoPageAvailable();
        }

    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // A page leaving is released. A non-negative last scroll delta counts as a forward move, so
        // a view detached with no scroll at all is reported as forward.
        if (PagerLayoutManager.lastScrollDeltaOf(this.manager) >= 0) {
            if (PagerLayoutManager.pageListenerOf(this.manager) != null) {
                PagerLayoutManager.pageListenerOf(this.manager).onPageChanged(true, this.manager.getPosition(view));
            }
        } else if (PagerLayoutManager.pageListenerOf(this.manager) != null) {
            PagerLayoutManager.pageListenerOf(this.manager).onPageChanged(false, this.manager.getPosition(view));
        }

    }
}
