/*
 * Declares what every decoration bar exposes: its view, start and end times, open state, tag, bar
 * index and DecorateType, along with a click callback field and a left margin.
 */
package com.jaltetra.videoedit.View;

import android.view.View;
import android.widget.TextView;

public abstract class BaseBarView {
    public TextView imgView;
    public int leftMargin;
    public interface ClickListener {
        void onClick();
    }
    public abstract String getPath();

    public ClickListener clickListener;
    public abstract void updateView();
    public abstract void setStartTime(int startTime);
    public abstract void setEndTime(int endTime);
    public abstract void setOpen(boolean open);
    public abstract Object getTag();

    public abstract DecorateType getDecorateType();

    public abstract void close();

    /**
     * True for the four visual types (text, sticker, special and decoration). False for bgMusic,
     * soundEffect, audioRecord and null.
     */
    public static boolean isVisualType(DecorateType decorateType) {
        return decorateType == DecorateType.text
                || decorateType == DecorateType.sticker
                || decorateType == DecorateType.special
                || decorateType == DecorateType.decoration;
    }

    public abstract View getView();

    public static enum DecorateType {
        text, sticker, special, decoration, bgMusic, soundEffect, audioRecord
    }

    public abstract int getBarIndex();

    public abstract boolean isOpen();
}
