/*
 * Click handler for one report reason: it resets every option icon and label, marks its own icon
 * and label as chosen, and stores the label text as the report reason. Choosing the "其他" label
 * reveals the free-text input; any other choice hides that input and the soft keyboard.
 */
package app.ui.listener;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.activity.ReportActivity;

import app.media.video.ToastUtil2;

public class ReportOptionClickListener implements View.OnClickListener {
    public final ReportActivity activity;
    public final ImageView[] optionIcons;
    public final TextView[] optionLabels;
    public final ImageView otherIcon;
    public final TextView selectedLabel;

    public ReportOptionClickListener(ReportActivity activity,
                                     ImageView[] optionIcons,
                                     TextView[] optionLabels,
                                     ImageView otherIcon,
                                     TextView selectedLabel) {
        this.activity = activity;
        this.optionIcons = optionIcons;
        this.optionLabels = optionLabels;
        this.otherIcon = otherIcon;
        this.selectedLabel = selectedLabel;
    }

    @Override
    public void onClick(View v) {
        // The loop bound comes from the icon array but also indexes the label array, so the label
        // array must be at least as long.
        for (int j = 0; j < optionIcons.length; j++) {
            optionIcons[j].setVisibility(View.GONE);
            optionLabels[j].setTextColor(activity.getResources().getColor(R.color.color_title_default));
        }
        otherIcon.setVisibility(View.VISIBLE);
        selectedLabel.setTextColor(activity.getResources().getColor(R.color.color_title_selected));

        // The comparison below uses the exact label text just stored, so any extra whitespace in
        // the label would not match.
        ReportActivity.setReason(activity, selectedLabel.getText().toString());
        if (ReportActivity.getReason(activity).equals("其他")) {
            ToastUtil2.show(activity, ReportActivity.getReason(activity));
            ReportActivity.getOtherInputLayout(activity).setVisibility(View.VISIBLE);
        } else {
            if (ReportActivity.getOtherInputLayout(activity).getVisibility() == View.VISIBLE) {
                ReportActivity.getOtherInputLayout(activity).setVisibility(View.GONE);
            }
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
