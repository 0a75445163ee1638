/*
 * Runs the app as far as its main screen with a stream title, prints the station, now-playing,
 * programme and schedule texts, and renders the window to a PNG file.
 */
package com.fenranex.apartadostereo

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
import com.fenranex.apartadostereo.activities.MainActivity
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start: stub panel up, the launcher started under Robolectric, then what the main
 * screen shows is printed and a screenshot is saved as target/screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val activity = AppHost.start().get()
        AppHost.waitFor { activity.getActualArtist() != activity.getString(R.string.app_name) }
        fun text(id: Int) = activity.findViewById<TextView>(id).text
        val radio = activity.getRadio()
        assertNotNull(radio)
        println("Emisora:      ${radio!!.radio_nombre} (${radio.radio_descripcion})")
        println("Sonando:      ${text(R.id.text_artista_radio)} - ${text(R.id.text_cancion_radio)}")
        println("Programa:     ${text(R.id.textTitProg)} - ${text(R.id.textDescProg)}")
        println("Horario:      ${text(R.id.txtHora)}")
        val root = activity.window.decorView
        // coerceAtLeast(1) is needed because createBitmap throws on a zero width or height, which
        // a view that has not been laid out reports.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        // Under NATIVE graphics mode the canvas holds real pixels, so the saved file shows the
        // drawn screen.
        root.draw(Canvas(bitmap))
        // These relative paths resolve against the test's working directory.
        File("target").mkdirs()
        File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Captura:      target/screenshot.png")
    }
}
