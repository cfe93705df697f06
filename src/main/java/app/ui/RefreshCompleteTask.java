package app.ui;

// Ends the pull-to-refresh state of the fragment's frame.
public class RefreshCompleteTask implements Runnable {
    public final RecommendFragment fragment;

    public RefreshCompleteTask(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Assumes mPtrFrame has been assigned by initPtrFrame before this runs.
        RecommendFragment.getPtrFrame(fragment).refreshComplete();
    }
}
