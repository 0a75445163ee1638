/*
 * Sets the music stream volume straight from a SeekBar's progress on every change, whether the
 * user made it or not.
 */
package com.fenranex.apartadostereo.activities

import android.media.AudioManager
import android.widget.SeekBar

class VolumeSeekBarListener(private val am: AudioManager) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Flags are 0, so the system volume panel is not shown.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
