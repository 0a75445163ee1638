/*
 * Starts the app through AppHost and drives its navigation as a user would: bottom-bar selections,
 * drawer items, MenuDialog taps, player icons and Back. Each test then checks which fragment fills
 * fragment_container, the toolbar title, or the intents queued on the shadow application. next()
 * pops one intent per call, so the order of taps and reads must match. Station fields come from
 * the stub panel through getRadio().
 */
package com.fenranex.apartadostereo

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.fenranex.apartadostereo.Remote.RadioModel
import com.fenranex.apartadostereo.activities.MainActivity
import com.fenranex.apartadostereo.activities.TvActivity
import com.fenranex.apartadostereo.dialogs.MenuDialog
import com.fenranex.apartadostereo.fragments.FragmentWeb
import com.fenranex.apartadostereo.new_m.mensaje.MensajeActivity
import com.fenranex.apartadostereo.noticias.NoticiaFragment
import com.fenranex.apartadostereo.programa.ProgramaAllFragment
import com.fenranex.apartadostereo.ranking.RankingFragment
import com.fenranex.apartadostereo.services.RadioManager
import com.fenranex.apartadostereo.slides.SlideFragment
import com.fenranex.apartadostereo.videos.VideosActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Bottom bar, drawer, MenuDialog, web sections, links, share, other screens, Back. */
// onBackPressed() is what the Back key calls; the dispatcher's fallback would skip the override.
@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    private val app get() = AppHost.app

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The section on screen is whatever fragment currently fills fragment_container; this is null
     * before any fragment is added.
     */
    private fun shown(a: MainActivity): Fragment? = a.supportFragmentManager.findFragmentById(R.id.fragment_container)

    private fun title(a: MainActivity) = a.findViewById<Toolbar>(R.id.toolbar).title.toString()

    private fun tab(a: MainActivity, id: Int) {
        // Setting selectedItemId runs the item-selected listener as a tap does; idle lets the
        // fragment transaction complete.
        a.findViewById<BottomNavigationView>(R.id.bottomNavMain).selectedItemId = id
        idle()
    }

    private fun drawerItem(a: MainActivity, id: Int) {
        // performIdentifierAction runs the item's action as a tap in the drawer would.
        a.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(id, 0)
        idle()
    }

    /** Robolectric draws no frames, so the drawer's slide is stepped here as frames would. */
    private fun drawerOpen(d: DrawerLayout, open: Boolean) =
        AppHost.waitFor(3) { d.computeScroll(); d.isDrawerOpen(GravityCompat.START) == open }

    /**
     * getLatestDialog is null before any dialog has been shown; == true turns that case into
     * false.
     */
    private fun dialogShown() = ShadowDialog.getLatestDialog()?.isShowing == true

    /**
     * Pops the oldest started intent, so each call returns the next one; it returns null when the
     * queue is empty.
     */
    private fun next(): Intent? = shadowOf(app).nextStartedActivity

    /**
     * A non-VIEW intent gives null here but is still consumed.
     */
    private fun viewUrl(): String? = next()?.takeIf { it.action == Intent.ACTION_VIEW }?.dataString

    private fun menuDialog(a: MainActivity): MenuDialog? =
        a.supportFragmentManager.fragments.filterIsInstance<MenuDialog>().firstOrNull()

    /** Opens the MenuDialog from the news screen's menu icon and taps [id]; the dialog closes. */
    private fun menuEntry(a: MainActivity, id: Int) {
        tab(a, R.id.menu_noticias)
        shown(a)!!.requireView().findViewById<View>(R.id.menu).performClick(); idle()
        menuDialog(a)!!.requireDialog().findViewById<View>(id).performClick(); idle()
        // The tapped entry must also dismiss the dialog, which removes it from the fragment
        // manager.
        assertNull(menuDialog(a))
    }

    /** MainActivity started with the station as the launcher hands it, after [change]. */
    private fun startWith(change: (RadioModel) -> Unit): MainActivity {
        val intent = AppHost.launch()
        // [change] edits the station from the launcher's intent before MainActivity is built from
        // that same intent.
        change(intent.getParcelableExtra(MainActivity.RADIO_REMOTE)!!)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle() }
    }

    @Test
    fun bottomBarOpensEachSectionWithItsTitle() {
        val a = AppHost.start().get()
        assertTrue(shown(a) is MainFragment)
        // The toolbar is hidden on the main screen, and each other section sets its own title.
        assertEquals(View.GONE, a.findViewById<Toolbar>(R.id.toolbar).visibility)
        tab(a, R.id.menu_programas)
        assertTrue(shown(a) is ProgramaAllFragment); assertEquals("PROGRAMACIÓN", title(a))
        tab(a, R.id.menu_ranking)
        assertTrue(shown(a) is RankingFragment); assertEquals("RECOMENDADOS", title(a))
        tab(a, R.id.menu_noticias)
        assertTrue(shown(a) is NoticiaFragment); assertEquals("NOTICIAS", title(a))
        tab(a, R.id.menu_radio)
        assertTrue(shown(a) is MainFragment)
        // The video tab starts VideosActivity and finishes MainActivity instead of swapping
        // fragments.
        tab(a, R.id.menu_video)
        val video = next()!!
        assertEquals(VideosActivity::class.java.name, video.component?.className)
        // The extra carries the station MainActivity was given, unchanged.
        assertEquals(394, video.getParcelableExtra<RadioModel>(VideosActivity.RADIO_REMOTE)!!.radio_id)
        assertTrue(a.isFinishing)
    }

    @Test
    fun drawerItemsDoWhatTheActivitySays() {
        val a = AppHost.start().get()
        val drawer = a.findViewById<DrawerLayout>(R.id.drawer_layout)
        a.findViewById<ImageView>(R.id.menu).performClick()
        assertTrue(drawerOpen(drawer, true))
        drawerItem(a, R.id.drawer_ranking)
        assertTrue(shown(a) is RankingFragment)
        // Picking a drawer item also closes the drawer.
        assertTrue(drawerOpen(drawer, false))
        drawerItem(a, R.id.drawer_noticia)
        assertTrue(shown(a) is NoticiaFragment)
        drawerItem(a, R.id.drawer_inicio)
        // drawer_inicio shows the programme list, not the main screen, under the PROGRAMACIÓN
        // title.
        assertTrue(shown(a) is ProgramaAllFragment); assertEquals("PROGRAMACIÓN", title(a))
        val radio = a.getRadio()!!
        drawerItem(a, R.id.drawer_web); assertEquals(radio.radio_web, viewUrl())
        drawerItem(a, R.id.drawer_facebook); assertEquals("fb://page/" + radio.radio_facebook_id, viewUrl())
        drawerItem(a, R.id.drawer_instagram); assertEquals(radio.radio_instagram, viewUrl())
        drawerItem(a, R.id.drawer_whatsapp); assertEquals("https://wa.me/" + radio.radio_whatsapp, viewUrl())
        drawerItem(a, R.id.drawer_youtube); assertEquals(radio.radio_youtube, viewUrl())
        // drawer_prog starts VideosActivity and finishes MainActivity.
        drawerItem(a, R.id.drawer_prog)
        assertEquals(VideosActivity::class.java.name, next()!!.component?.className)
        assertTrue(a.isFinishing)
    }

    @Test
    fun menuDialogEntriesFromTheNewsScreen() {
        val a = AppHost.start().get()
        // menuEntry always reopens the dialog from the news tab, so each entry starts from
        // NoticiaFragment.
        menuEntry(a, R.id.textInicioMenu); assertTrue(shown(a) is MainFragment)
        menuEntry(a, R.id.txtProgramacion); assertTrue(shown(a) is ProgramaAllFragment)
        menuEntry(a, R.id.txtRankings); assertTrue(shown(a) is RankingFragment)
        menuEntry(a, R.id.txtNoticias); assertTrue(shown(a) is NoticiaFragment)
        menuEntry(a, R.id.txtAnuncios)
        // The ads entry shows SlideFragment under the PUBLICIDAD title.
        assertTrue(shown(a) is SlideFragment); assertEquals("PUBLICIDAD", title(a))
        // imgBack only closes the dialog, leaving the news screen it was opened from.
        menuEntry(a, R.id.imgBack); assertTrue(shown(a) is NoticiaFragment)
        val radio = a.getRadio()!!
        menuEntry(a, R.id.imageFacebookMenu); assertEquals("fb://page/" + radio.radio_facebook_id, viewUrl())
        menuEntry(a, R.id.imageInstagramMenu); assertEquals(radio.radio_instagram, viewUrl())
        menuEntry(a, R.id.imageWhatsappMenu); assertEquals("https://wa.me/" + radio.radio_whatsapp, viewUrl())
        menuEntry(a, R.id.imageYoutubeMenu); assertEquals(radio.radio_youtube, viewUrl())
        menuEntry(a, R.id.imageWebMenu); assertEquals(radio.radio_web, viewUrl())
        menuEntry(a, R.id.imageMenuMenu)
        assertEquals(MensajeActivity::class.java.name, next()!!.component?.className)
        // txtVideos, like the video tab, finishes MainActivity, so it is tapped last.
        menuEntry(a, R.id.txtVideos)
        assertEquals(VideosActivity::class.java.name, next()!!.component?.className)
        assertTrue(a.isFinishing)
    }

    @Test
    fun itemsWithNoUrlAreRemovedAndTheirIconsHidden() {
        val a = startWith {
            // Blank URLs mark these links as absent.
            it.radio_menu_noticias = ""; it.radio_web = ""; it.radio_instagram = ""; it.radio_facebook_id = ""
        }
        // The news tab is taken out of the bottom bar, not just hidden.
        assertNull(a.findViewById<BottomNavigationView>(R.id.bottomNavMain).menu.findItem(R.id.menu_noticias))
        // The drawer item still opens the news screen, which is needed to reach its menu icon.
        drawerItem(a, R.id.drawer_noticia)
        shown(a)!!.requireView().findViewById<View>(R.id.menu).performClick()
        idle()
        val dialog = menuDialog(a)!!.requireDialog()
        // With these fields blank, the dialog's ads entry is hidden.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.txtAnuncios).visibility)
        // The player icons for the blank links are gone; WhatsApp's field was kept, so its icon
        // stays.
        for (id in listOf(R.id.imgWeb, R.id.imgInstagram, R.id.imgFacebook))
            assertEquals(View.GONE, a.findViewById<View>(id).visibility)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.imgWhatsapp).visibility)
    }

    @Test
    fun webSectionsShowTheStationPage() {
        val a = AppHost.start().get()
        val radio = a.getRadio()!!
        // No view calls these two MenuDialog listener members; the activity implements them.
        (a as MenuDialog.OnMenuListener).noticias()
        idle()
        assertTrue(shown(a) is FragmentWeb); assertEquals("ÚLTIMAS NOTICIAS", title(a))
        // FragmentWeb's root view is the WebView, whose last loaded URL is the station's news
        // page.
        assertEquals(radio.radio_menu_noticias, shadowOf(shown(a)!!.requireView() as WebView).lastLoadedUrl)
        (a as MenuDialog.OnMenuListener).messM()
        idle()
        assertEquals("ANUNCIOS", title(a))
        // messM reuses the web section for the messages page, under the ANUNCIOS title.
        assertEquals(radio.radio_menu_mensajes, shadowOf(shown(a)!!.requireView() as WebView).lastLoadedUrl)
    }

    @Test
    fun playerIconsOpenTheStationLinks() {
        val a = AppHost.start().get()
        val radio = a.getRadio()!!
        // Each tap must start exactly one intent, which next() takes.
        fun tap(id: Int): Intent = a.findViewById<View>(id).performClick().let { next()!! }
        // These literal values are the links the stub panel serves.
        assertEquals("fb://page/100000000000001", tap(R.id.imgFacebook).dataString)
        tap(R.id.imgInstagram).let {
            // The Instagram and YouTube intents name their app package, so the link opens in that
            // app.
            assertEquals(radio.radio_instagram, it.dataString); assertEquals("com.instagram.android", it.`package`)
        }
        assertEquals("https://wa.me/573000000000", tap(R.id.imgWhatsapp).dataString)
        tap(R.id.imgYoutube).let {
            assertEquals(radio.radio_youtube, it.dataString); assertEquals("com.google.android.youtube", it.`package`)
        }
        assertEquals("https://apartadostereo.example/", tap(R.id.imgWeb).dataString)
    }

    @Test
    fun linksFallBackToTheWebAndWebsiteToastsWhenNothingOpensIt() {
        val a = AppHost.start().get()
        val radio = a.getRadio()!!
        // From here on, startActivity throws ActivityNotFoundException when nothing resolves the
        // intent, as on a device with no handler.
        shadowOf(app).checkActivities(true)
        a.findViewById<View>(R.id.imgWeb).performClick()
        // The website tap finds no browser, so a toast shows and no intent is recorded.
        assertEquals("No se puede cargar el contenido", ShadowToast.getTextOfLatestToast())
        assertNull(next())
        // A browser for https links only: no Facebook, Instagram or YouTube app.
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https")
        })
        a.findViewById<View>(R.id.imgFacebook).performClick()
        assertEquals(radio.radio_facebook_url, next()!!.dataString)
        for ((id, url) in listOf(R.id.imgInstagram to radio.radio_instagram, R.id.imgYoutube to radio.radio_youtube)) {
            a.findViewById<View>(id).performClick()
            // The fallback intents carry no package, so the browser can take them.
            next()!!.let { assertEquals(url, it.dataString); assertNull(it.`package`) }
        }
        a.findViewById<View>(R.id.imgWeb).performClick()
        // Once a browser resolves https, the website opens normally.
        assertEquals(radio.radio_web, next()!!.dataString)
    }

    @Test
    fun toolbarShareSendsTheAppTextAndStoreLink() {
        val a = AppHost.start().get()
        // The news tab is opened first so that the toolbar with the share item is showing.
        tab(a, R.id.menu_noticias)
        assertTrue(shadowOf(a).clickMenuItem(R.id.share))
        val chooser = next()!!
        // Share goes through a chooser that wraps a plain-text SEND intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        // The text is share_text, then a newline, then the store page for this package.
        assertEquals(
            a.getString(R.string.share_text) + "\nhttps://play.google.com/store/apps/details?id=com.fenranex.apartadostereo",
            send.getStringExtra(Intent.EXTRA_TEXT)
        )
    }

    @Test
    fun videoTvAndMessagesScreensShowTheirPageAndBackReopensTheStation() {
        val a = AppHost.start().get()
        val radio = a.getRadio()!!
        // Each of these finishes MainActivity; the finished instance still starts the next one.
        a.findViewById<View>(R.id.txtTV).performClick()
        // Each click's intent is taken at once, before the next click queues another.
        val tv = next()!!
        a.findViewById<View>(R.id.imgTv).performClick()
        val mensajes = next()!!
        tab(a, R.id.menu_video)
        val video = next()!!
        // Each screen shows its URL in the WebView that is its content's first child, and Back
        // reopens MainActivity with the same station.
        for ((intent, cls, url) in listOf(
            Triple(tv, TvActivity::class.java, radio.radio_video),
            Triple(mensajes, MensajeActivity::class.java, radio.radio_menu_mensajes),
            Triple(video, VideosActivity::class.java, radio.radio_video)
        )) {
            assertEquals(cls.name, intent.component?.className)
            val screen = Robolectric.buildActivity(cls, intent).setup().get()
            val web = screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
            assertEquals(url, shadowOf(web).lastLoadedUrl)
            screen.onBackPressed()
            val back = next()!!
            assertEquals(MainActivity::class.java.name, back.component?.className)
            assertEquals(394, back.getParcelableExtra<RadioModel>(MainActivity.RADIO_REMOTE)!!.radio_id)
            // Back also finishes the screen, so it does not stay under MainActivity.
            assertTrue(screen.isFinishing)
        }
    }

    @Test
    fun backClosesDrawerThenChatThenGoesToMainOrAsksToExit() {
        val a = AppHost.start().get()
        val drawer = a.findViewById<DrawerLayout>(R.id.drawer_layout)
        a.findViewById<View>(R.id.menu).performClick()
        assertTrue(drawerOpen(drawer, true))
        // The first Back only closes the open drawer; no exit dialog appears.
        a.onBackPressed()
        assertTrue(drawerOpen(drawer, false))
        assertFalse(dialogShown())
        // From each other section, Back returns to the main screen.
        for (id in listOf(R.id.menu_programas, R.id.menu_ranking, R.id.menu_noticias)) {
            tab(a, id)
            a.onBackPressed(); idle()
            assertTrue("Back from $id", shown(a) is MainFragment)
        }
        // The ads section, reached only through MenuDialog, also goes back to the main screen.
        menuEntry(a, R.id.txtAnuncios)
        a.onBackPressed(); idle()
        assertTrue(shown(a) is MainFragment)
        assertFalse(dialogShown())
        // The chat opens from the station card's chat icon.
        a.findViewById<View>(R.id.imageChat).performClick(); idle()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.constraintChatMain).visibility)
        // With the chat open, Back closes it first.
        a.onBackPressed(); idle()
        assertEquals(View.GONE, a.findViewById<View>(R.id.constraintChatMain).visibility)
        assertFalse(dialogShown())
        // Back on the main screen with nothing open asks whether to exit.
        a.onBackPressed(); idle()
        assertTrue(dialogShown())
    }

    @Test
    fun exitDialogQuitsMinimisesOrCancels() {
        val a = AppHost.start().get()
        fun exit(button: Int) {
            a.onBackPressed(); idle()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick(); idle()
        }
        // Neutral only dismisses the dialog.
        exit(AlertDialog.BUTTON_NEUTRAL)
        assertFalse(ShadowDialog.getLatestDialog().isShowing); assertFalse(a.isFinishing)
        // Negative sends the home intent, moving the app to the background while the activity
        // stays.
        exit(AlertDialog.BUTTON_NEGATIVE)
        next()!!.let { assertEquals(Intent.ACTION_MAIN, it.action); assertTrue(it.hasCategory(Intent.CATEGORY_HOME)) }
        assertFalse(a.isFinishing)
        // Positive finishes the activity, and the radio service stops itself.
        exit(AlertDialog.BUTTON_POSITIVE)
        assertTrue(a.isFinishing)
        assertTrue(shadowOf(RadioManager.getService()).isStoppedBySelf)
    }
}
