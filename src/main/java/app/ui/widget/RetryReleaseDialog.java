/*
 * Builds a dialog with two image buttons, retry and release, that back press and outside touches
 * cannot close. The builder inflates the layout and creates the dialog up front, the setters store
 * the click listeners, and create() wires both buttons so each dismisses the dialog before calling
 * its listener. create() returns the same dialog instance made in the constructor.
 */
package app.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zallenia.reee.R;

public class RetryReleaseDialog extends Dialog {

    public RetryReleaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class RetryDialogBuilder {
        private final Context context;
        private final ImageView iv_retry;
        private final ImageView iv_release;
        private View.OnClickListener onRetryClickListener;
        private final View mLayout;
        private RetryReleaseDialog mDialog;
        private View.OnClickListener onReleaseClickListener;

        public RetryDialogBuilder(Context context) {
            this.context = context;
            mDialog = new RetryReleaseDialog(context,R.style.CommentDialog);
            // The layout is inflated with a null parent, so it gets its layout params only when
            // set as the dialog content.
            mLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_retry_release_layout, null);
            iv_retry = mLayout.findViewById(R.id.iv_retry);
            iv_release = mLayout.findViewById(R.id.iv_release);
        }

        public RetryDialogBuilder setOnReleaseClickListener(View.OnClickListener onReleaseClickListener) {
            this.onReleaseClickListener = onReleaseClickListener;
            return this;
        }

        public RetryDialogBuilder setOnRetryClickListener(View.OnClickListener onRetryClickListener) {
            this.onRetryClickListener = onRetryClickListener;
            return this;
        }

        public RetryReleaseDialog create() {
            // The listeners are read when a button is clicked, so both setters must be called
            // before the user can tap, though create() may run first.
            iv_release.setOnClickListener(v -> {
                mDialog.dismiss();
                onReleaseClickListener.onClick(v);
            });
            iv_retry.setOnClickListener(v -> {
                mDialog.dismiss();
                onRetryClickListener.onClick(v);
            });
            mDialog.setContentView(mLayout);
            // Together with the next line this blocks back-press and outside-touch cancel, leaving
            // the two buttons to dismiss it.
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            return mDialog;
        }

    }
}
