/*
 * Holder for one tag's overlay: its layout, its text views and an expanded flag. updateVisibility
 * uses the layout's tag to find the selected overlay and lets the selected layout take touches
 * only while it is not expanded.
 */
package app.typeset;

import com.jaltetra.videoedit.View.MyRelativeLayout;
import com.jaltetra.videoedit.View.TypesetTextView;

import java.util.ArrayList;
import java.util.List;

public class TypesetItemView {
    public boolean expanded;
    public MyRelativeLayout layout;
    public List<TypesetTextView> textViews=new ArrayList<>();
    public List<TypesetTextView> getTextViews(){
        return textViews;
    }
    public MyRelativeLayout getLayout(){
        return layout;
    }
    public boolean isExpanded(){
        return expanded;
    }

}
