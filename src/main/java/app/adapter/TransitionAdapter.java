/*
 * Shows the transition list, with an icon and name on each row, and keeps one row marked as
 * selected. selectPosition records the new index and asks RecyclerView to rebind the previous and
 * the new row with a "changeSelect" payload. Both bind paths end in
 * TransitionViewHolder.bindPosition. It picks the selected or the normal circle background by
 * comparing the row with currentPosition. It also shows the right margin view on the last row
 * only.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.zallenia.reee.R;

import com.jaltetra.videoedit.modle.TransitionAdapteBean;

import java.util.List;

import app.base2.BaseRecyclerAdapter;

/**
 * 特效的列表
 */

public class TransitionAdapter extends BaseRecyclerAdapter<TransitionAdapter.TransitionViewHolder, TransitionAdapteBean> {

    /**
     * Index of the row drawn with the selected background. It starts at 0, so the first row is
     * selected before any call to selectPosition.
     */
    public int currentPosition=0;//当前选中的动画
    /**
     * Row that was last marked selected, so the next selectPosition knows which row to redraw with
     * the normal background.
     */
    public int oldPosition=0;

    public TransitionAdapter(Context context) {
        super(context);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void selectPosition(int position){
        // Returning here also skips the rebinds, because the old and the new row would be the same
        // row.
        if(currentPosition==position){//相同的，直接跳过
            return;
        }
        // currentPosition must change before the rebinds run, since bindPosition reads it. For
        // example, with row 0 selected, selectPosition(3) redraws row 0 as normal and row 3 as
        // selected, and oldPosition becomes 3.
        currentPosition=position;
        notifyItemChanged(oldPosition,"changeSelect");//旧的更新
        notifyItemChanged(currentPosition,"changeSelect");//新的更新
        oldPosition=currentPosition;//旧坐标
    }
    @Override
    public void onBindViewHolder(TransitionViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bindPosition(position);
    }

    @Override
    public TransitionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=mInflater.inflate(R.layout.effect_item_layout,parent,false);
        return new TransitionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TransitionViewHolder holder,int position,List<Object> payload) {
        super.onBindViewHolder(holder, position, payload);
        if(payload==null&&payload.isEmpty()){//全部刷新
            return;
        }
        holder.bindPosition(position);//局部刷新
    }

    class TransitionViewHolder extends RecyclerView.ViewHolder{
        public ImageView iconView;
        public TextView titleView;
        public View mLeftMarginView;
        public View mRightMarginView;
        public TransitionViewHolder(View itemView) {
            super(itemView);
            iconView=itemView.findViewById(R.id.icon_view);
            titleView=itemView.findViewById(R.id.title_view);
            mLeftMarginView=itemView.findViewById(R.id.marginLeft);
            mRightMarginView=itemView.findViewById(R.id.marginRight);
        }

        public void bindPosition(int position){
            TransitionAdapteBean bean=getItem(position);
            iconView.setBackgroundResource(currentPosition==position?R.drawable.selected_circle_sel_bg:R.drawable.selected_circle_normal_bg);//图标状态切换
            // Only the last row shows the right margin; with 5 items, only position 4 does.
            mRightMarginView.setVisibility(position==(getItemCount()-1)?View.VISIBLE:View.GONE);
            titleView.setText(bean.getName());
            iconView.setImageResource(bean.getIconId());
        }
    }
}
