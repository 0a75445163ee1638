/*
 * Links NewModelViewModel state to player views and is used by both the home and player fragments,
 * so both render the art and the play/pause button the same way.
 */
package com.fenranex.apartadostereo.new_model

import android.widget.ImageView
import com.fenranex.apartadostereo.R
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
    // Example: with urlImage and drawRes both set, only the URL is loaded and drawRes is ignored.
    when {
        bitmap != null -> setImageBitmap(bitmap)
        drawable != null -> setImageDrawable(drawable)
        // Asynchronous: the request returns at once and Coil sets the image on this view when
        // loading finishes.
        urlImage != null -> Coil.imageLoader(context).enqueue(
            ImageRequest.Builder(context).data(urlImage).target(this).build()
        )
        drawRes != null -> setImageResource(drawRes)
    }
}

/** Pause icon while playing, play icon while paused; other statuses keep the icon. */
fun ImageView.showPlayerStatus(status: NewModelViewModel.PlayerStatus) {
    when (status) {
        NewModelViewModel.PlayerStatus.PLAY -> setImageResource(R.drawable.pause_round_orange)
        NewModelViewModel.PlayerStatus.PAUSE -> setImageResource(R.drawable.play_round_orange)
        else -> {}
    }
}

/** A play/pause tap: pauses while playing, plays while paused, nothing otherwise. */
fun NewModelViewModel.playOrPause() {
    // Reads the status once; the new value reaches the views through the playerStatus collectors.
    when (playerStatus.value) {
        NewModelViewModel.PlayerStatus.PLAY -> pause()
        NewModelViewModel.PlayerStatus.PAUSE -> play()
        else -> {}
    }
}
