/*
 * Handles taps on image grid cells, ignoring placeholder cells. For a real cell it reads the
 * item's select index and posts the item on the default EventBus. It then reads the index again.
 * If the index changed to a nonzero value, which means selected, the adapter toggles that cell. A
 * change back to 0 leaves the adapter alone here.
 */
package app.fragment;

import android.view.View;

import de.greenrobot.event.EventBus;

import app.base2.BaseRecyclerAdapter;

public class ImageItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    private final ImageFileFragment fragment;

    public ImageItemClickListener(ImageFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, View view, Object data) {
        if (fragment.getAdapter().getItem(position).isEmpty()) {
            return;
        }
        //数字在0的时候为不可选
        int oldPosition = fragment.getAdapter().getItem(position).getSelectIndex();
        // The before/after comparison sees a change only if subscribers update the item within
        // post, as EventBus does for subscribers delivered on the posting thread.
        EventBus.getDefault().post(fragment.getAdapter().getItem(position));
        //如果选中了，或者取消了选中我们应该重绘数据
        int newPosition = fragment.getAdapter().getItem(position).getSelectIndex();
        if (oldPosition != newPosition) {//不相等
            if (newPosition != 0)//0代表当前未选中状态
                fragment.getAdapter().toggleItem(position);
        }
    }
}
