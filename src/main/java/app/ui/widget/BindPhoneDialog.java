/*
 * Builds a themed dialog from an inflated layout that holds a bind button and a close image. The
 * builder inflates and finds the views in its constructor and stores a confirm listener. create()
 * then wires the clicks, installs the layout as the dialog's content and returns the dialog.
 */
package app.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zallenia.reee.R;

public class BindPhoneDialog extends Dialog {

    public BindPhoneDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The bind lambda reads confirmListener when it is clicked, so the listener can be set even
     * after create(). It must be non-null by the time the bind button is clicked.
     */
    public static class BindPhoneDialogBuilder {
        public BindPhoneDialog mDialog;
        public View mLayout;
        public Button btn_bind;
        public ImageView iv_close;
        public View.OnClickListener confirmListener;

        public BindPhoneDialogBuilder(Context context) {
            mDialog = new BindPhoneDialog(context, R.style.CustomDialogStyle);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.dialog_bind_phone, null);
            btn_bind = mLayout.findViewById(R.id.btn_bind);
            iv_close = mLayout.findViewById(R.id.iv_close);
        }

        public BindPhoneDialogBuilder setConfirmListener(View.OnClickListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public BindPhoneDialog create() {
            // The dialog is dismissed before the listener runs, so the listener sees it already
            // closed.
            btn_bind.setOnClickListener(v -> {
                mDialog.dismiss();
                confirmListener.onClick(v);
            });
            iv_close.setOnClickListener(v -> mDialog.dismiss());
            mDialog.setContentView(mLayout);
            // Back can cancel the dialog but taps outside it cannot, so only the bind button, the
            // close image or Back closes it.
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(false);
            return mDialog;
        }

    }
}
