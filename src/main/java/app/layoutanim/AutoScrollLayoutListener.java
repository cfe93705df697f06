/*
 * Scrolls the drag layout's scroll view toward a pending target once the layout pass completes. It
 * reads the layout's scroll fields and clears the pending flag so that each request scrolls only
 * once.
 */
package app.layoutanim;

import android.view.ViewTreeObserver;

import com.zallenia.reee.dragtosort.DraggableImageLayout;

import app.util.TranscodeUploader;

//封装自动滑动逻辑
public class AutoScrollLayoutListener implements  ViewTreeObserver.OnGlobalLayoutListener {
    public final DraggableImageLayout layout ;

    public AutoScrollLayoutListener(DraggableImageLayout draggableImageLayout ){
        layout = draggableImageLayout;
    }
    @Override
    public void onGlobalLayout() {
        if(layout.scrollPending ){
            // For example, chunk 2, item width 100 and hover offset 10 give 220. Chunk 0 uses only
            // the hover offset.
            int newScrollX = layout.scrollChunk* ( layout.normalItemWidth + layout.hoverOffset);
            if(layout.scrollChunk == 0 ){
                newScrollX = layout.hoverOffset ;
            }

            // smoothScrollBy takes a relative distance, so the current offset is subtracted from
            // the target.
            int scrollDistance = newScrollX -  layout.scrollView.getScrollX() ;

            layout.scrollView.smoothScrollBy(  scrollDistance , 30 );
            TranscodeUploader.logInfo(layout.TAG,  "本次移动的距离"+scrollDistance);

            // This always becomes false here, so later layout passes do nothing until a new scroll
            // is requested.
            layout.scrollPending = !layout.scrollPending;
        }

    }
}
