/*
 * Key listener that makes delete act on whole tags: a first delete inside a tag highlights it and
 * records it as the current tag, and a second delete removes the tag's text and its list entry.
 * Other keys, and deletes outside tags, return false so normal editing proceeds.
 */
package app.ui.widget;

import android.text.Editable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.KeyEvent;
import android.view.View;

import com.zallenia.reee.model.ReeeTag;
import com.zallenia.reee.view.REditText;

/**
 * 添加键盘按键监听
 */
public class RichEditKeyListener implements View.OnKeyListener {
    public final REditText richEditText;

    public RichEditKeyListener(REditText editText)
    {
        richEditText = editText;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        //当按下删除键
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            int startPosition = richEditText.getSelectionStart();
            richEditText.getSelectionEnd();
            //已有选中的tag时，把整个tag删除掉
            if (richEditText.currentTag != null)
            {
                //移除当前的tag
                richEditText.tags.remove(richEditText.currentTag);
                // Assumes the cursor sits right after the selected tag; for example, tag text of
                // length 4 with the cursor at 10 removes characters 6 to 9 and puts the cursor at
                // 6.
                int offset = startPosition - richEditText.currentTag.getObjectText().length();
                String content = richEditText.getText().toString();
                //替换新的文本
                String newContent = content.substring(0, offset) + content.substring(startPosition, content.length());
                richEditText.setText(newContent);
                //重设光标位置的偏移量
                richEditText.setSelection(offset);
                //重置当前的item
                richEditText.currentTag = null;
                return true;
            }
            //光标落在某个tag内且不是起始位置时，先选中该tag
            Editable editable = richEditText.getText();
            int skipCount = 0;
            // Tags are matched in list order, and each search starts after the previous match, so
            // repeated texts map to successive occurrences.
            for (int i = 0; i < richEditText.tags.size(); i++)
            {
                ReeeTag selectObject = richEditText.tags.get(i);
                int index = richEditText.getText().toString().indexOf(selectObject.getObjectText(), skipCount);
                // A tag is selected only when the cursor is past its first character and no
                // further than its end; for example, a tag at 3 of length 4 matches cursor
                // positions 4 to 7.
                if (index != -1 && (startPosition != 0 && startPosition > index && startPosition <= (index + selectObject.getObjectText().length())))
                {
                    //设置对应的选中样式
                    editable.setSpan(new BackgroundColorSpan(richEditText.mBackgroundColor), index, index + selectObject.getObjectText().length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    richEditText.currentTag = richEditText.tags.get(i);
                    return true;
                }
                skipCount = index + selectObject.getObjectText().length();
            }
        }
        return false;
    }
}
