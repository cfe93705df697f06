/*
 * Lists strings in a ListView, with each row's marker and text colour driven by a parallel int
 * array set through setFlags. getView inflates or reuses a row, keeps its views in a holder stored
 * in the tag, and styles the row from the flag at the same position.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallenia.reee.R;

import java.util.ArrayList;

public class FlagListAdapter extends BaseAdapter {

    public Context mContext;
    public ArrayList<String> items;

    public final int TYPE_FLAGGED = 0;
    public final int TYPE_PLAIN = 1;
    /**
     * Parallel to items by index: 1 marks a row as selected, and any other value marks it as
     * unselected. This is null until setFlags is called.
     */
    public int[] mFlags;


    public FlagListAdapter(ArrayList<String> items, Context context) {
        this.items = items;
        mContext = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Always 0, which is TYPE_FLAGGED, so every row uses the flaged_text_item layout.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ///标签有选则标记
        int type = getItemViewType(position);

        FlaggedViewHolder fvh = null;
        TextHolder th = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // On reuse the holder comes back from the tag, so the tag must be of the class matching
        // the branch taken.
        if (convertView == null) {
            if (type == TYPE_FLAGGED) {
                convertView = inflater.inflate(R.layout.flaged_text_item, null);
                fvh = new FlaggedViewHolder();
                fvh.flagView = (ImageView) convertView.findViewById(R.id.iv_flag);
                fvh.textView = (TextView) convertView.findViewById(R.id.tv_flagged_text);
                convertView.setTag(fvh);
            } else if (type == TYPE_PLAIN) {
                convertView = inflater.inflate(R.layout.plain_text_item, null);
                th = new TextHolder();
                th.textView = (TextView) convertView.findViewById(R.id.tv_plain_text);
                convertView.setTag(th);
            }
        } else {
            if (type == TYPE_FLAGGED) {
                fvh = (FlaggedViewHolder) convertView.getTag();
            } else if (type == TYPE_PLAIN) {
                th = (TextHolder) convertView.getTag();
            }
        }

        if (type == TYPE_PLAIN) {
            th.textView.setText(getItem(position));
        } else if (type == TYPE_FLAGGED) {
            String text = getItem(position);
            fvh.textView.setText(text);
            // Without flags, a reused row keeps the marker and colour from its previous bind. When
            // flags are set, the array must be at least as long as items, or this indexing throws.
            if (mFlags != null) {
                fvh.flagView.setVisibility(mFlags[position] == 1 ? View.VISIBLE : View.INVISIBLE);
                // Selected rows get orange text and a visible marker. Other rows get white text,
                // with the marker hidden but still taking its space.
                fvh.textView.setTextColor(Color.parseColor(mFlags[position] == 1 ? "#F46915" : "#ffffff"));
            }
        }

        return convertView;
    }

    /**
     * Only stores the reference and does not notify the adapter, so rows already on screen change
     * only when they are next bound.
     */
    public void setFlags(int[] flags) {
        mFlags = flags;
    }


    class FlaggedViewHolder {
        public ImageView flagView;
        public TextView textView;
    }

    class TextHolder {
        public TextView textView;
    }
}
