/*
 * On any touch while an item is selected, clears the selection in the drag layout, then lets the
 * touched view go on handling the event.
 */
package app.layoutanim;

import android.view.MotionEvent;
import android.view.View;

import com.zallenia.reee.dragtosort.DraggableImageLayout;

public class TouchDismissListener implements  View.OnTouchListener {
    public final DraggableImageLayout layout ;

    public TouchDismissListener(DraggableImageLayout draggableImageLayout){
        this.layout = draggableImageLayout;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // selectedPosition is static, so a selection in any layout instance triggers clearing on
        // this one.
        if(DraggableImageLayout.selectedPosition!=-1){
            layout.clearSelectedState();
      }
        return false;//事件继续往下走 , 不拦截
    }
}
