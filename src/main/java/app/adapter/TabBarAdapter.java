/*
 * Builds a fixed row of tab buttons from two resource arrays, each tab one fifth of the screen
 * wide. When setSelected(true) is called, every tab except index 4 is dimmed to half opacity. Any
 * change of that flag redraws the whole list.
 */
package app.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.zallenia.reee.R;

import com.jaltetra.videoedit.modle.TabBarNormalBean;

import app.base2.BaseRecyclerAdapter;
import app.util.ScreenUtil2;

import java.util.ArrayList;
import java.util.List;

public class TabBarAdapter extends BaseRecyclerAdapter<TabBarAdapter.TabViewHolder, TabBarNormalBean> {

    private boolean selected = false;

    /**
     * Pairs entries by index and loops over the name array's length, so the image array needs at
     * least as many entries; a missing resource gives 0. Both arrays are recycled after use.
     */
    public TabBarAdapter(Context context) {
        super(context);
        List<TabBarNormalBean> list = new ArrayList<>();
        TypedArray imageIds = getContext().getResources().obtainTypedArray(R.array.tabItemImage);
        TypedArray nameIds = getContext().getResources().obtainTypedArray(R.array.tabItemName);
        for (int i = 0; i < nameIds.length(); i++) {
            list.add(new TabBarNormalBean(nameIds.getResourceId(i, 0), imageIds.getResourceId(i, 0)));
        }
        imageIds.recycle();
        nameIds.recycle();
        setData(list);
    }

    /**
     * Skips redrawing when the flag does not change; otherwise every row is rebound, since all of
     * their alpha values depend on it.
     */
    public void setSelected(boolean selected) {
        if (this.selected == selected) {
            return;
        }
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bind(position);
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_tab_layout, parent, false);
        return new TabViewHolder(v);
    }

    class TabViewHolder extends RecyclerView.ViewHolder {

        View container;
        ImageView iconView;
        TextView titleView;

        public TabViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.layout_container);
            iconView = itemView.findViewById(R.id.image_tab_icon);
            titleView = itemView.findViewById(R.id.text_tab_title);
            // Width is screen width over five, e.g. 1080 px gives 216 px, so five tabs fill the
            // screen.
            float layoutWidth = ScreenUtil2.getScreenWidth(getContext()) / 5f;
            container.setLayoutParams(new RelativeLayout.LayoutParams(Math.round(layoutWidth), RelativeLayout.LayoutParams.MATCH_PARENT));
        }

        void bind(int pos) {
            TabBarNormalBean viewModel = getItem(pos);
            iconView.setImageResource(viewModel.getImageSrcId());
            titleView.setText(viewModel.getTabBarName(getContext()));
            // In selected mode only the tab at index 4 stays fully opaque; when not selected,
            // every tab is opaque.
            float alpha = selected ? (pos == 4 ? 1 : 0.5f) : 1f;
            iconView.setAlpha(alpha);
            alpha = selected ? (pos == 4 ? 1 : 0.5f) : 1f;
            titleView.setAlpha(alpha);
        }

    }

}
