/*
 * Bottom-anchored text input dialog that inflates an entry layout holding an EditText, a title and
 * a confirm button, and gives every user event to a separate listener object. Those listeners
 * receive this dialog and reach its fields through the static accessors, including the inputState
 * value and the maxLength limit. The constructor sets the window animation, then init builds and
 * wires the views, then setLayout sizes the window. Dismissal resets the state to 0 and tells the
 * InputCallback given to setListener, if there is one.
 */
package app.dorrolix.dialog;

import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import com.tencent.xgmz.R;

public class InputDialog extends AppCompatDialog {
    public EditText editText;
    public FrameLayout iv_confirm;
    public RelativeLayout rootLayout;
    /**
     * Optional; dismiss notifies it only when set.
     */
    public InputCallback listener;
    public TextView titleView;
    public Context mContext;
    public InputMethodManager imm;
    /**
     * Reset to 0 on every dismiss; other values are written by the listener classes through
     * setInputState.
     */
    public int inputState = 0;
    /**
     * Default limit of 100, read by the listeners through getMaxLength.
     */
    public int maxLength = 100;

    public InputDialog(Context rootContext, int theme) {
        super(rootContext, theme);
        this.mContext = rootContext;
        // The window animation is set before init inflates the content and before setLayout sizes
        // the window.
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        init();
        setLayout();

    }

    // 供监听器类读取和修改字段
    public static int getMaxLength(InputDialog dialog) {
        return dialog.maxLength;
    }

    public static TextView getTitleView(InputDialog dialog) {
        return dialog.titleView;
    }

    public static FrameLayout getConfirmView(InputDialog dialog) {
        return dialog.iv_confirm;
    }

    public static EditText getEditText(InputDialog dialog) {
        return dialog.editText;
    }

    public static Context getHostContext(InputDialog dialog) {
        return dialog.mContext;
    }

    public static InputCallback getListener(InputDialog dialog) {
        return dialog.listener;
    }

    public static InputMethodManager getInputMethodManager(InputDialog dialog) {
        return dialog.imm;
    }

    public static int getInputState(InputDialog dialog) {
        return dialog.inputState;
    }

    /**
     * Returns the stored state so a caller can assign it and use it in one expression.
     */
    public static int setInputState(InputDialog dialog, int state) {
        dialog.inputState = state;
        return state;
    }

    /**
     * Must run after the constructor stores mContext, because the input method manager is fetched
     * from it here.
     */
    public final void init() {
        setContentView(R.layout.dialog_input_text);
        editText = (EditText) findViewById(R.id.toparea_input_editText);
        TextView textView = (TextView) findViewById(R.id.dialog_word_count);
        titleView =  (TextView)findViewById(R.id.dialog_title);
        LinearLayout scrolView = (LinearLayout) findViewById(R.id.input_enter);
        editText.requestFocus();
        // The word-count watcher receives the count TextView here; that view is not kept as a
        // field.
        editText.addTextChangedListener(new WordCountWatcher(this, textView));
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        iv_confirm = (FrameLayout) findViewById(R.id.toparea_reeecore_button);
        // Confirm starts disabled, and this class never enables it, so the attached listeners
        // reach it through getConfirmView.
        iv_confirm.setEnabled(false);
        iv_confirm.setOnClickListener(new InputSendClickListener(this));
        editText.setOnEditorActionListener(new InputEditorActionListener(this));
        editText.setOnKeyListener(new KeyLoggingListener(this));
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        rootLayout.setOnClickListener(new OutsideDismissListener(this));
        scrolView.addOnLayoutChangeListener(new KeyboardLayoutListener(this));
        // Giving the inner input area its own click listener consumes taps inside it, so only taps
        // elsewhere on the root reach OutsideDismissListener.
        scrolView.setOnClickListener(new NoOpClickListener(this));
        setOnKeyListener(new BackKeyDismissListener(this));
    }

    public final void setLayout() {
        // The window is pinned to the bottom, full width and content height, and the soft keyboard
        // is requested visible when the dialog shows.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager manager = getWindow().getWindowManager();
        Display d = manager.getDefaultDisplay();
        LayoutParams p = getWindow().getAttributes();
        p.width = LayoutParams.MATCH_PARENT;
        p.height = LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);
        setCancelable(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // super.dismiss runs first, then the state resets to 0 and the callback is told; a null
        // listener skips the notification.
        super.dismiss();
        inputState = 0;
        if (listener != null) {
            listener.dismiss();
        }
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setListener(InputCallback listener) {
        this.listener = listener;
    }

    /**
     * Host-side callback; its dismiss is called from this dialog's dismiss.
     */
    public interface InputCallback {
        void onTextConfirmed(String text);

        void dismiss();
    }


}
