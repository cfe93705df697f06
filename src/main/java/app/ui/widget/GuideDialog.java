/*
 * Full-screen dialog showing a two-step arrow guide for stadium selection, with progress kept in a
 * shared preferences counter. show() and the next button both call advanceGuideStep, which shows
 * the children for the current step and increments the counter, or dismisses the dialog once no
 * step remains.
 */
package app.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.zallenia.reee.R;

import app.util.SharedPrefs;
import app.util.ViewUtils;

/**
 * 查看指南
 */

public class GuideDialog extends Dialog {

    public RelativeLayout contentView;
    /**
     * Allows the second step when the stored step is already 1; it has no effect at step 0 or at
     * steps of 2 and above.
     */
    public boolean forceShow;

    public GuideDialog(Context context)
    {
        super(context, 2131689697);
        //是否强制显示查看指南
        forceShow = true;
    }

    public static void advanceGuide(GuideDialog guideDialog)
    {
        guideDialog.advanceGuideStep();
    }

    public void setForceShow(boolean forceShow)
    {
        this.forceShow = forceShow;
    }

    /**
     * 显示箭头指南，最多两步
     */
    public final void advanceGuideStep()
    {
        int step = SharedPrefs.getInstance().getInt("sp_key_guide_select_stadium");
        // Example: stored 0 shows children 0 to 2 and stores 1; the next call shows children from
        // index 3 and stores 2; a later call reads 2 and dismisses. Before onCreate sets
        // contentView, the call only dismisses.
        if (contentView != null && (step != 1 || forceShow) && step <= 1)
        {
            //第一个引导、第二个引导判断
            for (int index = 0; index<contentView.getChildCount();index ++)
            {
                boolean isShow = (index < 3 && step == 0) || (index > 2 && step == 1);
                ViewUtils.setVisibility(contentView.getChildAt(index), isShow ? View.VISIBLE : View.GONE);
            }
            SharedPrefs.getInstance().putInt("sp_key_guide_select_stadium",step + 1);
        } else
        {
            if (isShowing())
            {
                dismiss();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        contentView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_stadium_guide_two, null);
        View btn = contentView.findViewById(R.id.btn_next);
        btn.setOnClickListener(new GuideDialogClickListener(this));
        setContentView(contentView);
        // 全屏显示
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void show()
    {
        // Showing first runs onCreate on the first show, so contentView exists before the step is
        // applied.
        super.show();
        advanceGuideStep();
    }
}
