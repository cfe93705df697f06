/*
 * Text watcher that, after each change, reparses and rehighlights all tags, reports a typed # to
 * the tag callback, handles pasted tag text, and reports the new length.
 */
package app.ui.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zallenia.reee.view.REditText;

import app.util.ViewUtils;

/**
 * 添加text监听
 */
public class RichEditTextWatcher implements TextWatcher {

    public final REditText richEditText;
    public int changeStart, count;

    public RichEditTextWatcher(REditText editText)
    {
        richEditText = editText;
        changeStart = -1;
        count = -1;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // A change counts as an insertion only when nothing was replaced; otherwise changeStart is
        // -1 and the # check is skipped.
        changeStart = before == 0 ? start : -1;
        this.count = count;
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        //重新解析当前文本中的全部tag
        richEditText.tags.clear();
        richEditText.tags.addAll(ViewUtils.parseTags(s.toString()));
        //处理当前文本中已添加的tag
        richEditText.highlightTags(s.toString());
        //判断本次输入的是否是#符号，如果是则通知回调
        if (changeStart != -1 && count == 1)
        {
            // Example: typing one # at 5 gives changeStart 5 and count 1, so the callback fires
            // and 5 is stored as the insert position.
            String label = s.toString().subSequence(changeStart, changeStart + 1).toString();
            if (!TextUtils.isEmpty(label) && label.equals("#"))
            {
                //通知输入了#
                richEditText.addTagCallback.onAddTag();
                //记录#的插入位置
                richEditText.insertPosition = changeStart;
            }
        }
        //处理本次插入的文本
        richEditText.addPastedTags(changeStart, changeStart + count, s);
        //回调当前文本长度
        richEditText.addTagCallback.onTagSelected(s.toString().length());
    }
}
