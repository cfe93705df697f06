/*
 * Handles touches for three views of a WordVideoFragment and keeps all drag state in that fragment
 * through its static accessors. The touched view picks a drag side: stroke_editor is 0, text_view
 * is 1 and bgm_tv2 is 2. ACTION_DOWN records a start x for that side, and ACTION_MOVE moves a
 * handle (sides 0 and 1) or the selection (side 2). ACTION_UP and ACTION_CANCEL reset the side to
 * -1 and re-enable the handles.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import com.zallenia.reee.R;

/**
 * 触摸监听
 */
public class SlideTouchListener2 implements View.OnTouchListener {

    public final WordVideoFragment wordVideoFragment;

    public SlideTouchListener2(WordVideoFragment wordVideoFragment) {
        this.wordVideoFragment = wordVideoFragment;
    }

    @Override
    public boolean onTouch(View v, final MotionEvent event) {
        // A touch on any of the three views notifies the editor before the drag side is chosen.
        if (v.getId() == R.id.stroke_editor || v.getId() == R.id.text_view || v.getId() == R.id.bgm_tv2) {
            WordVideoFragment.getEditor(wordVideoFragment).onHandleTouched();
        }
        // Any other view leaves the previously stored drag side in place.
        if (v.getId() == R.id.stroke_editor) {
            WordVideoFragment.setDragSide(wordVideoFragment,0);
        } else if (v.getId() == R.id.text_view) {
            WordVideoFragment.setDragSide(wordVideoFragment,1);
        } else if (v.getId() == R.id.bgm_tv2) {
            WordVideoFragment.setDragSide(wordVideoFragment,2);
        }
        // Handles are disabled for every event and re-enabled on ACTION_UP or ACTION_CANCEL.
        wordVideoFragment.setHandlesEnabled(false);


        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {//按下
                // The value from getPointerId(0) is stored here and read back for side 2 as the
                // argument to getX.
                WordVideoFragment.setActivePointerId(wordVideoFragment,event.getPointerId(0));
                int x=(int)event.getX();
                int dragSide = WordVideoFragment.getDragSide(wordVideoFragment);

                // Each side has its own start field: dragStartX for 0, rightDragStartX for 1 and
                // moveStartX for 2.
                switch (dragSide){
                    case 0:
                        WordVideoFragment.setDragStartX(wordVideoFragment,x);
                        break;
                    case 1:
                        WordVideoFragment.setRightDragStartX(wordVideoFragment,x);
                        break;
                    case 2:
                        int pointerPosition = WordVideoFragment.getActivePointerId(wordVideoFragment);
                        float posX = event.getX(pointerPosition);
                        WordVideoFragment.setMoveStartX(wordVideoFragment,(int)posX);
                        break;
                }


                break;
            }
            case MotionEvent.ACTION_MOVE: {

                int x = (int) event.getX();
                int dragSide = WordVideoFragment.getDragSide(wordVideoFragment);
                // Sides 0 and 1 both pass the raw x to moveHandle. Any other side, such as -1
                // after a finished gesture, returns false without consuming the move, and the
                // handles stay disabled.
                switch (dragSide) {
                    case 0:
                    case 1:
                        wordVideoFragment.moveHandle(x);
                        break;
                    case 2:
                        int id = WordVideoFragment.getActivePointerId(wordVideoFragment);
                        float fx = event.getX(id);
                        wordVideoFragment.moveSelection((int)fx);
                        break;
                    default:
                        //not dragging
                        return false;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Only ACTION_UP applies the text effect and refreshes the confirm button;
                // ACTION_CANCEL just resets the state.
                WordVideoFragment.setDragSide(wordVideoFragment,-1);
                wordVideoFragment.applyTextEffect();
                wordVideoFragment.updateConfirmButton();
                wordVideoFragment.setHandlesEnabled(true);
                return false;
            }
            case MotionEvent.ACTION_CANCEL: {
                WordVideoFragment.setDragSide(wordVideoFragment,-1);
                wordVideoFragment.setHandlesEnabled(true);
                return false;
            }
            default:
                return false;
        }
        // Returning true consumes down and move events, so the rest of the gesture keeps coming to
        // this listener.
        return true;
    }
}
