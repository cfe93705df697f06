/*
 * Delivers a list of MoreMultipleBean items, set once in the constructor, along with a result code
 * and message.
 */
package app.event;

import com.jaltetra.videoedit.modle.MoreMultipleBean;

import java.util.ArrayList;

/**
 * Event carrying a list of MoreMultipleBean items
 */
public class MultipleBeanEvent extends BaseEvent {
    public ArrayList<MoreMultipleBean> data;
    
    public MultipleBeanEvent(int code, String message, ArrayList<MoreMultipleBean> data) {
        super(code, message);
        this.data = data;
    }
}
