/*
 * Base RecyclerView adapter that places an optional header view before a list of items and an
 * optional footer view after it, mapping adapter positions to data indexes. Subclasses create and
 * bind only the data rows, through createDataViewHolder and bindItemView; header and footer rows
 * are wrapped and never bound. When a click listener is set, each bound data row gets a
 * CommendEvent. Data changes go through setItem, appendData and setData, which update the stored
 * list and notify the view.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class HeaderFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public View mHeaderView;
    public View mFooterView;
    public OnItemClickListener mListener;
    public ArrayList<T> mDatas = new ArrayList();

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T dataModel);
    }

    /**
     * Returns null only for an empty list; a non-empty list still throws for an index out of
     * range.
     */
    public T getItem(int pos) {
        if (null != mDatas && !mDatas.isEmpty()) {
            return mDatas.get(pos);
        } else {
            return null;
        }
    }

    /**
     * Adds one row for each header or footer present: 3 items with both give 5 rows, and with only
     * one of them give 4.
     */
    @Override
    public int getItemCount() {
        if (mHeaderView == null && mFooterView == null) {
            return mDatas.size();
        } else if (mHeaderView != null && mFooterView != null) {
            return mDatas.size() + 2;
        }
        return mDatas.size() + 1;
    }

    /// 视图类型: 0 = header, 1 = 数据项, 2 = footer
    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null && mFooterView == null) {
            return 1;
        }

        // With 3 items and both views, position 0 is the header, positions 1 to 3 are data and
        // position 4 is the footer. With only a footer, the footer sits at position 3.
        if (mHeaderView == null && mFooterView != null) {
            if (position == mDatas.size()) {
                return 2;
            }
        } else if (mHeaderView != null && mFooterView == null) {
            if (position == 0) {
                return 0;
            }
        } else {
            if (position == 0) {
                return 0;
            }
            if (position == mDatas.size() + 1) {
                return 2;
            }
        }

        return 1;
    }

    public void setItem(int pos, T item) {
        if (pos >= 0 && pos < mDatas.size()) {
            try {
                mDatas.remove(pos);
                mDatas.add(pos, item);

                // Adapter positions are shifted by one when a header is present, so data index 2
                // refreshes row 3.
                if (mHeaderView == null) {
                    notifyItemChanged(pos);
                } else {
                    notifyItemChanged(pos + 1);
                }
            } catch (IndexOutOfBoundsException ioe) {
                notifyDataSetChanged();
            }
        }
    }

    /// 返回 ViewHolder相当于在data list 中的坐标
    public int getPositionInData(RecyclerView.ViewHolder holder) {
        int pos = holder.getPosition();
        // Subtracts the header row, so a holder at adapter position 1 with a header maps to data
        // index 0. The footer needs no adjustment because it follows the data.
        return mHeaderView != null ? pos - 1 : pos;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0
                || getItemViewType(position) == 2) {
            return;
        }

        // The data index is taken from the holder's own position, not from the position argument.
        // The same index goes to bindItemView and to the click event.
        int p = getPositionInData(holder);
        T item = mDatas.get(p);

        bindItemView(holder, p, item);
        if (mListener != null) {
            // A new listener object is attached on every bind, so a recycled row reports its
            // current item. Rows bound while no listener was set get none until they are rebound.
            holder.itemView.setOnClickListener(new CommendEvent(this,p,item));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer are single view instances, each wrapped as is. Any other type,
        // including 0 or 2 when that view is absent, is passed to the subclass.
        if (mHeaderView != null && viewType == 0)
            return new HeaderFooterViewHolder(mHeaderView);
        if (mFooterView != null && viewType == 2)
            return new HeaderFooterViewHolder(mFooterView);
        return createDataViewHolder(parent, viewType);
    }

    public abstract RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType);

    public abstract void bindItemView(RecyclerView.ViewHolder holder, int dataPos, T item);

    public class HeaderFooterViewHolder extends RecyclerView.ViewHolder {
        public HeaderFooterViewHolder(View itemView) {
            super(itemView);
            if (itemView == mHeaderView) {
                return;
            }

            if (itemView == getFooterView(HeaderFooterAdapter.this)) {
                return;
            }
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Setting null removes the header. The full redraw is needed because every data row's adapter
     * position shifts by one.
     */
    public void setHeaderView(View headerViews) {
        mHeaderView = headerViews;
        notifyDataSetChanged();
    }

    public void appendData(ArrayList<T> data) {
        int begPos = mDatas.size();
        int len = data.size();
        // New items land after the existing ones, and the whole list is redrawn.
        mDatas.addAll(data);

        notifyDataSetChanged();
    }

    /**
     * replace all item data
     *
     * @param data
     */
    public void setData(ArrayList<T> data) {
        // Copies the given items into the adapter's own list, so later changes to the argument
        // list are not seen here.
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public static OnItemClickListener getListener(HeaderFooterAdapter fa) {
        return fa.mListener;
    }
    public static View getFooterView(HeaderFooterAdapter fa) {
        return fa.mFooterView;
    }
}
