/*
 * Routes taps on draft list items. In edit mode a tap toggles that item's selection; outside edit
 * mode it opens the tapped draft with its position.
 */
package app.ui.listener;

import com.zallenia.reee.R;
import com.zallenia.reee.activity.DraftsActivity;
import com.zallenia.reee.model.DraftsItem;

import app.ui.adapter.HeaderFooterAdapter;

/**
 * RecyclerView的item的点击事件回调
 */
public class DraftsItemClickListener implements HeaderFooterAdapter.OnItemClickListener {
    public final DraftsActivity activity;
    
    public DraftsItemClickListener(DraftsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(int position, Object data) {
        //如果是编辑状态则点击的是选中草稿状态
        if (DraftsActivity.getDraftsAdapter(activity).isEditMode()) {
            DraftsActivity.getDraftsAdapter(activity).toggleItemChoosed(position);
            // The label color is recomputed after every toggle: pink while every item is selected,
            // gray otherwise. Deselecting one item from a full selection therefore turns it gray
            // again.
            if (DraftsActivity.isAllSelected(activity)) {
                DraftsActivity.getSelectAllView(activity).setTextColor(activity.getResources().getColor(R.color.text_pink));
            } else {
                DraftsActivity.getSelectAllView(activity).setTextColor(activity.getResources().getColor(R.color.text_gray));
            }
        } else {
            activity.openDraft((DraftsItem) data, position);
        }
    }
}
