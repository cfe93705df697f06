/*
 * Delivers a list of FontItem objects alongside a result code and message.
 */
package app.event;

import com.zallenia.reee.model.FontItem;

import java.util.ArrayList;

public class FontListEvent extends BaseEvent{
    public ArrayList<FontItem> list;
    public FontListEvent(int code, String message, ArrayList<FontItem> list) {
        super(code, message);
        this.list = list;
    }
}
