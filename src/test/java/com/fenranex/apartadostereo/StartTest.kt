/*
 * Checks the start of the app against station 394 as the stub panel serves it. The launcher's
 * intent has to carry the station to MainActivity, and the screen follows the station's fields:
 * background colour, single or multiradio layout, the TV text and the news menu item. It also
 * checks that the stream played is the station's URL or the first multiradio entry. When the panel
 * fails, or MainActivity gets no station, a toast names the failure and nothing goes on.
 */
package com.fenranex.apartadostereo

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.fenranex.apartadostereo.Remote.RadioModel
import com.fenranex.apartadostereo.activities.MainActivity
import com.fenranex.apartadostereo.activities.SplashActivity
import com.fenranex.apartadostereo.services.RadioManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.ServerSocket

/**
 * The start: the launcher loads station 394 from the panel and opens MainActivity with it;
 * the screen follows the RadioModel (colour, single or multiradio layout, texts). Expectations
 * come from the panel's own data files, so they follow changes made there.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private val app get() = AppHost.app

    /** The station as the panel serves it: its data file with the base URL filled in. */
    private fun panelRadio(): RadioModel {
        // The same data directory and {{base}} replacement as the app's stub panel, so the URLs
        // compared match what the app receives.
        val dir = System.getProperty("panel.data", "stubs/panel/data")
        val json = File(dir, "radio/394.json").readText().replace("{{base}}", AppHost.panel.baseUrl())
        return Gson().fromJson(json, RadioModel::class.java)
    }

    private fun visible(v: View) = v.visibility == View.VISIBLE

    @Test
    fun launcherOpensMainActivityWithTheStation() {
        // Returns the intent the launcher starts once the station has loaded.
        val intent = AppHost.launch()
        val expected = panelRadio()
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        val sent = intent.getParcelableExtra<RadioModel>(MainActivity.RADIO_REMOTE)!!
        assertEquals(expected.radio_nombre, sent.radio_nombre)
        assertEquals(expected.radio_url, sent.radio_url)

        // setup runs create, start, resume and visible, so the stream and views are fully
        // initialised.
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        assertFalse(activity.isFinishing)
        assertEquals(expected.radio_fondo_color, activity.getRadio()!!.radio_fondo_color)
        val fondo = activity.findViewById<View>(R.id.constraintRadioBottomMain).background as ColorDrawable
        // The colour in the data is a string that Color.parseColor reads, and it has to equal the
        // drawable's colour int.
        assertEquals(Color.parseColor(expected.radio_fondo_color), fondo.color)

        // No multiradio entries: the single-station layout, no station stepping.
        assertTrue(expected.multiradio.isEmpty())
        assertFalse(visible(activity.findViewById(R.id.viewpagerMultiradio)))
        assertTrue(visible(activity.findViewById(R.id.coordinatoSingleRadio)))
        assertFalse(activity.findViewById<View>(R.id.image_next).isEnabled)
        assertFalse(visible(activity.findViewById(R.id.image_prev_mini)))

        // The TV text and the news item follow the station's URLs.
        assertEquals(!expected.radio_video.isNullOrEmpty(), visible(activity.findViewById(R.id.textTvRadio)))
        val menu = activity.findViewById<BottomNavigationView>(R.id.bottomNavMain).menu
        // The news item is in the menu only when the station has a news URL.
        assertEquals(!expected.radio_menu_noticias.isNullOrEmpty(), menu.findItem(R.id.menu_noticias) != null)

        // The station's stream is what plays.
        assertTrue(AppHost.waitFor { RadioManager.getService()?.streamUrl == expected.radio_url })
    }

    @Test
    fun multiradioStationShowsThePagerAndItsFirstStation() {
        // The station is built here rather than through the launcher, so the shared test setup is
        // run first.
        AppHost.prepare()
        // No station in the panel has multiradio entries, so this one is built here. The
        // entries point at panel audio without ICY titles, so no now-playing text replaces
        // the station texts. The first has no image of its own: its page loads none.
        val radio = panelRadio()
        // Adds two entries, named 4 and 5 after the podcast audio files they point at.
        for (n in 4..5) {
            radio.multiradio.add(RadioModel.Multiradio().apply {
                multiradio_url = AppHost.panel.baseUrl() + "media/podcast$n.mp3"
                multiradio_nombre = "Emisora $n"
                multiradio_descripcion = "Descripción $n"
                multiradio_imagen = if (n == 4) null else "multiradio/$n.jpg"
            })
        }
        // The intent is built by hand with the modified station, in place of the launcher's.
        val intent = Intent(app, MainActivity::class.java).putExtra(MainActivity.RADIO_REMOTE, radio)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val first = radio.multiradio[0]
        // With multiradio entries, the first entry's URL plays instead of the station's radio_url.
        assertTrue(AppHost.waitFor { RadioManager.getService()?.streamUrl == first.multiradio_url })

        val pager = activity.findViewById<ViewPager2>(R.id.viewpagerMultiradio)
        assertTrue(visible(pager))
        assertEquals(2, pager.adapter!!.itemCount)
        assertFalse(visible(activity.findViewById(R.id.coordinatoSingleRadio)))
        assertTrue(activity.findViewById<View>(R.id.image_next).isEnabled)
        assertTrue(visible(activity.findViewById(R.id.image_prev_mini)))
        // The volume and timer icons are hidden in the multiradio layout.
        assertFalse(visible(activity.findViewById(R.id.img_volume)))
        assertFalse(visible(activity.findViewById(R.id.img_timer)))

        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        assertEquals(first.multiradio_nombre, text(R.id.text_cancion_radio))
        assertEquals(first.multiradio_descripcion, text(R.id.text_artista_radio))
        // Without ICY titles, the now-playing texts keep the first entry's name and description.
        assertEquals(first.multiradio_nombre, text(R.id.now_playing_title))
        assertEquals(first.multiradio_descripcion, text(R.id.now_playing))
    }

    @Test
    fun failingPanelOrMissingStationGivesAMessage() {
        AppHost.prepare()
        // Binds a free port and then closes it, so nothing listens there and a connection to it is
        // refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        val prefs = app.getSharedPreferences("panel", Context.MODE_PRIVATE)
        // An unknown path answers 404 like an unknown id; a closed port refuses the connection.
        for (base in listOf(AppHost.panel.baseUrl() + "nada/", "http://127.0.0.1:$closedPort/")) {
            // commit writes at once, so the splash reads the new URL on create.
            prefs.edit().putString("panel_url", base).commit()
            ShadowToast.reset()
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            // The splash finishes after a failed load, whether the path answered 404 or the port
            // refused the connection.
            assertTrue(base, AppHost.waitFor { splash.isFinishing })
            assertEquals(base, "No se pudo cargar la radio", ShadowToast.getTextOfLatestToast())
            // No activity was started, so MainActivity never opened.
            assertNull(base, shadowOf(app).nextStartedActivity)
        }

        // MainActivity opened without a station says so and closes. Android skips onStart and
        // onResume of an activity finished in onCreate and goes on to onDestroy.
        ShadowToast.reset()
        // Only create runs, because the activity finishes itself there.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).create()
        assertTrue(main.get().isFinishing)
        assertEquals("Error en la radio", ShadowToast.getTextOfLatestToast())
        // Completes the lifecycle, which for an activity finished in onCreate goes on to
        // onDestroy.
        main.destroy()
    }
}
