/*
 * Shows a bottom sheet of users who applied to a reserve, with a count line, an agreement checkbox
 * and a confirm button. showForReserve stores the id and place limit, starts the detail request on
 * an io thread and shows the sheet at once. The response returns through ApplyDetailSubscriber
 * into bindApplyResponse, which posts the grid and count updates to the UI thread. Confirm passes
 * the stored reserve id to the listener only when the id is non-empty and a listener is set, and
 * the agreement toggle enables or disables it.
 */
package app.dorrolix.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zallenia.reee.R;
import com.zallenia.reee.adapter.ApplyUsersAdapter;
import com.zallenia.reee.model.network.DorroLixResponse;

import app.util.AppEnvUtil;
import app.util.Navigator;
import app.util.ViewUtils;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ApplyUsersDialog extends FullHeightDialog {

    public float sheetHeightRatio = 0f;

    private RecyclerView userGrid;

    private TextView countText;

    private TextView confirmButton;

    private ApplyUsersAdapter applyUsersAdapter;

    private ImageView agreeCheckBox;

    public OnPlaceOrderListener placeOrderListener;

    /**
     * Set by showForReserve; until then confirm clicks do nothing.
     */
    private String reserveMgId;

    /**
     * Total places, used in the count text; stays 0 until showForReserve sets it.
     */
    private int maxCount = 0;

    public interface OnPlaceOrderListener {
        void placeOrder(String courseId);
    }

    public ApplyUsersDialog(Context context) {
        super(context);
        initView();
    }

    /**
     * Static accessor that lets ApplyDetailSubscriber reach the grid from its error path.
     */
    public static RecyclerView getUserGrid(ApplyUsersDialog dialog) {
        return dialog.userGrid;
    }

    private void setupUserGrid() {
        // Four columns, vertical; the adapter is created once here and refilled by
        // bindApplyResponse.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        userGrid.setLayoutManager(gridLayoutManager);
        applyUsersAdapter = new ApplyUsersAdapter(getContext());
        userGrid.setAdapter(applyUsersAdapter);
    }

    private void toggleAgreement() {
        // The tag holds the check state as an Integer, 1 checked and 0 unchecked; initView must
        // set it before any click so this cast has a value to read.
        int tag = (int) agreeCheckBox.getTag();
        int check = tag == 1 ? 0 : 1;
        agreeCheckBox.setTag(check);
        agreeCheckBox.setImageResource(check == 1 ? R.drawable.ck_on : R.drawable.ck_off);
        // Confirm is enabled exactly when the box is checked.
        confirmButton.setEnabled(check == 1);
    }

    public void showForReserve(String reserveId, int maxCount) {
        this.maxCount = maxCount;
        reserveMgId = reserveId;
        // Subscribing starts the request right away; with observeOn also io, the response reaches
        // bindApplyResponse off the UI thread.
        Observable.create(new ApplyDetailOnSubscribe(this, reserveId))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new ApplyDetailSubscriber(this));
        show();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.dialog_apply_users, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        // setContentView must run first so the view has a parent; peek height is the full window
        // height and the sheet cannot be dragged away.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());
        bottomSheetBehavior.setPeekHeight(getWindowHeight());
        bottomSheetBehavior.setHideable(false);
        userGrid = view.findViewById(R.id.grid_apply_users);
        countText = view.findViewById(R.id.tv_apply_count);
        confirmButton = view.findViewById(R.id.tv_order_confirm);
        agreeCheckBox = view.findViewById(R.id.iv_agree_icon);
        // Seeds the state toggleAgreement reads; 1 means checked, so the first tap unchecks.
        agreeCheckBox.setTag(1);
        confirmButton.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(reserveMgId) && placeOrderListener != null) {
                placeOrderListener.placeOrder(reserveMgId);
            }
        });
        view.findViewById(R.id.tv_order_agreement).setOnClickListener(v -> {
            // The host is chosen by AppEnvUtil.isTestEnv() and the same disclaimer path is
            // appended to either.
            String url = (AppEnvUtil.isTestEnv() ? "https://testh5.portal.example/" : "https://h5.portal.example/") +
                    "m/golfersDisclaimer";
            Navigator.openWebView(getContext(), "", url);
        });
        agreeCheckBox.setOnClickListener(v -> {
            toggleAgreement();
        });
        view.findViewById(R.id.tv_agree_text).setOnClickListener(v -> {
            toggleAgreement();
        });
        setupUserGrid();
        view.findViewById(R.id.btn_order_close).setOnClickListener(v -> {
            dismiss();
        });
    }

    public void setOnPlaceOrderListener(OnPlaceOrderListener placeOrderListener) {
        this.placeOrderListener = placeOrderListener;
    }

    public void bindApplyResponse(DorroLixResponse response) {
        // Called from a background thread, so all view work is posted to the grid.
        userGrid.post(() -> {
            // Only code 0 with a body changes anything; other responses leave the grid and count
            // as they were.
            if (response.code == 0 && response.body != null) {
                // A null list keeps the adapter's earlier data, and the grid visibility then
                // follows that old count.
                if (response.body.applyList != null) {
                    applyUsersAdapter.setData(response.body.applyList);
                }
                int emptyVisibility = applyUsersAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE;
                userGrid.setVisibility(emptyVisibility);
                int num = response.body.applyNum;
                // Example: applyNum 3 and maxCount 10 give 已报名3/10; applyNum 0 gives 仅剩10个名额,
                // showing the full maxCount.
                String info = num > 0 ? String.format("已报名%1$d/%2$d", num, maxCount) :
                        String.format("仅剩%1$d个名额", maxCount);
                ViewUtils.setText(countText, info);
            }
        });
    }
}
