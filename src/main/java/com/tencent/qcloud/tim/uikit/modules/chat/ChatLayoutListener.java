/*
 * Declares two callbacks, one taking a request code and one taking none.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

public interface ChatLayoutListener {
    void toGroupOperationPage(int requestCode);

    void toLoginIM();
}
