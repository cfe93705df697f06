/*
 * Subclasses supply the item count, view creation and binding. createViews builds one view for
 * each view type in use, and getView binds an item into a given view or into a newly created view
 * of its type.
 */
package marquee.widget.flip.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;

/**
 * Items of a MarqueeView. One view is made per view type and rebound for each item shown.
 */
public abstract class MarqueeAdapter {

    public abstract int getItemCount();

    public abstract View onCreateView(ViewGroup parent, int viewType);

    public abstract void onBindView(View view, int position);

    public int getViewTypeCount() {
        return 1;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * One view for each view type, keyed by the type.
     */
    public SparseArrayCompat<View> createViews(ViewGroup parent) {
        SparseArrayCompat<View> views = new SparseArrayCompat<>();
        // Only types that belong to existing items get a view, so an adapter with no items returns
        // an empty array.
        for (int i = 0; i < getItemCount(); i++) {
            int type = getItemViewType(i);
            // A type's view is created only at its first item. For example, items of types 0, 1, 0
            // produce two views.
            if (views.get(type) == null) {
                views.put(type, onCreateView(parent, type));
            }
        }
        return views;
    }

    /**
     * The view of item position, bound; convertView (the cached view of its type) is reused.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means a new view is created on every call.
        View view = convertView != null ? convertView : onCreateView(parent, getItemViewType(position));
        onBindView(view, position);
        return view;
    }
}
