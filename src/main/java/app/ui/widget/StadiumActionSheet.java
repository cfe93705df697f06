/*
 * Bottom sheet of actions for one stadium. showStadium stores the id that the action listeners
 * read, toggles the match and notice entries, then shows the sheet. initView runs once from the
 * constructor and wires the cancel, notice and create-match buttons.
 */
package app.ui.widget;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zallenia.reee.R;

import app.dorrolix.dialog.FullHeightDialog;

public class StadiumActionSheet extends FullHeightDialog {

    public View mRootLayout;
    public String stadiumId;
    public ActionListener actionListener;

    public interface ActionListener {
        void onConfirm();
    }

    public StadiumActionSheet(Context context) {
        super(context);
        initView();
    }

    /**
     * Static accessor used by the click listeners; it returns null until showStadium sets an id.
     */
    public static String getStadiumId(StadiumActionSheet sheet) {
        return sheet.stadiumId;
    }

    public void showStadium(String stadiumId, boolean showKickOff) {
        this.stadiumId = stadiumId;
        mRootLayout.findViewById(R.id.yellow_card).setVisibility(showKickOff ? View.VISIBLE : View.GONE);
        mRootLayout.findViewById(R.id.ll_notice).setVisibility(showKickOff ? View.VISIBLE : View.GONE);
        show();
    }

    public final void initView() {
        mRootLayout = View.inflate(getContext(), R.layout.view_stadium_action, null);
        setContentView(mRootLayout);
        // The inflated root only gets a parent from setContentView, so this lookup must follow it;
        // a peek height equal to the window height with hiding off opens the sheet at full height
        // and stops it being swiped hidden.
        BottomSheetBehavior bottomSheetBehaviorCloud = BottomSheetBehavior.from((View) mRootLayout.getParent());
        bottomSheetBehaviorCloud.setPeekHeight(getWindowHeight());
        bottomSheetBehaviorCloud.setHideable(false);

        // The cancel button still calls the listener's onConfirm after dismissing.
        mRootLayout.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dismiss();
            if (actionListener != null) {
                actionListener.onConfirm();
            }
        });

        mRootLayout.findViewById(R.id.ll_notice).setOnClickListener(new BallParkNoticeClickListener(this));

        mRootLayout.findViewById(R.id.yellow_card).setOnClickListener(new CreateMatchClickListener(this));
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
