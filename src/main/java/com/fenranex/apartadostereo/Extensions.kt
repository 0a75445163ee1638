/*
 * Small display helpers shared across screens: RSS date text reformatted through one parser, a
 * blurred bitmap shown in an ImageView, and an ARGB color with scaled alpha.
 */
package com.fenranex.apartadostereo

import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView
import jp.wasabeef.blurry.Blurry
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.roundToInt

private const val RSS_DATE = "EEE, dd MMM yyyy HH:mm:ss Z"

/** RSS date ("Tue, 05 Mar 2024 14:30:00 +0000") as "dd/MM/yyyy"; unreadable text is returned as is. */
fun String.parseDate(): String = formatRssDate(this, "dd/MM/yyyy", Locale.getDefault())

/** RSS date as "05 de marzo de 2024, 14:30"; unreadable text is returned as is. */
fun String.parseDate2(): String =
    formatRssDate(this, "dd 'de' MMMM 'de' yyyy, HH:mm", Locale("es", "ES"))

private fun formatRssDate(text: String, pattern: String, locale: Locale): String {
    return try {
        // The RSS pattern is always parsed with English day and month names, whatever the device
        // locale. Trim drops whitespace around the feed text, and a null parse result falls back
        // to the original text.
        val date = SimpleDateFormat(RSS_DATE, Locale.ENGLISH).parse(text.trim()) ?: return text
        SimpleDateFormat(pattern, locale).format(date)
    } catch (e: ParseException) {
        text
    }
}

/** Shows a blurred copy of [image] in [view]. */
fun blur(view: ImageView, image: Bitmap, radius: Float) {
    // The radius is truncated, so 12.9f blurs with 12.
    Blurry.with(view.context).radius(radius.toInt()).from(image).into(view)
}

/** This color with its alpha multiplied by [factor]. */
fun Int.adjustAlpha(factor: Float): Int {
    // The alpha is rounded and then clamped. A factor of 0.5 on alpha 255 gives 127.5, which
    // rounds to 128, and no factor can push it past 255 or below 0.
    val alpha = (Color.alpha(this) * factor).roundToInt().coerceIn(0, 255)
    return Color.argb(alpha, Color.red(this), Color.green(this), Color.blue(this))
}
