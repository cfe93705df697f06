/*
 * Lists plain strings in a ListView and marks each row whose text occurs inside the current user's
 * saved address. getView inflates or reuses a row and keeps its TextViews in a holder stored as
 * the view tag. It then sets the text and shows or hides a second TextView by testing the row text
 * against the address held by UserStore.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallenia.reee.R;

import app.user.UserStore;

import java.util.ArrayList;

public class AddressListAdapter extends BaseAdapter {
    public Context mContext;
    public ArrayList<String> items;

    public final int TYPE_TEXT = 0;
    public final int TYPE_ADDRESS = 1;


    public AddressListAdapter(ArrayList<String> items, Context context) {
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

    /**
     * Always TYPE_TEXT, which matches the single view type reported above. Every row therefore
     * takes the TYPE_TEXT path, which uses the address_text_item layout with an AddressItemHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_TEXT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        AddressItemHolder fvh = null;
        SimpleTextHolder th = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // A recycled view already carries the holder set when it was inflated, so the child
        // lookups are skipped. The tag's class must match the branch taken, or the cast fails.
        if (convertView == null) {
            if (type == TYPE_TEXT) {
                convertView = inflater.inflate(R.layout.address_text_item, null);
                fvh = new AddressItemHolder();
                fvh.textView = (TextView) convertView.findViewById(R.id.tv_flagged_text);
                fvh.addressView = (TextView) convertView.findViewById(R.id.tv_blue_address_item);
                convertView.setTag(fvh);
            } else if (type == TYPE_ADDRESS) {
                convertView = inflater.inflate(R.layout.plain_text_item, null);
                th = new SimpleTextHolder();
                th.textView = (TextView) convertView.findViewById(R.id.tv_plain_text);
                convertView.setTag(th);
            }
        } else {
            if (type == TYPE_TEXT) {
                fvh = (AddressItemHolder) convertView.getTag();
            } else if (type == TYPE_ADDRESS) {
                th = (SimpleTextHolder) convertView.getTag();
            }
        }

        if (type == TYPE_ADDRESS) {
            th.textView.setText(getItem(position));
        } else if (type == TYPE_TEXT) {
            String text = getItem(position);
            fvh.textView.setText(text);
            // This is a containment test, not equality: with the address "North Street 5" and the
            // item "Street", the marker shows. A null or empty address always hides it. INVISIBLE
            // keeps the marker's space, so the row layout does not shift between rows.
            String address = UserStore.getUser().getAddress();
            if(!TextUtils.isEmpty(address)&&address.contains(text)){
                fvh.addressView.setVisibility(View.VISIBLE);
            }else
            fvh.addressView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }


    class AddressItemHolder {
        public TextView textView;
        public TextView addressView;
    }

    class SimpleTextHolder {
        public TextView textView;
    }
}
