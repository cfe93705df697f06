/*
 * Adds to BaseBarView the view references of an audio bar layout: an image, an AudioRecordWave,
 * two TailorMoveButton2 handles, block and cover views and a title.
 */
package com.jaltetra.videoedit.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class BgAudioDecorateView extends BaseBarView {

    /**
     * Every field here is filled by BgAudioDecorateView_ViewBinding and set back to null by its
     * unbind, so the fields are valid only between those two calls.
     */
    public ImageView img;
    public RelativeLayout layoutContent;
    public RelativeLayout layoutBlock;
    public View viewBlockContent;
    public AudioRecordWave audiorecordwave;
    public com.jaltetra.videoedit.View.CutScrollLayout2.TailorMoveButton2 btnLeft;
    public com.jaltetra.videoedit.View.CutScrollLayout2.TailorMoveButton2 btnRight;
    public LinearLayout layoutBlockBg;
    public View viewCover;
    public View layoutBlock02Bg;
    public RelativeLayout layoutBlock02;
    public TextView txtTitle;

    public void onViewClicked() {
        throw null;
    }

}
