/*
 * Drives MainActivity's player sheet against the panel's stream and Robolectric's media player. It
 * checks that the buttons, the view model, the sleep-timer receiver and the seek bar all act on
 * the same RadioManager service, and that they keep both play icons and the now-playing texts in
 * step. The helpers build the activity from the launcher intent, optionally editing its station
 * for multiradio entries or another stream url. They also register each url with ShadowMediaPlayer
 * so it can be prepared with a ten-minute length. Playback state is read from
 * RadioManager.getService(), so most checks wait for the service's streamUrl and isPlaying to
 * settle instead of assuming timing. A local HttpServer sends ICY metadata to test how the title
 * is split.
 */
package com.fenranex.apartadostereo

import android.app.AlarmManager
import android.content.DialogInterface
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.fenranex.apartadostereo.Remote.RadioModel
import com.fenranex.apartadostereo.activities.MainActivity
import com.fenranex.apartadostereo.new_model.NewModelViewModel
import com.fenranex.apartadostereo.services.RadioManager
import com.fenranex.apartadostereo.utilities.SharedPref
import com.fenranex.apartadostereo.utilities.SleepTimeReceiver
import com.fenranex.apartadostereo.utilities.Tools
import com.makeramen.roundedimageview.RoundedDrawable
import com.sun.net.httpserver.HttpServer
import com.warkiz.widget.IndicatorSeekBar
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** The player: live stream, now playing, multiradio, podcasts, seek bar, sleep timer, volume. */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    /** A view of the player sheet (fragments and list items reuse some of its ids). */
    private fun <T : View> MainActivity.v(id: Int): T =
        findViewById<View>(R.id.layoutBorromRadio).findViewById(id)
    private fun MainActivity.text(id: Int) = v<TextView>(id).text.toString()
    private fun MainActivity.vm() = ViewModelProvider(this)[NewModelViewModel::class.java]
    private val service get() = RadioManager.getService()
    /**
     * Holds only when the service exists, is playing, and plays exactly url, so stations that
     * differ only in their query string are told apart.
     */
    private fun playing(url: String?) = service?.isPlaying() == true && service?.streamUrl == url
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The resource an icon was set from (RoundedImageView wraps it in a RoundedDrawable). */
    private fun icon(view: ImageView): Int = (view.drawable as? RoundedDrawable)
        ?.let { shadowOf(it.sourceBitmap).createdFromResId } ?: shadowOf(view.drawable).createdFromResId

    /** MainActivity opened with the panel's station changed by [edit], as the launcher opens it. */
    private fun startWith(edit: (RadioModel) -> Unit): ActivityController<MainActivity> {
        val intent = AppHost.launch()
        val model = intent.getParcelableExtra<RadioModel>(MainActivity.RADIO_REMOTE)!!
        edit(model)
        // The edited model is stored again under RADIO_REMOTE before the activity is built from
        // the intent.
        intent.putExtra(MainActivity.RADIO_REMOTE, model)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    /**
     * MediaInfo(600000, 0) gives the url a 600000 ms (ten-minute) length and no preparation delay,
     * so ShadowMediaPlayer can prepare and play it.
     */
    private fun addMedia(url: String) = ShadowMediaPlayer.addMediaInfo(
        DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(600000, 0))

    /** Three stations on the panel's stream, told apart by their query strings. */
    private fun startMulti(): Pair<MainActivity, List<String>> {
        // The three urls differ only by estacion=1..3, so the panel serves the same stream while
        // playing(url) can still tell which station is on.
        val urls = (1..3).map { AppHost.panel.baseUrl() + "stream/394?estacion=$it" }
        urls.forEach(::addMedia)
        val a = startWith { m ->
            m.multiradio = ArrayList(urls.mapIndexed { i, u ->
                RadioModel.Multiradio().apply {
                    // Index i starts at 0, while names and descriptions count from 1, so pager
                    // page 1 shows Estación 2.
                    multiradio_url = u; multiradio_imagen = "multi/$i.png"
                    multiradio_nombre = "Estación ${i + 1}"; multiradio_descripcion = "Señal ${i + 1}"
                }
            })
        }.get()
        return a to urls
    }

    /** Taps the first podcast of the ranking sheet; returns its title. */
    private fun playFirstPodcast(a: MainActivity): String {
        val list = a.v<RecyclerView>(R.id.recyclerRanking)
        // The ranking list fills asynchronously, so the test waits for the first row before
        // tapping it.
        assertTrue(AppHost.waitFor { list.findViewHolderForAdapterPosition(0) != null })
        val item = list.findViewHolderForAdapterPosition(0)!!.itemView
        item.performClick()
        // The title is read from the tapped row so the caller can compare it with
        // now_playing_title.
        return item.findViewById<TextView>(R.id.textTitItemRanking).text.toString()
    }

    /** Plays the first podcast to its full length shown, then pauses it with the big button. */
    private fun pausedPodcast(): MainActivity {
        val a = AppHost.start().get()
        playFirstPodcast(a)
        // The max-time label reaching 10:00 shows that the podcast's length has been read.
        assertTrue(AppHost.waitFor { a.text(R.id.txtMaxTime) == "10:00" })
        a.v<View>(R.id.btn_play_pause).performClick()
        // The big button pauses at once, with no idle needed before the check.
        assertFalse(service!!.isPlaying())
        return a
    }

    /** Drags the player's seek bar to [ms] and lets go. */
    private fun seek(a: MainActivity, ms: Int) {
        val bar = a.v<SeekBar>(R.id.simpleSeekBar)
        // Calling the listener by hand mimics a drag: a progress set from code does not count as
        // coming from the user, so onStopTrackingTouch is what must seek.
        val listener = shadowOf(bar).onSeekBarChangeListener
        listener.onStartTrackingTouch(bar)
        bar.progress = ms
        listener.onStopTrackingTouch(bar)
        idle()
    }

    /**
     * The cast assumes the latest dialog is an AlertDialog, which holds for both the timer picker
     * and the countdown.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** Picks [minutes] in the sleep-timer picker opened from the timer button and accepts. */
    private fun setTimer(a: MainActivity, minutes: Int): AlertDialog {
        a.v<View>(R.id.img_timer).performClick()
        val dialog = latestDialog()
        (dialog.findViewById<FrameLayout>(R.id.frameLayout)!!.getChildAt(0) as IndicatorSeekBar)
            .setProgress(minutes.toFloat())
        // The positive button accepts the picker and schedules the alarm.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        return dialog
    }

    // Auto-start on resume, both play buttons, the view model's status, icons.
    @Test
    fun liveStreamStartsOnResumeAndFollowsButtonsAndViewModel() {
        val controller = AppHost.start()
        val a = controller.get()
        val url = a.getRadio()!!.radio_url
        val round = a.v<ImageView>(R.id.image_play_radio)
        val full = a.v<ImageView>(R.id.btn_play_pause)
        // onResume starts the live stream by itself, and the service and the activity's own flag
        // must both say it plays.
        assertTrue(AppHost.waitFor { playing(url) && a.isPlaying })
        fun shows(plays: Boolean) {
            assertEquals(plays, playing(url) && a.isPlaying)
            val icon = if (plays) R.drawable.pause_round_orange else R.drawable.play_round_orange
            // Both buttons must show the same icon after every change, whichever one was tapped.
            assertEquals(listOf(icon, icon), listOf(icon(round), icon(full)))
        }
        // idle lets the click's posted updates reach the icons before they are checked.
        fun tap(button: ImageView, plays: Boolean) { button.performClick(); idle(); shows(plays) }
        // Each tap goes by the stream, whichever button last stopped or started it.
        tap(round, false); tap(full, true); tap(full, false); tap(round, true)
        // Coming back to the app restarts the stream; the next tap pauses it.
        tap(round, false)
        // Leaving the app and coming back runs onResume again, which restarts the stream.
        controller.pause().stop().restart().resume()
        assertTrue(AppHost.waitFor { playing(url) }); shows(true)
        tap(round, false); tap(round, true)
        // The sleep timer's stop turns both icons to play; the next tap plays.
        SleepTimeReceiver().onReceive(a, Intent())
        // The receiver's stop posts its updates to the main looper, hence the idle before the
        // icons are read.
        idle(); shows(false)
        tap(round, true)
        // Pausing and playing through NewModelViewModel drives the same service and icons as the
        // buttons.
        a.vm().pause()
        idle()
        shows(false)
        a.vm().play()
        idle()
        shows(true)
    }

    // The stream's ICY title reaches both now-playing texts and the shared PlayData.
    @Test
    fun nowPlayingShowsTheStreamsIcyTitle() {
        val a = AppHost.start().get()
        // The panel's stream title splits into artist and song; the test waits for the artist
        // because metadata arrives after playback starts.
        assertTrue(AppHost.waitFor { a.text(R.id.text_artista_radio) == "Los Andinos" })
        assertEquals("Canción del Río", a.text(R.id.text_cancion_radio))
        assertEquals("Los Andinos", a.text(R.id.now_playing))
        assertEquals("Canción del Río", a.text(R.id.now_playing_title))
        val data = a.vm().playData.value
        assertEquals("Los Andinos", data.art)
        assertEquals("Canción del Río", data.title)
        // No cover art comes with this stream, so playData has no bitmap and uses the background
        // drawable as its image.
        assertNull(data.bitmap)
        assertEquals(Tools.BACKGROUND_IMAGE_BG, data.drawRes)
    }

    // The pager's buttons (full and mini) switch the stream and the texts.
    @Test
    fun multiradioButtonsSwitchStationStreamAndTexts() {
        val (a, urls) = startMulti()
        val pager = a.v<ViewPager2>(R.id.viewpagerMultiradio)
        // A non-empty multiradio list shows the station pager and hides the single-station layout.
        assertEquals(View.VISIBLE, pager.visibility)
        assertEquals(View.GONE, a.v<View>(R.id.coordinatoSingleRadio).visibility)
        assertTrue(AppHost.waitFor { playing(urls[0]) })

        a.v<View>(R.id.image_next).performClick()
        assertEquals(1, pager.currentItem)
        // The switch needs no wait: the new url is already playing when the click returns.
        assertTrue(playing(urls[1]))
        // In multiradio mode the song text shows the station's name and now_playing shows its
        // description.
        assertEquals("Estación 2", a.text(R.id.text_cancion_radio))
        assertEquals("Señal 2", a.text(R.id.now_playing))
        // The mini player's buttons step the same pager as the full ones.
        a.v<View>(R.id.image_next_mini).performClick()
        assertTrue(pager.currentItem == 2 && playing(urls[2]))
        a.v<View>(R.id.image_prev).performClick()
        assertTrue(pager.currentItem == 1 && playing(urls[1]))
    }

    // A podcast tapped in the ranking sheet plays with the seek bar; "Regresar" goes live.
    @Test
    fun podcastPlaysAndRegresarReturnsToTheLiveStream() {
        val a = AppHost.start().get()
        val live = a.getRadio()!!.radio_url
        val title = playFirstPodcast(a)
        // The podcast url, under the panel's media/podcast path, replaces the live url in the
        // service.
        assertTrue(service!!.streamUrl.startsWith(AppHost.panel.baseUrl() + "media/podcast"))
        assertTrue(service!!.isPlaying())
        assertEquals(title, a.text(R.id.now_playing_title))
        // A podcast has a position to seek, so the bar is enabled and the back-to-radio row is
        // shown.
        assertTrue(a.v<SeekBar>(R.id.simpleSeekBar).isEnabled)
        assertEquals(View.VISIBLE, a.v<View>(R.id.constraintRegresar).visibility)
        assertEquals("Regresar a la radio", a.text(R.id.textTvRadio))

        a.v<View>(R.id.constraintRegresar).performClick()
        // Regresar switches straight back to the station's radio_url.
        assertTrue(playing(live))
        assertFalse(a.v<SeekBar>(R.id.simpleSeekBar).isEnabled)
        assertEquals(View.GONE, a.v<View>(R.id.constraintRegresar).visibility)
        assertEquals(a.getString(R.string.now_playing), a.text(R.id.now_playing_title))
        assertEquals(a.getString(R.string.miranos_vivo), a.text(R.id.textTvRadio))
        // Once the stream is live again, its title has to be read anew before the artist text
        // returns.
        assertTrue(AppHost.waitFor { a.text(R.id.text_artista_radio) == "Los Andinos" })
    }

    // The labels follow the podcast and a released drag seeks the player.
    @Test
    fun seekBarFollowsThePodcastAndSeeksOnRelease() {
        val a = pausedPodcast()
        // The bar's max is the podcast length in ms: 600000 for ten minutes.
        assertEquals(600000, a.v<SeekBar>(R.id.simpleSeekBar).max)
        seek(a, 125000)
        // The player was sought to 125000 ms, which is 125 s and reads 2:05 on the current-time
        // label.
        assertEquals(125000L, RadioManager.with().currentSongTime)
        assertTrue(AppHost.waitFor { a.text(R.id.txtCurrentTime) == "2:05" })
        assertEquals(125000, a.v<SeekBar>(R.id.simpleSeekBar).progress)
    }

    // Picker -> exact alarm -> SleepTimeReceiver stops playback and clears the timer.
    @Test
    fun sleepTimerAlarmStopsPlaybackAndClearsTheTimer() {
        val a = AppHost.start().get()
        assertTrue(AppHost.waitFor { playing(a.getRadio()!!.radio_url) })
        val before = System.currentTimeMillis()
        val picker = setTimer(a, 75)
        // 75 minutes read as "01:15", i.e. 4 500 000 ms from now.
        assertEquals("01:15", picker.findViewById<TextView>(R.id.txt_minutes)!!.text.toString())
        val am = a.getSystemService(AlarmManager::class.java)
        val alarm = shadowOf(am).peekNextScheduledAlarm()!!
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        // The earliest possible trigger is before plus 4 500 000 ms, and the upper bound adds the
        // time spent since then, because the alarm time was taken from the clock within that
        // window.
        assertTrue(alarm.triggerAtTime - before - 4_500_000 in 0..(System.currentTimeMillis() - before))
        val pref = SharedPref(a)
        // The same trigger time is saved in SharedPref with the timer flag on.
        assertTrue(pref.getIsSleepTimeOn() && alarm.triggerAtTime == pref.getSleepTime())

        // The host's part: Robolectric hands no explicit broadcast to a manifest receiver.
        val sent = shadowOf(alarm.operation)
        // The alarm's PendingIntent is a broadcast aimed at SleepTimeReceiver by class name.
        assertTrue(sent.isBroadcast)
        assertEquals(SleepTimeReceiver::class.java.name, sent.savedIntent.component!!.className)
        // The receiver is called with the saved intent, as the alarm would deliver it.
        SleepTimeReceiver().onReceive(a, sent.savedIntent)
        idle()
        assertFalse(service!!.isPlaying())
        // Besides stopping playback, the receiver clears the saved timer flag.
        assertFalse(pref.getIsSleepTimeOn())
    }

    // With a timer running the button shows the countdown, and Stop cancels it.
    @Test
    fun sleepTimerCountdownStopCancelsTheAlarm() {
        val a = AppHost.start().get()
        setTimer(a, 90)
        val am = a.getSystemService(AlarmManager::class.java)
        // Accepting 90 minutes schedules exactly one alarm.
        assertEquals(1, shadowOf(am).scheduledAlarms.size)

        // While a timer is on, the same button opens the countdown instead of the picker.
        a.v<View>(R.id.img_timer).performClick()
        val dialog = latestDialog()
        val time = dialog.findViewById<TextView>(R.id.txt_time)!!
        // 90 minutes read as 01:30:00, and a second may pass before the dialog shows, so 01:29:ss
        // is also accepted; the shown text is the failure message.
        assertTrue(time.text.toString(), time.text.matches(Regex("01:(29:\\d\\d|30:00)")))
        val shown = time.text.toString()
        // The text must change within the bound of 3, which shows the countdown ticks on its own.
        assertTrue(AppHost.waitFor(3) { time.text.toString() != shown })

        // In the countdown, the positive button cancels the alarm and clears the saved timer.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(shadowOf(am).scheduledAlarms.isEmpty())
        assertFalse(SharedPref(a).getIsSleepTimeOn())
    }

    // The volume popup sets STREAM_MUSIC, never below 1.
    @Test
    fun volumePopupSetsMusicVolumeNeverBelowOne() {
        val a = AppHost.start().get()
        val audio = a.getSystemService(AudioManager::class.java)
        a.v<View>(R.id.img_volume).performClick()
        // The popup is not a dialog, so the application shadow is asked for the latest
        // PopupWindow.
        val popup = shadowOf(AppHost.app).latestPopupWindow
        assertTrue(popup.isShowing)
        val bar = popup.contentView.findViewById<SeekBar>(R.id.seek_bar_volume)
        // The bar spans the music stream's full range and starts at the current volume.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.max)
        assertEquals(audio.getStreamVolume(AudioManager.STREAM_MUSIC), bar.progress)
        bar.progress = 4
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        bar.progress = 0
        // Dragging to 0 still leaves the volume at 1, so the music stream is not muted from this
        // bar.
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    // nextRadio/prevRadio wrap around both ways.
    @Test
    fun multiradioWrapsAroundBothWays() {
        val (a, urls) = startMulti()
        val pager = a.v<ViewPager2>(R.id.viewpagerMultiradio)
        assertTrue(AppHost.waitFor { playing(urls[0]) })
        // From station 0, previous wraps to the last index, which is 2 of three.
        a.v<View>(R.id.image_prev_mini).performClick()
        assertEquals(2, pager.currentItem)
        assertTrue(playing(urls[2]))
        assertEquals("Estación 3", a.text(R.id.text_cancion_radio))
        // From the last station, next wraps back to 0.
        a.v<View>(R.id.image_next).performClick()
        assertEquals(0, pager.currentItem)
        assertTrue(playing(urls[0]))
        assertEquals("Estación 1", a.text(R.id.text_cancion_radio))
    }

    // Seek-bar time text, under a minute (padded and not) and over a minute.
    @Test
    fun seekBarTimeTextUnderAndOverAMinute() {
        val a = pausedPodcast()
        // 7 s pads its seconds to 0:07, 42 s needs no padding, and 75 s carries into a minute as
        // 1:15; the minutes are not padded.
        for ((ms, text) in listOf(7000 to "0:07", 42000 to "0:42", 75000 to "1:15")) {
            seek(a, ms)
            // The expected text is the failure message, so a failure names the case that failed.
            assertTrue(text, AppHost.waitFor { a.text(R.id.txtCurrentTime) == text })
        }
    }

    // A timer whose end has passed is cleared when the player opens; a running one stays.
    @Test
    fun passedSleepTimerIsClearedOnOpen() {
        val pref = SharedPref(AppHost.app)
        // A timer an hour ahead is still running, so opening the player keeps it.
        pref.setSleepTime(true, System.currentTimeMillis() + 3_600_000, 7)
        val controller = AppHost.start()
        assertTrue(pref.getIsSleepTimeOn())
        // A second in the past means the timer's end has passed, and recreate reopens the
        // activity, which clears it.
        pref.setSleepTime(true, System.currentTimeMillis() - 1000, 7)
        controller.recreate()
        assertFalse(pref.getIsSleepTimeOn())
        controller.get().v<View>(R.id.img_timer).performClick()
        // With the timer cleared, the button opens the minute picker (txt_minutes) rather than the
        // countdown.
        assertTrue(latestDialog().findViewById<View>(R.id.txt_minutes) != null)
    }

    // The ICY title splits at the first " - "; without one the artist is null and the
    // given fallbacks (app title / "now playing") show. A local stream sends one title, then,
    // once let go, the other.
    @Test
    fun icyTitleSplitsAtTheFirstDash() {
        // The latch holds the server after the first title until the test has checked it, so the
        // second title cannot arrive early.
        val next = CountDownLatch(1)
        val pool = Executors.newCachedThreadPool()
        // Port 0 picks a free local port, and the cached pool lets the handler block on the latch
        // without stalling the server.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.executor = pool
        server.createContext("/") { ex ->
            ex.responseHeaders.set("icy-metaint", "16")
            ex.sendResponseHeaders(200, 0)
            ex.responseBody.use { out ->
                for (title in listOf("Grupo Niche - Cali Pachanguero - En vivo", "Solo Título")) {
                    val meta = "StreamTitle='$title';".toByteArray()
                    // The length byte counts 16-byte blocks, rounded up: StreamTitle='Solo
                    // Título'; is 27 UTF-8 bytes (í takes two), so it needs 2 blocks, which is 32
                    // bytes.
                    val blocks = (meta.size + 15) / 16
                    // Sixteen zero bytes fill the audio part that comes before the length byte.
                    out.write(ByteArray(16))
                    out.write(blocks)
                    // copyOf pads the metadata with zero bytes to whole blocks: 5 of them in the
                    // 27-byte case.
                    out.write(meta.copyOf(blocks * 16))
                    out.flush()
                    // The wait lasts 10 seconds at most, so the handler thread cannot block
                    // forever.
                    next.await(10, TimeUnit.SECONDS)
                }
            }
        }
        server.start()
        try {
            val url = "http://127.0.0.1:${server.address.port}/icy"
            addMedia(url)
            // Only this station's radio_url changes, pointing it at the local server.
            val a = startWith { it.radio_url = url }.get()
            assertTrue(AppHost.waitFor { a.text(R.id.text_artista_radio) == "Grupo Niche" })
            // Only the first " - " splits the title: the rest, dash included, stays in the song.
            assertEquals("Cali Pachanguero - En vivo", a.text(R.id.text_cancion_radio))
            // Releasing the latch lets the server send the title that has no dash.
            next.countDown()
            val nowPlaying = a.getString(R.string.now_playing)
            assertTrue(AppHost.waitFor { a.text(R.id.text_artista_radio) == nowPlaying })
            // With no dash the artist is null, so the fallbacks show: now_playing as the artist
            // and app_title as the song.
            assertEquals(a.getString(R.string.app_title), a.text(R.id.text_cancion_radio))
            assertEquals(nowPlaying, a.vm().playData.value.art)
        } finally {
            // Both are stopped in finally, which frees the port and interrupts a handler still
            // waiting on the latch.
            server.stop(0)
            pool.shutdownNow()
        }
    }
}
