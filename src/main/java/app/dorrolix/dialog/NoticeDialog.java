/*
 * Full-height bottom sheet that shows one notice text; showContent fills the text and opens the
 * dialog, and the cancel icon closes it.
 */
package app.dorrolix.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zallenia.reee.R;

import app.util.ViewUtils;

public class NoticeDialog extends FullHeightDialog {

    public View mRootLayout;
    public TextView mTvNoticeContent;

    public float slideOffset = 0.0f;

    public NoticeDialog(Context context) {
        super(context);
        initView();
    }

    public void showContent(String content) {
        // Empty or null content leaves the dialog unshown and keeps the previous text.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ViewUtils.setText(mTvNoticeContent, content);
        this.show();
    }

    public final void initView() {
        mRootLayout = View.inflate(getContext(), R.layout.dialog_member_notice, null);
        setContentView(mRootLayout);

        mTvNoticeContent = mRootLayout.findViewById(R.id.tv_notice_content);
        View ivCancel = mRootLayout.findViewById(R.id.iv_cancel);
        ivCancel.setOnClickListener(v -> NoticeDialog.this.dismiss());

        // Peek height is the window height and hiding is off, so the sheet opens fully and cannot
        // be dragged away.
        View parent = (View) mRootLayout.getParent();
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(parent);
        int height = getWindowHeight();
        behavior.setPeekHeight(height);
        behavior.setHideable(false);
    }
}
