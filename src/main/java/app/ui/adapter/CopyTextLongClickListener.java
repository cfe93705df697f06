/*
 * Long-press handler for a FeedbackAdapter row that copies the holder's contentText into the
 * system clipboard and shows a "copied" toast, using the adapter's context for both.
 */
package app.ui.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import app.media.video.ToastUtil2;

// 长按复制文字内容
public class CopyTextLongClickListener implements View.OnLongClickListener {
    public final FeedbackAdapter adapter;
    public final FeedbackAdapter.ViewHolder holder;

    public CopyTextLongClickListener(FeedbackAdapter adapter, FeedbackAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        ClipboardManager clipboardManager = (ClipboardManager) adapter.context.getSystemService(
                Context.CLIPBOARD_SERVICE);// 得到剪贴板管理器
        clipboardManager.setText(holder.contentText.getText());
        ToastUtil2.show(adapter.context, "文字已复制");
        // Returning false leaves the long press unconsumed, so the view may go on with its default
        // long-press handling.
        return false;
    }
}
