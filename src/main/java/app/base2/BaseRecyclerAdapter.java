/*
 * Base RecyclerView adapter holding a list of data items, an optional header row before them, an
 * optional footer row after them, and shared click callbacks. Each data change extends or replaces
 * the list and then calls notifyDataSetChanged, so every position is recomputed. getItemCount and
 * getItemViewType lay rows out as header, items, footer. getItem maps an adapter position back to
 * a list index by removing the header offset. onBindViewHolder attaches ItemClickListener and
 * ItemLongClickListener, which read the adapter's listener fields only when the event fires.
 */
package app.base2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T extends RecyclerView.ViewHolder, M> extends RecyclerView.Adapter<T> {


    public Context context;
    public List<M> mDatas;
    public LayoutInflater mInflater;
    public OnItemChildClickListener itemChildClickListener;
    public OnItemClickListener listener;

    public OnItemLongClickListener longClickListener;
    //头部及底部
    public View mHeaderView;
    public View mFooterView;

    /**
     * The list starts empty rather than null, so counting and getItem work before any data is
     * supplied.
     */
    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        mDatas = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    /**
     * notifyDataSetChanged方法来追加数据
     *
     * @param mData
     */
    public void appendData(List<M> mData) {
        // A null list is ignored; the current data and display stay as they are.
        if (mData == null) {
            return;
        }
        this.ensureDatas();
        this.mDatas.addAll(mData);
        this.notifyDataSetChanged();
    }

    public void setData(List<M> mData) {
        if (mData == null) {
            return;
        }
        this.ensureDatas();
        // Clearing and refilling keeps the same list object, so a caller holding the result of
        // getDatas sees the new content.
        this.mDatas.clear();
        this.mDatas.addAll(mData);
        this.notifyDataSetChanged();
    }

    public final void ensureDatas() {
        if (this.mDatas == null) {
            this.mDatas = new ArrayList<>();
        }
    }

    public List<M> getDatas() {
        if (mDatas == null) {
            this.mDatas = new ArrayList<>();
        }
        return this.mDatas;
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * 获取内容数目
     *
     * @return 内容数目
     */
    @Override
    public int getItemCount() {
        // Example: 5 items with both header and footer give 7 rows; with only a footer, 6; with
        // neither, 5. An empty list with a header still yields 1 row.
        int count = 0;
        if (this.mDatas != null && !this.mDatas.isEmpty()) {
            count = this.mDatas.size();
        }
        if (this.mHeaderView != null && this.mFooterView != null) {
            //Header及Footer各占一项
            count += 2;
        } else if (this.mHeaderView != null || this.mFooterView != null) {
            //Header或Footer占一项
            ++count;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {

        // Types are 0 for the header, 1 for a data item and 2 for the footer; with no header or
        // footer every row is an item.
        if (this.mHeaderView == null && this.mFooterView == null) {
            return 1;
        }

        // Footer only: items fill positions 0..size-1, so the footer sits at index size, e.g. 5
        // items put it at 5.
        if ((this.mHeaderView == null && this.mFooterView != null) && position == this.mDatas.size()) {
            return 2;
        }

        if ((this.mHeaderView != null && this.mFooterView == null) && position == 0) {
            return 0;
        }

        // With both, the header is position 0 and the footer is size+1, e.g. 5 items sit at 1..5
        // and the footer at 6.
        if ((this.mHeaderView != null && this.mFooterView != null)) {
            if (position == 0) {
                return 0;
            } else if (position == this.mDatas.size() + 1) {
                return 2;
            }
        }

        return 1;
    }

    public void addItem(M data) {
        if (data == null) {
            return;
        }
        this.ensureDatas();
        this.mDatas.add(data);
        this.notifyDataSetChanged();
    }

    /**
     * 获取指定位置的数据对象
     *
     * @param position 顺序位置
     * @return 对象
     */
    public M getItem(int position) {
        // Removes the header's offset, so adapter position 1 maps to list index 0; the header (0
        // becomes -1) and the footer fall outside the range and yield null.
        if (this.mHeaderView != null) {
            position--;
        }
        if (position >= 0 && position < this.mDatas.size() && !this.mDatas.isEmpty()) {
            return this.mDatas.get(position);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        // New listeners are made on every bind, capturing the position at that moment; since each
        // data change calls notifyDataSetChanged, rows are rebound and the captured positions stay
        // current. Subclasses that override this need to call it to keep click handling.
        holder.itemView.setOnClickListener(new ItemClickListener(this, position));
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, position));
    }

    public class HeaderFooterViewHolder extends RecyclerView.ViewHolder {
        public HeaderFooterViewHolder(View itemView) {
            super(itemView);
            if (itemView == mHeaderView) {
                return;
            }
            if (itemView == mFooterView) {
                return;
            }
        }
    }

    /**
     * 设置列表头
     *
     * @param headView 列表头
     */
    public void setHeaderView(View headView) {
        // A full change is needed because adding or removing the header shifts every item position
        // by one and changes the count.
        this.mHeaderView = headView;
        this.notifyDataSetChanged();
    }


    public void setItemChildClickListener(OnItemChildClickListener itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener itemChildClickListener) {
        setItemChildClickListener(itemChildClickListener);
    }

    public interface OnItemChildClickListener {
        void onItemChildViewOnClick(View view);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        /**
         * position is the adapter position with the header counted; entity comes from getItem and
         * is null for the header and footer rows.
         */
        void onItemClick(int position, View view, Object entity);
    }

    /**
     * ItemClickListener reads the listener through this at click time, so a listener set after
     * binding still receives clicks.
     */
    public static OnItemClickListener getClickListener(final BaseRecyclerAdapter adapter) {
        return adapter.listener;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position, View view, Object entity);
    }

    public static OnItemLongClickListener getLongClickListener(final BaseRecyclerAdapter adapter) {
        return adapter.longClickListener;
    }
}
