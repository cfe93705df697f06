package app.common.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.model.Stadium;

import app.base2.BaseRecyclerAdapter;

/**
 * The half courts of a stadium by name; the one whose code is the current cg code is shown
 * selected.
 */
public class HalfCourtListAdapter extends BaseRecyclerAdapter<HalfCourtListAdapter.HalfCourtHolder, Stadium> {

    public int selectedPosition = 0;

    public HalfCourtListAdapter(Context context) {
        super(context);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Selects the half court with this code; an unknown code keeps the selection.
     */
    public void setCgCode(String cgCode) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).getCode() != null && getItem(i).getCode().equals(cgCode)) {
                selectedPosition = i;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public HalfCourtHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HalfCourtHolder(mInflater.inflate(R.layout.item_half_court_list, parent, false));
    }

    @Override
    public void onBindViewHolder(HalfCourtHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.nameText.setText(getItem(position).getName());
        holder.nameText.setSelected(position == selectedPosition);
    }

    public class HalfCourtHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;

        public HalfCourtHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_half_court_name);
        }
    }
}
