/*
 * Shows a list of plain strings as RecyclerView rows, each inflated from the label layout and
 * filled with the string at its position. The list and getItem come from BaseRecyclerAdapter. Each
 * holder finds its one TextView once, so later binds only set text.
 */
package app.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;

import app.base2.BaseRecyclerAdapter;

import app.util.ViewUtils;

public class TextAdapter extends BaseRecyclerAdapter<TextAdapter.TextViewHolder, String> {
    public TextAdapter(Context context) {
        super(context);
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_label, parent, false);
        return new TextViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, int position) {
        // The base adapter's bind step runs first, then the label is set.
        super.onBindViewHolder(holder, position);

        String label = getItem(position);
        ViewUtils.setText(holder.label, label);
    }

    class TextViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public TextViewHolder(View itemView) {
            super(itemView);
            // The lookup runs once per holder, and recycled holders keep the reference.
            label = (TextView) itemView.findViewById(R.id.label_text);
        }
    }
}
