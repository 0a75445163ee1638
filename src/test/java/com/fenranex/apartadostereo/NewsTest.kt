/*
 * Checks how the news feed reaches the screen: the row on MainActivity's first fragment, the
 * NoticiaFragment opened from the bottom navigation, and NoticiaDetActivity with its date formats,
 * share intent and back button. The station's radio_url_rss in the launch intent chooses the feed.
 * It is either the panel AppHost provides, a second PanelServer fed an XML file written by the
 * test, or a path whose load fails. Robolectric only records started activities, so each detail
 * screen is built by hand from the intent the row tap recorded. The default time zone is fixed
 * before every test and restored after it.
 */
package com.fenranex.apartadostereo

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.fenranex.apartadostereo.Remote.RadioModel
import com.fenranex.apartadostereo.Remote.ResultData
import com.fenranex.apartadostereo.activities.MainActivity
import com.fenranex.apartadostereo.new_m.mensaje.MensajeActivity
import com.fenranex.apartadostereo.noticias.NoticiaDetActivity
import com.fenranex.apartadostereo.noticias.NoticiaFragment
import com.fenranex.apartadostereo.noticias.NoticiaViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import panel.PanelServer
import java.util.TimeZone

/** The news row, the news screen and the detail, and a news item's share. */
@RunWith(RobolectricTestRunner::class)
class NewsTest {
    /**
     * Gives each test an empty folder, deleted afterwards, to write a feed file into.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    private val app get() = AppHost.app
    /**
     * Holds the zone that was the default before the test, so restoreZone can put it back.
     */
    private var zone: TimeZone? = null

    // The feed's dates are at -0500; shown in that zone they read as written.
    @Before
    fun fixZone() {
        zone = TimeZone.getDefault()
        // With -0500 as the default, a pubDate of 17:00 GMT reads 12:00 in the detail screen.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Bogota"))
    }

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * fragment_container holds the screen the bottom navigation selected, and the non-null
     * assertion fails the test if it is empty.
     */
    private fun shown(a: MainActivity): Fragment = a.supportFragmentManager.findFragmentById(R.id.fragment_container)!!

    /** The news list of [f] once it shows [n] rows. */
    private fun rows(f: Fragment, n: Int): RecyclerView {
        val list = f.requireView().findViewById<RecyclerView>(R.id.listNews)
        // Both conditions are needed: the adapter count shows the feed was parsed to n items, and
        // a laid-out child means view holders exist for text and openDetail to read.
        assertTrue(AppHost.waitFor { list.adapter!!.itemCount == n && list.childCount > 0 })
        return list
    }

    /**
     * findViewHolderForAdapterPosition returns only rows that are laid out, so the row must be on
     * screen.
     */
    private fun RecyclerView.text(row: Int, id: Int) =
        findViewHolderForAdapterPosition(row)!!.itemView.findViewById<TextView>(id).text.toString()

    private fun newsScreen(a: MainActivity): Fragment {
        // Setting selectedItemId runs the same selection listener as a tap on the news item.
        a.findViewById<BottomNavigationView>(R.id.bottomNavMain).selectedItemId = R.id.menu_noticias
        idle()
        return shown(a).also { assertTrue(it is NoticiaFragment) }
    }

    /** Taps [row] and opens the detail screen with the intent the tap started. */
    private fun openDetail(list: RecyclerView, row: Int): NoticiaDetActivity {
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        // The tap only records the started intent, which is read from the application shadow and
        // checked to target the detail screen.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(NoticiaDetActivity::class.java.name, intent.component?.className)
        // setup runs create, start and resume, so the detail screen has filled its views from the
        // intent's extras.
        return Robolectric.buildActivity(NoticiaDetActivity::class.java, intent).setup().get()
    }

    private fun NoticiaDetActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** MainActivity from the launcher's station with its feed at [rssUrl]. */
    private fun startWithFeed(rssUrl: String): MainActivity {
        val intent = AppHost.launch()
        // Only the feed url of the launcher's station changes; everything else stays as AppHost
        // built it.
        intent.getParcelableExtra<RadioModel>(MainActivity.RADIO_REMOTE)!!.radio_url_rss = rssUrl
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    @Test
    fun mainRowShowsTheFeedAndAnItemOpensTheDetailWithShareAndBack() {
        val a = AppHost.start().get()
        // The main screen's news row lists the four items of the panel's default feed.
        val list = rows(shown(a), 4)
        assertEquals("Inicia la feria del banano en Apartadó", list.text(0, R.id.txtTitle))
        val det = openDetail(list, 0)
        assertEquals("Inicia la feria del banano en Apartadó", det.text(R.id.textTitleNotDet))
        assertEquals("15 de diciembre de 2026, 10:30", det.text(R.id.textDateNotDet))
        assertEquals("Redacción Apartado Stereo", det.text(R.id.textAutorNotDet))
        // Either of two category names is accepted, so the check does not depend on which one the
        // detail screen shows.
        assertTrue(det.text(R.id.textCatNotDet) in listOf("Región", "Cultura"))
        val web = det.findViewById<WebView>(R.id.webViewNot)
        // The description reaches the WebView as HTML, so its bold markup survives; lastLoadData
        // holds the data passed to loadData.
        assertTrue(shadowOf(web).lastLoadData.data.contains("<b>feria del banano</b>"))
        det.findViewById<View>(R.id.imageShareNot).performClick()
        // Sharing goes through a chooser, so the actual ACTION_SEND intent is the chooser's
        // EXTRA_INTENT.
        val send = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(
            det.getString(R.string.share_text) + "\nhttps://apartadostereo.example/noticias/feria-del-banano",
            send.getStringExtra(Intent.EXTRA_TEXT)
        )
        det.findViewById<View>(R.id.imageBackNot).performClick()
        // The back button only finishes the detail activity, which isFinishing shows without a
        // parent screen to return to.
        assertTrue(det.isFinishing)
    }

    @Test
    fun newsScreenListsTheFeedWithItsDateAndOpensTheDetail() {
        val a = AppHost.start().get()
        val f = newsScreen(a)
        val list = rows(f, 4)
        assertEquals("Nuevo horario de atención en la alcaldía", list.text(1, R.id.txtTitle))
        // The list shows the date as day, month and year in numeric form, with no time.
        assertEquals("14/12/2026", list.text(1, R.id.txtDate))
        assertEquals("Comunidad", list.text(1, R.id.txtCategoria))
        // The detail shows the author text just as the feed gives it, with the e-mail and the name
        // together.
        assertEquals("prensa@apartadostereo.example (María Gómez)", openDetail(list, 1).text(R.id.textAutorNotDet))
        f.requireView().findViewById<View>(R.id.imgTv).performClick()
        // imgTv on the news screen starts MensajeActivity.
        assertEquals(MensajeActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun aChangedFeedWithNoImageNoCategoryAndAnUnreadableDate() {
        // newFolder builds data/rss under the temporary folder, and the file name 394 matches the
        // rss/394 path requested below.
        val rss = tmp.newFolder("data", "rss")
        rss.resolve("394.xml").writeText(
            """<?xml version="1.0" encoding="UTF-8"?>
            <rss version="2.0"><channel><title>Cambiado</title>
            <item><title>Solo texto</title><link>https://apartadostereo.example/n/a</link>
            <pubDate>Fri, 01 Jan 2027 17:00:00 GMT</pubDate><description>Sin imagen.</description></item>
            <item><title>Fecha rara</title><link>https://apartadostereo.example/n/b</link>
            <pubDate>ayer por la tarde</pubDate><category>Varios</category></item>
            </channel></rss>"""
        )
        // panel.data points the new server at the data folder, and the property is cleared in
        // finally so it cannot reach servers started later.
        System.setProperty("panel.data", rss.parent)
        val changed = try { PanelServer.start() } finally { System.clearProperty("panel.data") }
        try {
            // The second server's feed has only the two written items, so both lists expect two
            // rows.
            val a = startWithFeed(changed.baseUrl() + "rss/394")
            assertEquals("Solo texto", rows(shown(a), 2).text(0, R.id.txtTitle))
            val list = rows(newsScreen(a), 2)
            assertEquals("01/01/2027", list.text(0, R.id.txtDate))
            // An item with no category shows an empty text rather than a placeholder.
            assertEquals("", list.text(0, R.id.txtCategoria))
            // An unreadable date is shown exactly as written, both in the list and in the detail
            // screen.
            assertEquals("ayer por la tarde", list.text(1, R.id.txtDate))
            val det = openDetail(list, 0)
            // 17:00 GMT is 12:00 at -0500; the detail screen spells out the month and adds the
            // time, while the list gives only the numeric date.
            assertEquals("01 de enero de 2027, 12:00", det.text(R.id.textDateNotDet))
            assertEquals("", det.text(R.id.textCatNotDet))
            // The item has no image, yet the detail's image view still gets a drawable.
            assertNotNull(det.findViewById<ImageView>(R.id.imageNotDet).drawable)
            assertEquals("ayer por la tarde", openDetail(list, 1).text(R.id.textDateNotDet))
        } finally {
            // The extra server is stopped even when an assertion fails, which frees its port.
            changed.stop()
        }
    }

    @Test
    fun aFeedThatFailsIsAnErrorNotACrash() {
        // The feed at rss/999 fails to load, which every assertion below relies on.
        val a = startWithFeed(AppHost.panel.baseUrl() + "rss/999")
        fun failed(f: Fragment): Boolean {
            // Each fragment has its own NoticiaViewModel, so the error is checked once for the
            // main row and once for the news screen.
            val state = ViewModelProvider(f)[NoticiaViewModel::class.java].noticias
            return AppHost.waitFor { state.value is ResultData.Error }
        }
        assertTrue(failed(shown(a)))
        val news = newsScreen(a)
        assertTrue(failed(news))
        // The failed feed leaves the list adapter empty, and the activity stays open instead of
        // crashing.
        assertEquals(0, news.requireView().findViewById<RecyclerView>(R.id.listNews).adapter!!.itemCount)
        assertFalse(a.isFinishing)
    }
}
