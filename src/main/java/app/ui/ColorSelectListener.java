/*
 * Applies a tapped color swatch to the text being edited in a WordVideoFragment: it stores the
 * style name at the tapped position as pendingText, pushes it to the edit view, reapplies the text
 * effect, then moves the adapter's selection highlight to that position.
 */
package app.ui;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.ui.adapter.ColorPickerAdapter;

/**
 * OnColorClickListener that handles text color selection.
 */
public class ColorSelectListener implements ColorPickerAdapter.OnColorClickListener {

    private final WordVideoFragment wordVideoFragment;

    public ColorSelectListener(WordVideoFragment wordVideoFragment) {
        this.wordVideoFragment = wordVideoFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // While the edit view holds no text the tap is ignored, so neither pendingText nor the
        // highlighted swatch changes.
        if (TextUtils.isEmpty(wordVideoFragment.textEditView.getTextContent())) {
            return;
        }
        Log.d(wordVideoFragment.TAG, "select color" + position);
        wordVideoFragment.pendingText = wordVideoFragment.styleNames.get(position);
        if (wordVideoFragment.textEditView != null) {
            wordVideoFragment.textEditView.setTextViewColor(wordVideoFragment.pendingText);
            wordVideoFragment.applyTextEffect();
        }
        wordVideoFragment.colorAdapter.setSelectedPosition(position);
    }
}
