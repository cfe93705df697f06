// Stand-in for Tencent IM SDK v4: what the app tells the IM server when it goes to the background.
package com.tencent.imsdk;

public class TIMBackgroundParam {

    private int c2cUnread;


    public void setC2cUnread(int c2cUnread) {
        this.c2cUnread = c2cUnread;
    }
}
