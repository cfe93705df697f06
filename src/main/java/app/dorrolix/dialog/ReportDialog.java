/*
 * Bottom sheet for reporting a post: a two-column grid of nine fixed reasons, where tapping one
 * records it as selectedReason, and a submit button that sends the bound post id and reason
 * through ReportPresenter. The presenter answers through onReportCallback, which closes the sheet
 * on success. ReportDismissListener pauses and clears the presenter on every dismiss, and
 * ReportBehaviorCallback closes the sheet after a long downward drag, reading the slide offset
 * kept here. bindPost resets the selection, so each post starts with no reason chosen.
 */
package app.dorrolix.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zallenia.reee.R;
import com.zallenia.reee.model.PostBean;
import com.zallenia.reee.view.Detailsplay.ReportsAdapter;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.event.CancelEvent;
import app.media.video.ToastUtil2;
import app.presenter.ReportPresenter;
import app.presenter.view.ReportView;

import java.util.Arrays;
import java.util.List;

public class ReportDialog extends BottomSheetDialog implements ReportView, View.OnClickListener {
    public PostBean post;
    public RecyclerView reasonList;
    public ReportsAdapter reasonAdapter;
    public ReportPresenter presenter;
    /**
     * Null until a reason is tapped and reset to null by bindPost; submitReport refuses to send
     * without it.
     */
    public String selectedReason;
    /**
     * Written by ReportBehaviorCallback.onSlide and read when the sheet starts settling.
     */
    public float slideOffset = 0;

    public ReportDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
        // Set here so every dismissal, by button, outside tap, drag or success, releases the
        // presenter.
        setOnDismissListener(new ReportDismissListener(this));
    }

    public static ReportPresenter getPresenter(ReportDialog dialog) {
        return dialog.presenter;
    }

    public static float getSlideOffset(ReportDialog dialog) {
        return dialog.slideOffset;
    }

    public final void submitReport() {
        // A missing post, post id or reason all show the same "please choose a report reason"
        // toast.
        if (post == null || TextUtils.isEmpty(post.getPostId()) || TextUtils.isEmpty(selectedReason)) {
            ToastUtil2.show(getContext(), "请选择举报原因");
            return;
        }
        // An existing presenter is paused and resumed before reuse; after a dismiss it is null, so
        // a new one is built.
        if (presenter != null) {
            presenter.onPause();
        } else {
            presenter = new ReportPresenter(this);
        }
        presenter.onResume();
        presenter.sendReport(post.getPostId(), selectedReason);
    }

    public final int getWindowHeight() {
        return getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public final void initView() {
        View rootLayout = View.inflate(getContext(), R.layout.item_report_reason_option, null);
        reasonList = rootLayout.findViewById(R.id.rvPlayer);
        reasonAdapter = new ReportsAdapter(getContext());
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        reasonList.setLayoutManager(manager);
        // The reason labels are fixed here in display order, filled two per row by the grid.
        List<String> reasons = Arrays.asList("色情低俗", "谣言传播", "政治敏感", "恐怖暴力", "内容欺诈", "虚假广告", "盗用作品", "人身攻击", "其他");
        reasonAdapter.setData(reasons);
        reasonList.setAdapter(reasonAdapter);
        reasonList.setNestedScrollingEnabled(false);

        rootLayout.findViewById(R.id.report_dialog_report_btn).setOnClickListener(this);
        rootLayout.findViewById(R.id.bubble_bottom_layout).setOnClickListener(this);
        // Tapping a reason both highlights it in the adapter and stores its label, which is the
        // text sent with the report.
        reasonAdapter.setItemClickListener((position, view, item) -> {
            reasonAdapter.selectPosition(position);
            selectedReason = reasonAdapter.getItem(position);
        });

        setContentView(rootLayout);
        setCanceledOnTouchOutside(true);
        // Hideable is not changed here; the callback turns a hidden state back into collapsed.
        BottomSheetBehavior mFunctionRootBehavior = BottomSheetBehavior.from((View) rootLayout.getParent());
        mFunctionRootBehavior.setPeekHeight(getWindowHeight());
        mFunctionRootBehavior.setBottomSheetCallback(new ReportBehaviorCallback(this, mFunctionRootBehavior));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bubble_bottom_layout:
                dismiss();
                break;
            case R.id.report_dialog_report_btn:
                submitReport();
                break;
        }
    }

    @Override
    public void onReportCallback(CancelEvent event) {
        // Code 1 is success; any other code keeps the dialog open with the chosen reason intact
        // for a retry.
        switch (event.code) {
            case 1:
                ToastUtil2.show(getContext(), "举报成功");
                dismiss();
                break;
            default:
                ToastUtil2.show(getContext(), "举报失败");
                break;
        }
    }

    public static ReportPresenter setPresenter(ReportDialog dialog, ReportPresenter presenter) {
        dialog.presenter = presenter;
        return presenter;
    }

    public static float setSlideOffset(ReportDialog dialog, float slideOffset) {
        dialog.slideOffset = slideOffset;
        return slideOffset;
    }

    /**
     * Calls selectPosition(-1) and clears the stored reason, so a reason picked for an earlier
     * post is never sent for this one.
     */
    public void bindPost(PostBean post) {
        this.post = post;
        if (reasonAdapter != null) {
            reasonAdapter.selectPosition(-1);
        }
        selectedReason = null;
    }
}
