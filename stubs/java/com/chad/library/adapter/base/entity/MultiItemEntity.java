// Stand-in for BaseRecyclerViewAdapterHelper 2.x: an item that says which item type (layout) it is shown with.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
