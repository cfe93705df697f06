/*
 * Adds an ImageView to CutSeekBar's contentLayout as a strip one twentieth of the bar's width and
 * full height. Because the width is read when run, posting it after layout gives a real size: a
 * 1080 px bar gives 54 px strips, while an unmeasured bar gives strips of width 0.
 */
package app.ui.widget;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallenia.reee.view.CutSeekBar;

/**
 * 添加imageView
 */
public class ImageAddRunnable implements Runnable {

    public final CutSeekBar    cutSeekBar;

    public final ImageView     imageView;

    public ImageAddRunnable( CutSeekBar cutSeekBar , ImageView imageView ) {
        this.cutSeekBar = cutSeekBar;
        this.imageView = imageView;
    }

    @Override
    public void run() {

        cutSeekBar.contentLayout
                .addView( imageView ,
                        new LinearLayout.LayoutParams( Math.round( cutSeekBar.getWidth( ) / 20f ) , LinearLayout.LayoutParams.MATCH_PARENT ) );
    }
}
