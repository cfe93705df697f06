/*
 * Handles clicks on AngleLayout items: the clicked view's tag is read as a position, reported to
 * the layout's listener when one is set, then applied to the layout.
 */
package app.ui.widget;

import android.view.View;

import com.zallenia.reee.view.AngleLayout;

/**
 * 点击条目位置变换
 */
public class AngleLayoutTagListener implements View.OnClickListener {
    public final AngleLayout angleLayout;

    public AngleLayoutTagListener(AngleLayout layout)
    {
        angleLayout = layout;
    }

    @Override
    public void onClick(View v)
    {
        // The tag must hold an Integer; a null tag or a tag of another type throws here.
        int position = (int) v.getTag();
        if (AngleLayout.getAngleLayoutListener(angleLayout) != null)
        {
            AngleLayout.getAngleLayoutListener(angleLayout).onPositionSelected(position);
        }
        //点击的下标小于或等于已到达的下标时才进行位置改变
        if (position <= AngleLayout.getLastPosition(angleLayout))
        {
            angleLayout.setCurrentPosition(position);
        }
    }
}
