/*
 * Click handler that flips the clicked view's string tag between "0" and "1". It then shows one of
 * two image resources on the layout's preview image, chosen by the tag's value before the flip.
 */
package app.videoedit.operation;

import android.view.View;

import com.jaltetra.videoedit.View.VideoEditLayout.TransitionOperationLayout;

public class TransitionToggleListener implements View.OnClickListener {
    public final TransitionOperationLayout layout;

    public TransitionToggleListener(TransitionOperationLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        // The tag must be a numeric string, because a null or non-numeric tag makes parseInt
        // throw.
        int flag = Integer.parseInt((String) view.getTag());
        view.setTag(String.valueOf(flag == 0 ? 1 : 0));
        layout.previewImage.setImageResource(flag == 0 ? 2131231238 : 2131231491);
    }
}
