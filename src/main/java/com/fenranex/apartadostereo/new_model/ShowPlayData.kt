package com.fenranex.apartadostereo.new_model

import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest

/**
 * Shows the art of [data], taking the first one set of: bitmap, drawable, urlImage (loaded with
 * Coil), drawRes. With none set the view keeps its image.
 */
fun ImageView.showPlayData(data: PlayData) {
    val bitmap = data.bitmap
    val drawable = data.drawable
    val urlImage = data.urlImage
    val drawRes = data.drawRes
    when {
        bitmap != null -> setImageBitmap(bitmap)
        drawable != null -> setImageDrawable(drawable)
        urlImage != null -> Coil.imageLoader(context).enqueue(
            ImageRequest.Builder(context).data(urlImage).target(this).build()
        )
        drawRes != null -> setImageResource(drawRes)
    }
}
