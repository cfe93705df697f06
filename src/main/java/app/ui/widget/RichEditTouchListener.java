/*
 * Touch listener that clears the selected tag's highlight and forgets the tag, cancelling a
 * pending whole-tag delete, then notifies the tag callback. Returning false lets the edit text
 * handle the touch normally.
 */
package app.ui.widget;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.MotionEvent;
import android.view.View;

import com.zallenia.reee.view.REditText;

/**
 * 添加触摸监听
 */
public class RichEditTouchListener implements View.OnTouchListener {
    public final REditText richEditText;

    public RichEditTouchListener(REditText editText)
    {
        richEditText = editText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        //每次触摸时，都要清除选中样式并重置item为空
        if (richEditText.currentTag != null)
        {
            String content = richEditText.getText().toString();
            // Finds the first occurrence of the tag text and covers it with a transparent
            // background span.
            int start = content.indexOf(richEditText.currentTag.getObjectText());
            //清除对应的选中样式
            richEditText.getText().setSpan(new BackgroundColorSpan(Color.TRANSPARENT), start, start + richEditText.currentTag.getObjectText().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            richEditText.currentTag = null;
        }
        //通知回调编辑框被触摸
        richEditText.addTagCallback.onCancel();
        return false;
    }
}
