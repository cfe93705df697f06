/*
 * Bottom sheet of actions for one post: report, delete or download. bindPost must run first, since
 * it sets the post and activity every action reads and shows delete and download only for the
 * viewer's own posts, report only for others'. Delete asks for confirmation and then sends the
 * request on a worker thread through StartDeleteRunnable and DeletePostRunnable; download goes
 * through a storage permission request, StoragePermissionCallback and FetchDownloadUrlRunnable.
 * Results reach the PostMoreListener from those worker threads, and the static accessors let those
 * helper classes read the dialog's fields.
 */
package app.dorrolix.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zallenia.reee.R;
import com.zallenia.reee.model.PostBean;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.media.video.ToastUtil2;
import app.naming.PermissionManager;
import app.user.UserStore;
import app.util.DialogUtil;

public class PostMoreDialog extends BottomSheetDialog implements View.OnClickListener {
    public PostBean post;
    public LinearLayout deleteLayout, downloadLayout, reportLayout;
    /**
     * Receives results; may be null, and each use checks for that.
     */
    public PostMoreListener listener;
    public float slideOffset = 0;
    public Activity mActivity;

    public PostMoreDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    /**
     * Entry point used by StoragePermissionCallback.flush to start the download.
     */
    public static void downloadPost(PostMoreDialog dialog) {
        dialog.fetchDownloadUrl();
    }

    public static Activity getActivity(PostMoreDialog dialog) {
        return dialog.mActivity;
    }

    public static PostBean getPost(PostMoreDialog dialog) {
        return dialog.post;
    }

    public static PostMoreListener getListener(PostMoreDialog dialog) {
        return dialog.listener;
    }

    /**
     * Needs a bound post with an id before asking; StartDeleteRunnable is passed as the action for
     * 是 (yes), with none for 否 (no).
     */
    public final void confirmDelete() {
        if (post == null || TextUtils.isEmpty(post.getPostId())) {
            ToastUtil2.show(getContext(), "删除失败，请重试！");
            return;
        }
        DialogUtil.showDialog(mActivity, null, "是否删除本条动态？", "是", new StartDeleteRunnable(this), "否", null, Gravity.CENTER);
    }

    public final void fetchDownloadUrl() {
        if (post == null || TextUtils.isEmpty(post.getPostId())) {
            ToastUtil2.show(getContext(), "下载失败，请重试！");
            return;
        }
        // The request returns its response directly, so it runs on a new thread rather than the UI
        // thread.
        new Thread(new FetchDownloadUrlRunnable(this)).start();
    }

    public final int getWindowHeight() {
        return getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public final void initView() {
        View mRootLayout = View.inflate(getContext(), R.layout.post_more_dialog, null);
        setContentView(mRootLayout);
        setCanceledOnTouchOutside(true);
        // The parent exists only after setContentView; peek height equals the screen height and
        // the sheet cannot be dragged to hidden.
        BottomSheetBehavior mFunctionRootBehavior = BottomSheetBehavior.from((View) mRootLayout.getParent());
        mFunctionRootBehavior.setPeekHeight(getWindowHeight());
        mFunctionRootBehavior.setHideable(false);

        reportLayout = mRootLayout.findViewById(R.id.report_dialog_report_layout);
        deleteLayout = mRootLayout.findViewById(R.id.post_delete_btn);
        downloadLayout = mRootLayout.findViewById(R.id.post_download_btn);

        reportLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);

        mRootLayout.findViewById(R.id.bubble_bottom_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.post_download_btn:
                PermissionManager manager = PermissionManager.getInstance();
                // The download starts only through the permission callback, not directly from this
                // click.
                manager.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new StoragePermissionCallback(this));
                break;
            case R.id.post_delete_btn:
                confirmDelete();
                break;
            case R.id.report_dialog_report_layout:
                if (listener != null) {
                    listener.onReport();
                }
                // The sheet closes after a report tap whether or not a listener is set.
                dismiss();
                break;
            case R.id.bubble_bottom_layout:
                dismiss();
                break;
        }
    }

    public void bindPost(PostBean post, Activity activity) {
        this.post = post;
        this.mActivity = activity;
        // With no user on the post, the three rows keep the visibility set in the layout.
        if (post.getUser() == null) {
            return;
        }

        // Compares the post's user value with the current user's id; a match marks the post as the
        // viewer's own.
        boolean fromCurrentUser = post.getUser().equals(UserStore.getUser().getId());
        reportLayout.setVisibility(fromCurrentUser ? View.GONE : View.VISIBLE);
        deleteLayout.setVisibility(fromCurrentUser ? View.VISIBLE : View.GONE);
        downloadLayout.setVisibility(fromCurrentUser ? View.VISIBLE : View.GONE);
    }

    public void setPostMoreListener(PostMoreListener listener) {
        this.listener = listener;
    }

    public interface PostMoreListener {
        void onDeleteResult(boolean ret, PostBean postBean);

        void onReport();

        void onDownloadUrl(String url, String postId);
    }
}
