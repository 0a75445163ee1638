/*
 * Receives the sleep-timer broadcast, stops the radio through RadioManager, then writes the timer
 * off with a zero end time and id, so later reads through SharedPref report no timer.
 */
package com.fenranex.apartadostereo.utilities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.fenranex.apartadostereo.services.RadioManager

/**
 * Fired by the sleep-timer alarm: stops playback and clears the saved timer.
 */
class SleepTimeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        RadioManager.with().stopServices()
        SharedPref(context).setSleepTime(false, 0, 0)
    }
}
