/*
 * Hosts NewModelFragment over a running MainActivity and checks three things: its tabs swap a
 * single child fragment in containerNewModel, each tab's now-playing texts and play/pause icons
 * follow the activity's player, and the programme pagers use the on-air index from
 * NewModelViewModel's progs. host must run before tab or shown, since both read the fragment's
 * view and child fragment manager. The main looper is idled after each step so queued transactions
 * and posted updates land before the assertions.
 */
package com.fenranex.apartadostereo

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.fenranex.apartadostereo.activities.MainActivity
import com.fenranex.apartadostereo.new_model.NewModelFragment
import com.fenranex.apartadostereo.new_model.NewModelViewModel
import com.fenranex.apartadostereo.new_model.chat_new.ChatNewFragment
import com.fenranex.apartadostereo.new_model.home.HomeFragment
import com.fenranex.apartadostereo.new_model.player_new.PlayerNewFragment
import com.fenranex.apartadostereo.new_radio.NewRadioFragment
import com.fenranex.apartadostereo.services.RadioManager
import com.fenranex.apartadostereo.utilities.Tools
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * NewModelFragment's tabs (HomeFragment, PlayerNewFragment, ChatNewFragment) and
 * NewRadioFragment, driven by NewModelViewModel's playData, playerStatus and programme list.
 * MainActivity places no NewModelFragment, so the tests show it over MainActivity's content.
 */
@RunWith(RobolectricTestRunner::class)
class NewModelTest {
    /**
     * Runs every task queued on the Robolectric main looper, so commits, clicks and posted updates
     * finish before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The start, with the stream's now-playing text arrived. */
    private fun startPlaying(): MainActivity {
        // Playback an earlier test left in this JVM would keep onResume from starting the stream.
        RadioManager.getService()?.stop()
        val main = AppHost.start().get()
        // The artist text holds the app name until the stream's title arrives, so a different
        // value means the now-playing data has been read.
        assertTrue(AppHost.waitFor { main.getActualArtist() != main.getString(R.string.app_name) })
        return main
    }

    private fun host(main: MainActivity): NewModelFragment {
        // The fragment is built from the activity's current station, so getRadio must already be
        // non-null when this runs.
        val model = NewModelFragment.newInstance(main.getRadio()!!)
        // commitNow attaches the fragment synchronously over the activity's whole content, so
        // requireView can be called right after the idle below.
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, model).commitNow()
        idle()
        return model
    }

    private fun tab(model: NewModelFragment, id: Int) {
        model.requireView().findViewById<View>(id).performClick()
        // The condition never holds, so this call serves only as a short wait bounded by its first
        // argument while the tab's new fragment settles.
        AppHost.waitFor(1) { false }
    }

    private fun shown(model: NewModelFragment) =
        model.childFragmentManager.findFragmentById(R.id.containerNewModel)

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /**
     * createdFromResId gives the drawable resource the icon was set from, so play and pause states
     * compare as resource ids.
     */
    private fun icon(root: View, id: Int) =
        shadowOf(root.findViewById<ImageView>(id).drawable).createdFromResId

    @Test
    fun eachTabShowsItsFragment() {
        // Only the fragment swaps are checked here, so there is no wait for the stream's metadata.
        val model = host(AppHost.start().get())
        val container = model.requireView().findViewById<ViewGroup>(R.id.containerNewModel)
        // Before any tab is tapped, the player tab is the one shown.
        assertTrue(shown(model) is PlayerNewFragment)
        for ((tabId, type, viewId) in listOf(
            Triple(R.id.textHomeNewModel, HomeFragment::class.java, R.id.viewPager2ProgsHome),
            Triple(R.id.textChatNewModel, ChatNewFragment::class.java, R.id.recyclerChat),
            Triple(R.id.textPlayerNewModel, PlayerNewFragment::class.java, R.id.panoramaImagePlayerNew),
        )) {
            tab(model, tabId)
            val fragment = shown(model)!!
            assertEquals(type, fragment.javaClass)
            assertTrue(fragment.isResumed)
            // Exactly one child means each tab replaced the previous fragment's view instead of
            // stacking on top of it.
            assertEquals(1, container.childCount)
            assertNotNull(container.findViewById<View>(viewId))
        }
    }

    @Test
    fun tabsFollowWhatPlaysAndDriveThePlayer() {
        val main = startPlaying()
        val song = main.getActualSong()
        val artist = main.getActualArtist()
        val model = host(main)

        // The player tab is checked first: its texts match the stream title read before hosting,
        // and the pause icon shows the stream is running.
        var root = shown(model)!!.requireView()
        assertEquals(song, text(root, R.id.textTitPlayerNew))
        assertEquals(artist, text(root, R.id.textArtPlayerNew))
        assertEquals(R.drawable.pause_round_orange, icon(root, R.id.buttonPlayPausePlayerNew))
        root.findViewById<View>(R.id.buttonPlayPausePlayerNew).performClick()
        // The pause acts on the activity's player, so the wait polls MainActivity.isPlaying rather
        // than the fragment.
        assertTrue(AppHost.waitFor { !main.isPlaying })
        assertEquals(R.drawable.play_round_orange, icon(root, R.id.buttonPlayPausePlayerNew))

        tab(model, R.id.textChatNewModel)
        root = shown(model)!!.requireView()
        // Paused, the main screen's fallback texts are what plays.
        assertEquals(main.getActualSong(), text(root, R.id.textTitMinirepChat))
        assertEquals(main.getActualArtist(), text(root, R.id.textArtMinirepChat))
        root.findViewById<View>(R.id.buttonPlayPauseChat).performClick()
        // Play from the chat tab restarts the stream for the whole app, and this tab's icon
        // switches back to pause.
        assertTrue(AppHost.waitFor { main.isPlaying })
        assertEquals(R.drawable.pause_round_orange, icon(root, R.id.buttonPlayPauseChat))

        tab(model, R.id.textHomeNewModel)
        root = shown(model)!!.requireView()
        // After replaying, the stream's title has to arrive again, so the home tab is polled until
        // it shows the song captured at the start.
        assertTrue(AppHost.waitFor { text(root, R.id.textTitMinirepHome) == song })
        assertEquals(R.drawable.pause_round_orange, icon(root, R.id.buttonPlayPauseHome))
        // progs pairs the programme list with the index of the one on air, and that programme's
        // title must match the activity's own programme text.
        val (progs, p) = ViewModelProvider(main)[NewModelViewModel::class.java].progs.value
        assertEquals(main.findViewById<TextView>(R.id.textTitProg).text.toString(), progs[p].prog_titulo)
        val pager = root.findViewById<ViewPager2>(R.id.viewPager2ProgsHome)
        // The pager has one page per programme and opens on the one on air.
        assertEquals(progs.size, pager.adapter!!.itemCount)
        assertEquals(p, pager.currentItem)
    }

    @Test
    fun newRadioShowsTheProgrammeOnAirAndTheArt() {
        val main = startPlaying()
        // NewRadioFragment sits in MainActivity's own layout at containerRadioMain, so no hosting
        // step is needed.
        val newRadio = main.supportFragmentManager.findFragmentById(R.id.containerRadioMain) as NewRadioFragment
        val root = newRadio.requireView()
        assertEquals(main.findViewById<TextView>(R.id.textTitProg).text.toString(), text(root, R.id.textTitNewRadio))
        assertEquals(main.findViewById<TextView>(R.id.textDescProg).text.toString(), text(root, R.id.textDescNewRadio))
        val (_, p) = ViewModelProvider(main)[NewModelViewModel::class.java].progs.value
        // The same on-air index from progs selects this fragment's pager page.
        assertEquals(p, root.findViewById<ViewPager2>(R.id.viewPager2NewRadio).currentItem)
        // No cover art comes with the stream, so the station's image stands in.
        assertEquals(Tools.BACKGROUND_IMAGE_ID, icon(root, R.id.imageOnliveNewRadio))
    }
}
