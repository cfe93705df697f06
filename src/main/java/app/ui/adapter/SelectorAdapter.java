/*
 * Adapter for a short row of selectable tabs, each with a title and an icon. The selected index is
 * drawn in an accent colour with its selected icon, and the others in grey with the normal icon.
 * The adapter is the click listener of every item view: it reads the position from the view's tag,
 * moves the selection, refreshes the old and new rows, then reports the index to the registered
 * OnItemClickListener.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SelectorAdapter extends RecyclerView.Adapter<SelectorAdapter.SelectorViewHolder> implements View.OnClickListener {
    public List<String> mDatas;
    public LayoutInflater mInflater;
    public OnItemClickListener clickListener;
    /**
     * Both icon lists hold three entries indexed by position, so binding a fourth item throws
     * IndexOutOfBoundsException; mDatas must stay within three titles.
     */
    public ArrayList<Integer> selectedIcons;
    public ArrayList<Integer> normalIcons;
    /**
     * Starts at 0, so the first tab is highlighted before any call; setSelectedIndex treats a
     * previous value of -1 as having no row to refresh.
     */
    public int selectedIndex = 0;

    public static class SelectorViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView mImageView;

        public SelectorViewHolder(View itemView) {
            super(itemView);
        }
    }

    // 创建ViewHolder
    @Override
    public SelectorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(2131493311, parent, false);
        SelectorViewHolder viewHolder = new SelectorViewHolder(view);
        viewHolder.titleText = view.findViewById(2131298134);
        viewHolder.mImageView = view.findViewById(2131297090);
        view.setOnClickListener(this);
        return viewHolder;
    }

    // 绑定ViewHolder
    @Override
    public void onBindViewHolder(SelectorViewHolder holder, int position) {
        // onClick reads this tag to learn the position, so it has to be set again on every bind as
        // holders are reused.
        holder.itemView.setTag(position);
        holder.titleText.setText(mDatas.get(position));
        String color = "#999999";
        if (selectedIndex == position) {
            color = "#ee5514";
        }
        holder.titleText.setTextColor(Color.parseColor(color));
        int iconRes;
        // The icon follows the same test as the colour, so the selected row always gets both the
        // accent colour and its selected icon.
        if (selectedIndex == position) {
            iconRes = selectedIcons.get(position);
        } else {
            iconRes = normalIcons.get(position);
        }
        holder.mImageView.setImageResource(iconRes);
    }

    // 返回总条数
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public SelectorAdapter(Context context, List<String> mDatas) {
        mInflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
        selectedIcons = new ArrayList<>();
        normalIcons = new ArrayList<>();

        normalIcons.add(2131231482);
        normalIcons.add(2131231485);
        normalIcons.add(2131231487);

        selectedIcons.add(2131231483);
        selectedIcons.add(2131231486);
        selectedIcons.add(2131231488);
    }

    /**
     * The old row is notified first, then the new one, so both redraw with swapped colour and
     * icon; selecting the current index notifies that row twice.
     */
    public final void setSelectedIndex(int selectedIndex) {
        int lastIndex = this.selectedIndex;
        this.selectedIndex = selectedIndex;
        if (lastIndex != -1) {
            notifyItemChanged(lastIndex);
        }
        notifyItemChanged(this.selectedIndex);
    }

    /**
     * Type 1 selects index 1 and type 2 selects index 2; any other value, including 0, falls
     * through to index 0.
     */
    public void setSelectedType(int selectedType) {
        int index = 0;
        switch (selectedType) {
            case 1:
                index = 1;
                break;
            case 2:
                index = 2;
        }
        setSelectedIndex(index);
    }

    @Override
    public void onClick(View v) {
        // clickListener is called without a null check, so setOnItemClickListener must run before
        // the first click; the listener gets the index after it has been updated.
        setSelectedIndex((int) v.getTag());
        clickListener.onItemClick(v, selectedIndex);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int index);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }
}
