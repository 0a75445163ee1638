/*
 * Shows an IndicatorSeekBar's progress in a TextView as a minute label while it moves. Touch start
 * and stop are ignored.
 */
package com.fenranex.apartadostereo.activities

import android.widget.TextView
import com.fenranex.apartadostereo.R
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams

class SeekTimeListener(
    private val tvMin: TextView,
    private val activity: MainActivity
) : OnSeekChangeListener {

    override fun onSeeking(seekParams: SeekParams) {
        // For example, progress 15 shows as 15 followed by the min string resource.
        tvMin.text = "${seekParams.progress} ${activity.getString(R.string.min)}"
    }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {

    }

    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {

    }

}
