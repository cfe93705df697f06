/*
 * Popup confirming that an action is abandoned: the builder stores two contexts in static fields
 * and inflates a layout whose image dismisses the dialog and runs the confirm listener. Touches
 * outside the window either dismiss the dialog or, by default, finish both stored activities. The
 * static contexts are shared by every instance, so the latest builder's values apply.
 */
package app.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.zallenia.reee.R;

/**
 * 悬浮放弃确认
 */

public class ReleaseDialog extends Dialog {

    public static Context ownerContext;
    @SuppressLint("StaticFieldLeak")
    public static Context context;

    public ReleaseDialog(Context context, int style, ReleaseDialogArg arg) { this(context, style); }

    //点击空白处时一并关闭的界面
    public static Context setActivityContext(Context context) {
        ReleaseDialog.context = context;
        return ReleaseDialog.context;
    }

    //点击空白处时一并关闭的另一个界面
    public static Context setOwnerContext(Context ownerContext) {
        ReleaseDialog.ownerContext = ownerContext;
        return ReleaseDialog.ownerContext;
    }

    /**
     * False by default, so an outside touch finishes both stored screens; when true it only
     * dismisses the dialog.
     */
    public boolean dismissOnTouch = false;

    //判断是否点击空白处
    public final boolean isOutsideTouch(Context context, MotionEvent event) {
        // A touch is outside when it lies more than the window touch slop beyond the decor view's
        // bounds; for example, with slop 16 and width 400, x of 417 is outside but 410 is not.
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base handler still runs afterwards with the same event.
        if (isOutsideTouch(getContext(), event)) {
            Log.d("ToReleaseView", "点击了空白处");
            // When finishing, both static contexts must be Activities or the casts throw.
            if (dismissOnTouch)
                this.dismiss();
            else {
                ((Activity) context).finish();
                ((Activity) ownerContext).finish();
            }
        }
        return super.onTouchEvent(event);
    }

    public ReleaseDialog(Context context, int style) { super(context, style); }

    public void setDismissOnTouch(boolean dismissOnTouch) {
        this.dismissOnTouch = dismissOnTouch;
    }

    public static class ReleaseDialogBuilder {
        public View.OnClickListener confirmListener;
        public ReleaseDialog mDialog;
        public View mLayout;
        public ImageView iv_release;

        /**
         * Both contexts go into the static fields before the dialog is built on the activity
         * context.
         */
        public ReleaseDialogBuilder(Context activityContext, Context ownerContext) {
            ReleaseDialog.setActivityContext(activityContext);
            ReleaseDialog.setOwnerContext(ownerContext);
            mDialog = new ReleaseDialog(activityContext, R.style.BottomSheetEdit, null);
            mLayout = ((LayoutInflater) activityContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_cancel_release, null);
            iv_release = mLayout.findViewById(R.id.iv_release);
        }

        public ReleaseDialogBuilder setConfirmListener(View.OnClickListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public ReleaseDialog create() {
            iv_release.setOnClickListener(v -> {
                mDialog.dismiss();
                confirmListener.onClick(v);
            });
            mDialog.setContentView(mLayout);

            // Back press cannot cancel it, but an outside touch can; a confirm listener must be
            // set before the image is tapped.
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(true);

            return mDialog;
        }
    }
}
