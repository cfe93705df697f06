/*
 * A featured video entry that holds only its identifier, myId.
 */
package com.zallenia.reee.model;

import java.io.Serializable;

/**
 * 精选视频
 */
public class Handpick implements Serializable {

    public String myId;

    public String getMyId() {
        return myId;
    }
}
