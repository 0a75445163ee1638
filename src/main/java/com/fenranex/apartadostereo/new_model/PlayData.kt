/*
 * Plain mutable holder with no equals override, so two instances compare by identity; showPlayData
 * uses the first of its four art fields that is set.
 */
package com.fenranex.apartadostereo.new_model

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

/**
 * What the player screens show: title, artist line and the art, given as a bitmap, a drawable,
 * an image URL or a drawable resource.
 */
class PlayData {
    var title: String? = null
    var art: String? = null
    var bitmap: Bitmap? = null
    var drawable: Drawable? = null
    var urlImage: String? = null
    var drawRes: Int? = null
}
