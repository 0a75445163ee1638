// Stand-in for the IndicatorSeekBar library's change event.
package com.warkiz.widget;

/**
 * Carries only progress; the library's event also holds fields such as fromUser, progressFloat and
 * tickText.
 */
public class SeekParams {
    /** The current value, in [min, max]. */
    public int progress;

    SeekParams(int progress) {
        this.progress = progress;
    }
}
