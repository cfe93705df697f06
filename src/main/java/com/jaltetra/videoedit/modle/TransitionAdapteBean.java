/*
 * Pairs a transition's display name and icon resource with a TransitionStyle looked up from a
 * numeric style id.
 */
package com.jaltetra.videoedit.modle;

import com.zallenia.reee.VideoEditCore.modle.Transition.TransitionStyle;

public class TransitionAdapteBean {

    public TransitionStyle style;
    public String name;
    public int iconId;


    public TransitionAdapteBean(String name, int iconId,int styleId) {
        this.name = name;
        this.iconId = iconId;
        // The style is resolved once here and the numeric id is not kept. setStyle replaces the
        // resolved value directly.
        this.style = TransitionStyle.getStyle(styleId);
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TransitionStyle getStyle() {
        return style;
    }

    public void setStyle(TransitionStyle style) {
        this.style = style;
    }
}
