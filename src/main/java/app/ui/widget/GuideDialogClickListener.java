/*
 * Click handler for the guide's next button: each tap advances the guide one step, dismissing it
 * after the last.
 */
package app.ui.widget;

import android.view.View;

/**
 * 点击后显示下一步的引导页，并控制变量值（隐藏、显示引导页）
 */
public class GuideDialogClickListener implements View.OnClickListener {
    public final GuideDialog guideDialog;

    public GuideDialogClickListener(GuideDialog dialog)
    {
        guideDialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        GuideDialog.advanceGuide(guideDialog);
    }
}
