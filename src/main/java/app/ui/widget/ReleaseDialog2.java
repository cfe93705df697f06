/*
 * Builds a themed dialog with a confirm area, a not-save text and an optional amount label, and
 * hides the dialog when a touch lands outside its window. The builder inflates the layout, records
 * the context in a static field, and takes confirm and cancel listeners and an amount. create()
 * wires the clicks; each click dismisses the dialog, runs its listener and logs an analytics
 * event.
 */
package app.ui.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallenia.reee.R;

import app.util.AnalyticsEvents;

public class ReleaseDialog2 extends Dialog {
    /**
     * Shared by every instance, and each new builder overwrites it with its own context.
     */
    public static Context mContext;

    public ReleaseDialog2(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Returns its argument so the call can be used inline.
     */
    public static Context setContext(Context context) {
        mContext = context;
        return context;
    }

    /**
     * 判断是否点击了非对话框区域
     *
     * @param context a {@link android.content.Context} object.
     * @param event   a {@link MotionEvent} object.
     * @return a boolean.
     */
    public final boolean isTouchOutside(Context context, MotionEvent event) {
        // Event coordinates are relative to the dialog's window, so a touch outside it has a
        // negative coordinate or one past the window's size. The scaled touch slop widens the
        // window by that many pixels on each side: with a slop of 16 and a window 600 wide, x =
        // -10 counts as inside and x = 620 as outside.
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
            || (y > (decorView.getHeight() + slop));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isTouchOutside(getContext(), event)) {
            Log.d("ToReleaseView", "点击了空白处");
            // Unlike dismiss(), hide() keeps the dialog's window, so show() can bring the dialog
            // back.
            this.hide();
        }
        // The touch still goes to Dialog's own handling after hiding.
        return super.onTouchEvent(event);
    }

    public static class ReleaseDialogBuilder {
        public ReleaseDialog2 mDialog;
        public View mLayout;
        public TextView tv_not_save;
        public TextView tv_money;
        public RelativeLayout rl_button;
        public View.OnClickListener confirmListener;
        public View.OnClickListener cancelListener;

        public ReleaseDialogBuilder(Context context) {
            ReleaseDialog2.setContext(context);
            mDialog = new ReleaseDialog2(context, R.style.CustomDialogStyle);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.dialog_release2, null);
            rl_button = (RelativeLayout) mLayout.findViewById(R.id.rl_button);
            tv_money = mLayout.findViewById(R.id.tv_money);
            tv_not_save = mLayout.findViewById(R.id.tv_not_save);
        }

        public ReleaseDialogBuilder setConfirmListener(View.OnClickListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public ReleaseDialogBuilder setCancelListener(View.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public ReleaseDialog2 create() {
            // Both click handlers dismiss first, then call their listener, then log the event. The
            // confirm and cancel listeners must each be set before their view is clicked.
            rl_button.setOnClickListener(v -> {
                mDialog.dismiss();
                confirmListener.onClick(v);
                AnalyticsEvents.onEvent(v.getContext(),AnalyticsEvents.collectionToAlbum);

            });
            tv_not_save.setOnClickListener(v -> {
                mDialog.dismiss();
                cancelListener.onClick(v);
                AnalyticsEvents.onEvent(v.getContext(),AnalyticsEvents.notSavedForNow);

            });
            mDialog.setContentView(mLayout);
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(true);
            return mDialog;
        }

        @SuppressLint("SetTextI18n")
        public ReleaseDialogBuilder setMoney(double money) {
            // An amount of exactly 0 hides the label. Any other value shows Java's double text
            // followed by 元, so 12.5 gives 12.5元 and 5 gives 5.0元.
            if (money == 0) {
                tv_money.setVisibility(View.GONE);
            } else {
                tv_money.setText(money + "元");
            }
            return this;
        }
    }
}
