/*
 * Four tick-density modes that TimeAxis.drawTicks picks from the view width.
 */
package com.zallenia.reee.view.longVideoProcessBar;

public enum ScaleMode {
    KEY_SIX,
    KEY_THREE,
    KEY_ONE_HALF,
    KEY_TWO_HALF
}
