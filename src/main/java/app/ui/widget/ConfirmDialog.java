/*
 * Builds a result popup for bind or merge operations: the builder inflates a layout into a
 * ConfirmDialog, setBindMode picks the title image, setResult picks the message and button
 * visibility, and create wires the button and installs the content. Call setBindMode before
 * setResult, because setResult unboxes isBindMode, and call setResult before create, which unboxes
 * success.
 */
package app.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallenia.reee.R;

/**
 * 绑定、合并结果提示弹窗
 */

public class ConfirmDialog extends Dialog {

    /**
     * The ConfirmDialogArg argument is ignored; it only tells this overload apart, and the builder
     * passes null.
     */
    public ConfirmDialog(Context context, int style, ConfirmDialogArg arg) { this(context, style); }

    public ConfirmDialog(Context context, int style) { super(context, style); }

    public static class ConfirmDialogBuilder {
        public View.OnClickListener confirmListener;
        public Boolean success;
        public Boolean isBindMode;
        public Context context;
        public ConfirmDialog mDialog;
        public View mLayout;
        public Button btn_confirm;
        public ImageView iv_title;
        public TextView tv_dialog_context;

        /**
         * The dialog and its views exist from construction on, so each setter writes straight into
         * them.
         */
        public ConfirmDialogBuilder(Context context) {
            this.context = context;
            mDialog = new ConfirmDialog(context, R.style.BottomSheetEdit, null);
            mLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_claim_two_button, null);
            btn_confirm = mLayout.findViewById(R.id.btn_confirm);
            iv_title = mLayout.findViewById(R.id.iv_title);
            tv_dialog_context = mLayout.findViewById(R.id.tv_dialog_context);
        }

        public ConfirmDialogBuilder setConfirmListener(View.OnClickListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        /**
         * A listener must be set before the button is tapped; the handler dismisses the dialog
         * first and then calls it.
         */
        public ConfirmDialog create() {
            btn_confirm.setOnClickListener(v -> {
                mDialog.dismiss();
                confirmListener.onClick(v);
            });
            mDialog.setContentView(mLayout);

            // Only a successful result makes the dialog cancelable by back press or outside touch;
            // a failure leaves the dialog's defaults unchanged.
            if (success) {
                mDialog.setCancelable(true);
                mDialog.setCanceledOnTouchOutside(true);
            }

            return mDialog;
        }

        public ConfirmDialogBuilder setResult(Boolean success) {
            this.success = success;
            // The two flags pick one of four fixed messages; a true success also hides the confirm
            // button, so back press or outside touch, enabled in create, is then the way to close
            // it.
            if (isBindMode) {
                if (success) {
                    btn_confirm.setVisibility(View.GONE);
                    tv_dialog_context.setText("绑定成功");
                } else {
                    tv_dialog_context.setText("合并成功");
                }
            } else {
                if (success) {
                    btn_confirm.setVisibility(View.GONE);
                    tv_dialog_context.setText("绑定失败");
                } else {
                    tv_dialog_context.setText("合并失败");
                }
            }
            return this;
        }

        /**
         * Sets the title image by mode and stores the flag setResult reads; a null argument throws
         * when unboxed.
         */
        public ConfirmDialogBuilder setBindMode(Boolean isBindMode) {
            this.isBindMode = isBindMode;
            if (isBindMode) {
                iv_title.setImageResource(R.mipmap.public_logo_bind);
            } else {
                iv_title.setImageResource(R.mipmap.public_logo_merge);
            }
            return this;
        }
    }
}
