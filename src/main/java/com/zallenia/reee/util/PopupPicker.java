/*
 * Builds a ListView of labels inside a focusable PopupWindow and shows it under an anchor. On a
 * click it maps the row position into values before closing. values and displays are parallel
 * lists matched by index.
 */
package com.zallenia.reee.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * 弹出的选择列表：显示 displays，选中第 i 项时把 values 的第 i 项交给 OnPickListener
 */
public class PopupPicker implements AdapterView.OnItemClickListener {

    /**
     * Needs an entry at every index that displays has, because a click reads values.get(position);
     * a shorter list throws IndexOutOfBoundsException.
     */
    public final List<String> values;
    public final PopupWindow popupWindow;
    /**
     * May be null; a click then only closes the popup.
     */
    public OnPickListener onPickListener;

    public PopupPicker(Activity activity, List<String> values, List<String> displays) {
        this.values = values;
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, displays));
        listView.setOnItemClickListener(this);
        // The final true makes the window focusable, so it takes touches and key events such as
        // back.
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a touch outside the list close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        popupWindow.setOutsideTouchable(true);
    }

    public void setOnPickListener(OnPickListener onPickListener) {
        this.onPickListener = onPickListener;
    }

    /**
     * Shows the list below the anchor view.
     */
    public void show(View anchor) {
        // The width is copied from the anchor on every show, so a 320 px wide anchor gives a 320
        // px list. An anchor that is not yet laid out has width 0.
        popupWindow.setWidth(anchor.getWidth());
        popupWindow.showAsDropDown(anchor);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (onPickListener != null) {
            onPickListener.onPick(values.get(position));
        }
        // The popup closes after every click, with or without a listener.
        popupWindow.dismiss();
    }
}
