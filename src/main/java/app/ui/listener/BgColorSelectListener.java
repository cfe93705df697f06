/*
 * Click handler for the caption background-color palette: it stores the picked color from the
 * activity's bgColors list, applies it to the preview text, refreshes the title and marks the
 * palette item selected.
 */
package app.ui.listener;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.ui.adapter.ColorPickerAdapter;

import com.zallenia.reee.activity.AddCaptionActivity;

public class BgColorSelectListener implements ColorPickerAdapter.OnColorClickListener{
    public final AddCaptionActivity activity;

    public BgColorSelectListener(AddCaptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        //先判断是否已经编辑了文本
        if (TextUtils.isEmpty(AddCaptionActivity.getPreviewLayout(activity).getTextContent())) {
            return;
        }

        Log.d(AddCaptionActivity.getTag(activity), "select color" + position);
        // The color is kept through setLastText, and getLastText reads it back for the preview.
        AddCaptionActivity.setLastText(activity,AddCaptionActivity.getBgColors(activity).get(position));

        if (AddCaptionActivity.getPreviewLayout(activity) != null) {
            AddCaptionActivity.getPreviewLayout(activity).setTextViewBgColor(AddCaptionActivity.getLastText(activity));
            //刷新标题
            AddCaptionActivity.refreshTitle(activity);
        }
        AddCaptionActivity.getBgColorAdapter(activity).setSelectedPosition(position);
    }
}
