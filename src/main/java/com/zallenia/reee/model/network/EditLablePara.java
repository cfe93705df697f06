/*
 * Request parameters for editing labels: a title, myId and the tag list. The constructor stores
 * the list by reference rather than copying it.
 */
package com.zallenia.reee.model.network;

import java.util.List;

public class EditLablePara {
    public String title;
    public String myId;
    public List<String> tags;

    public EditLablePara(String title, String myId, List<String> tags) {
        this.title = title;
        this.myId = myId;
        this.tags = tags;
    }
}
