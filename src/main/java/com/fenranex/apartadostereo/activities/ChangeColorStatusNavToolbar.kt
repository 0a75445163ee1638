package com.fenranex.apartadostereo.activities

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Log
import androidx.palette.graphics.Palette
import com.fenranex.apartadostereo.R
import com.fenranex.apartadostereo.adjustAlpha
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Recolors the status and navigation bars once the palette is ready. Nothing changes when the
 * image has no vibrant swatch.
 */
fun changeColorStatusNavToolbar(activity: MainActivity, image: Bitmap) {
    // Add a listener to be called when the palette is generated
    Palette.Builder(image).generate{palette ->

        var colorStatus = palette?.vibrantSwatch?.rgb
        // Logs "null" when there is no vibrant swatch.
        Log.e("Palette",colorStatus.toString())
        // Only recolor the window when the palette has a vibrant swatch
        var color = palette?.vibrantSwatch?.rgb
        if (color != null) {
            // Apply the window colors in the main scope
            CoroutineScope(Dispatchers.Main).launch {

                    // The bar colors come from resources. The swatch only decides whether they are
                    // applied.
                    activity.window.statusBarColor = activity.getColor(R.color.black)
                    activity.window.navigationBarColor = activity.getColor(R.color.colorgestor)
                    val bitmap = Bitmap.createBitmap(
                        200,
                        200,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    canvas.drawColor(color!!.adjustAlpha(0.9F))

            }
        }

    }
}
