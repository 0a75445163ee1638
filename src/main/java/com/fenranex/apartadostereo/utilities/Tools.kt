/*
 * Parses "HH:mm" durations, builds the turning animation for station art, and keeps one
 * process-wide list of player listeners in its companion. Listeners register and unregister
 * themselves; the service side calls onEvent or onMetaDataReceived, which fans each call out to a
 * snapshot of that list. Because the list is static, it holds each listener until it is
 * unregistered.
 */
package com.fenranex.apartadostereo.utilities

import android.app.Activity
import android.graphics.Bitmap
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.fenranex.apartadostereo.R
import com.fenranex.apartadostereo.services.metadata.Metadata

/**
 * Small helpers for the activity, plus the registry of player listeners: the radio service
 * reports status changes and stream metadata here and every registered listener gets them.
 */
class Tools(private val activity: Activity) {

    /** "HH:mm" as a duration in milliseconds: "01:15" gives 4 500 000. */
    fun convertToMilliSeconds(hhmm: String): Long {
        // Both ends are trimmed, so " 2 " gives hours 2 and no minutes part: (2*60+0)*60 000 = 7
        // 200 000.
        val parts = hhmm.trim().split(":")
        // Empty or non-digit hours make toLong throw NumberFormatException; any parts after the
        // second are ignored, so "1:05:30" counts as 65 minutes.
        val hours = parts[0].trim().toLong()
        val minutes = parts.getOrNull(1)?.trim()?.toLong() ?: 0L
        return (hours * 60 + minutes) * 60_000L
    }

    interface EventListener {
        fun onEvent(status: String)
        fun onMetaDataReceived(meta: Metadata?, image: Bitmap?)
        val isPlaying: Boolean
    }

    companion object {
        /** Bundled station art (PNG bitmaps, so they can be cast to BitmapDrawable). */
        @JvmField
        val BACKGROUND_IMAGE_BG = R.drawable.background_bg
        @JvmField
        val BACKGROUND_IMAGE_ID = R.drawable.background_id
        @JvmField
        val BACKGROUND_IMAGE_MINI = R.drawable.background_mini

        private val listeners = ArrayList<EventListener>()

        /** A full turn every 10 s, repeated forever, around the view's center. */
        @JvmStatic
        fun rotateAnimation(): Animation {
            val rotate = RotateAnimation(
                0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            rotate.duration = 10_000
            rotate.repeatCount = Animation.INFINITE
            // A linear interpolator keeps the speed even, so there is no slowdown at the seam
            // between repeats.
            rotate.interpolator = LinearInterpolator()
            return rotate
        }

        /** Registering the same listener twice keeps one entry. */
        @JvmStatic
        fun registerAsListener(listener: EventListener) {
            // contains uses equals, so with default identity equality only the very same object is
            // kept out.
            if (!listeners.contains(listener)) listeners.add(listener)
        }

        @JvmStatic
        fun unregisterAsListener(listener: EventListener) {
            listeners.remove(listener)
        }

        /** Passes [meta] and [image] to every listener; call on the main thread. */
        @JvmStatic
        fun onMetaDataReceived(meta: Metadata?, image: Bitmap?) {
            // Iterates over a copy, so a listener that unregisters during its own callback does
            // not cause a ConcurrentModificationException on the list.
            for (listener in ArrayList(listeners)) listener.onMetaDataReceived(meta, image)
        }

        /** Passes a player status to every listener; call on the main thread. */
        @JvmStatic
        fun onEvent(status: String) {
            for (listener in ArrayList(listeners)) listener.onEvent(status)
        }
    }
}
