/*
 * PopupPicker calls it with the row's value and then dismisses the popup.
 */
package com.zallenia.reee.util;

/**
 * PopupPicker 选中一项时回调，参数为该项的取值
 */
public interface OnPickListener {
    void onPick(String selectedValue);
}
