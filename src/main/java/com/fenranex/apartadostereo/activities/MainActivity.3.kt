package com.fenranex.apartadostereo.activities

import android.os.CountDownTimer
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.fenranex.apartadostereo.R
import com.fenranex.apartadostereo.Remote.RadioModel
import com.fenranex.apartadostereo.dialogs.DialogMain
import com.fenranex.apartadostereo.dialogs.MenuDialog
import com.fenranex.apartadostereo.podcast.PodcastModel
import com.fenranex.apartadostereo.services.RadioManager
import com.fenranex.apartadostereo.utilities.SharedPref
import com.fenranex.apartadostereo.utilities.Tools
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.navigation.NavigationView
import com.makeramen.roundedimageview.RoundedImageView

class MainActivity() : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener,
    Tools.EventListener, MenuDialog.OnMenuListener {

    // VARIABLES
    private var radioModel: RadioModel? = null
    private var podcast: PodcastModel? = null
    private var sharedPref: SharedPref? = null
    private var isRadio = false
    private var pos = 0
    /**
     * Exposed as a plain field rather than through a getter and setter.
     */
    @JvmField
    var radioManager: RadioManager? = null

    private var viewPagerMultiradio: ViewPager2? = null

    private var playPause : RoundedImageView? = null
    private var fabPlayPause: ImageView? = null
    private var textCancion: TextView? = null
    private var textArtista: TextView? = null
    private var textCancionFull: TextView? = null
    private var textArtistaFull: TextView? = null
    private var imageArrowUp: RoundedImageView? = null
    private var coordinatorSingleRadio: ConstraintLayout? = null

    private var imagePrev: ImageButton? = null
    private var imagePrevMini: ImageView? = null
    private var imageNextMini: ImageView? = null
    private var imageNext: ImageButton? = null

    private var imageVolumen: ImageButton? = null
    private var imageTimer: ImageButton? = null

    private var constraintChatMain: ConstraintLayout? = null
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var bottomSheetBehaviorChat: BottomSheetBehavior<*>? = null

    /// VARIABLES PRINCIPALES ////
    private var urlToPlay = "none"

    private var currentTimeSong : Long = 0

    /**
     * Shows the dialog once, 5 seconds after this is called. The one-second ticks do nothing.
     */
    private fun showAds() {
        object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                DialogMain.newInstance().show(supportFragmentManager, DialogMain.TAG)
            }
        }.start()
    }

    private fun flowScopes() {

        // launchWhenStarted only runs the collector while the activity is at least STARTED, and
        // suspends it while stopped. UI updates from these flows are therefore not applied in the
        // background.
        lifecycleScope.launchWhenStarted {
            viewModelNewModel.playerStatus.collect(PlayerStatusCollector(this@MainActivity))
        }
        lifecycleScope.launchWhenStarted {
            viewModelNewModel.podcast.collect(PodcastCollector(this@MainActivity))
        }
    }

    // MENU
    fun openMenu() {
        MenuDialog.newInstance(radioModel!!, this).show(supportFragmentManager, "")
    }

    /**
     * Switching station stops the current stream before urlToPlay changes, then starts the new
     * one. The saved song time goes back to 0 so playback does not resume at an offset from the
     * old station.
     */
    private fun resetRadio(position: Int) {
        currentTimeSong = 0
        pause()
        urlToPlay = radioModel!!.multiradio[position].multiradio_url

        play()
        val name = radioModel!!.multiradio[position].multiradio_nombre
        val description = radioModel!!.multiradio[position].multiradio_descripcion
        textCancion?.text = name
        textArtista?.text = description
        textCancionFull?.text = name
        textArtistaFull?.text = description
        changeImagesMulti()

    }

    /**
     * Single radio mode disables and hides station stepping, so nextRadio/prevRadio cannot be
     * reached from these buttons.
     */
    private fun changeSingleRadio() {
        viewPagerMultiradio?.visibility = View.GONE
        imagePrev?.isEnabled = false
        imageNext?.isEnabled = false
        imagePrevMini?.visibility = View.GONE
        imageNextMini?.visibility = View.GONE
        coordinatorSingleRadio?.visibility = View.VISIBLE
    }

    /**
     * Multiradio mode re-enables stepping and hides the single radio extras: arrow, volume and
     * timer.
     */
    private fun changeMultiradio() {
        viewPagerMultiradio?.visibility = View.VISIBLE
        imagePrev?.visibility = View.VISIBLE
        imagePrevMini?.visibility = View.VISIBLE
        imageNextMini?.visibility = View.VISIBLE
        imageNext?.visibility = View.VISIBLE
        imagePrev?.isEnabled = true
        imageNext?.isEnabled = true
        imageArrowUp?.visibility = View.GONE
        coordinatorSingleRadio?.visibility = View.GONE
        imageVolumen?.visibility = View.GONE
        imageTimer?.visibility = View.GONE
    }

    fun nextRadio() {
        // Wraps around: with 3 stations, pos 2 goes back to 0. The pager then animates to that
        // page so the shown page matches the station now playing.
        if (pos < radioModel!!.multiradio.size - 1) {
            pos++
        } else {
            pos = 0
        }
        viewPagerMultiradio?.setCurrentItem(pos, true)
        resetRadio(pos)
    }

    fun prevRadio() {
        // Wraps the other way: with 3 stations, pos 0 goes to 2.
        if (pos > 0) {
            pos--
        } else {
            pos = radioModel!!.multiradio.size - 1
        }
        viewPagerMultiradio?.setCurrentItem(pos, true)
        resetRadio(pos)
    }

    internal fun onPlayRadio() {
        // While playing, both the mini and full buttons show the pause icon, and they are kept in
        // sync.
        playPause!!.setImageResource(R.drawable.pause_round_orange)
        fabPlayPause!!.setImageResource(R.drawable.pause_round_orange)
        play()
    }

    internal fun onPauseRadio() {
        // While paused, both buttons show the play icon.
        playPause!!.setImageResource(R.drawable.play_round_orange)
        fabPlayPause!!.setImageResource(R.drawable.play_round_orange)
        pause()
    }

    private fun playPauseClick() {
        // Marks the radio as the active source before toggling. Whether to play or pause follows
        // isPlaying(), not the icon shown.
        isRadio = true
        if (!isPlaying()) {
            viewModelNewModel.play()
        } else {
            viewModelNewModel.pause()
        }
    }

    companion object {

        // CREATES
        private fun onPrevClick(mainActivity: MainActivity, view: View) {
            mainActivity.prevRadio()
        }

        private fun onNextClick(mainActivity: MainActivity, view: View) {
            mainActivity.nextRadio()
        }

        private fun onPrevClickMini(mainActivity: MainActivity, view: View) {
            mainActivity.prevRadio()
        }

        private fun onNextClickMini(mainActivity: MainActivity, view: View) {
            mainActivity.nextRadio()
        }

        private fun onMensajeClick(mainActivity: MainActivity, view: View) {
            mainActivity.changeMensaje()
        }

        private fun onFacebookClick(mainActivity: MainActivity, view: View) {
            mainActivity.facebook_link()
        }

        private fun onWhatsappClick(mainActivity: MainActivity, view: View) {
            mainActivity.whatsapp_link()
        }

        private fun onInstagramClick(mainActivity: MainActivity, view: View) {
            mainActivity.instagram_link()
        }

        private fun onWebsiteClick(mainActivity: MainActivity, view: View) {
            mainActivity.website_link()
        }

        private fun onYoutubeClick(mainActivity: MainActivity, view: View) {
            mainActivity.youtube_link()
        }

        private fun onRegresarLiveClick(mainActivity: MainActivity, view: View) {
            mainActivity.regresarLive()
        }

        private fun onOpenMenuClick(mainActivity: MainActivity, view: View) {
            mainActivity.openMenu()
        }

        private fun onPlayPauseClick(mainActivity: MainActivity, view: View) {
            mainActivity.playPauseClick()
            // The time is read after the play/pause toggle, so it reflects the state after the
            // click.
            mainActivity.currentTimeSong = mainActivity.radioManager!!.getCurrentSongTime()
        }

        // FULL RADIO PLAY
        private fun onPlayPauseClickFull(mainActivity: MainActivity, view: View) {
            // Same order as the mini player: toggle first, then store the current song time.
            mainActivity.playPauseClick()
            mainActivity.currentTimeSong = mainActivity.radioManager!!.getCurrentSongTime()
        }

        // OPEN MENU
        private fun onMenuDialogClick(mainActivity: MainActivity, view: View) {
            MenuDialog.newInstance(mainActivity.radioModel!!, mainActivity)
                .show(
                    mainActivity.supportFragmentManager,
                    ""
                )
        }

        // OPEN DIALOG TIMER
        private fun onTimerClick(mainActivity: MainActivity, view: View) {
            // When a sleep timer is already running, this opens the dialog for that timer.
            // Otherwise it opens the dialog to pick a time.
            if (mainActivity.sharedPref!!.isSleepTimeOn) {
                mainActivity.openTimeDialog()
            } else {
                mainActivity.openTimeSelectDialog()
            }
        }

        // CHANGE VOLUME
        private fun onVolumeClick(mainActivity: MainActivity, view: View) {
            mainActivity.changeVolume()
        }

        private fun onNavigationItemSelected(
            mainActivity: MainActivity,
            menuItem: MenuItem
        ): Boolean{
            when (menuItem.itemId) {
                R.id.menu_radio -> mainActivity.changeMain()
                R.id.menu_programas -> mainActivity.changeWebProg()
                R.id.menu_ranking -> mainActivity.changePodcast()
                R.id.menu_noticias -> mainActivity.changeNot()
                R.id.menu_video -> mainActivity.changeWebVideoClips()
            }
            // Always returns true, so every item, including unmatched ids, is reported as handled.
            return true
        }

        // REGRESAR LIVE
        private fun onRegresarLiveClickAgain(mainActivity: MainActivity, view: View) {
            mainActivity.regresarLive()
        }

        // CHANGE VIDEO VIEW
        private fun onVideoClick(mainActivity: MainActivity, view: View) {
            mainActivity.changeVideo()
        }

        // CHANGE CHAT VIEW
        private fun onBottomSheetClick(mainActivity: MainActivity, view: View) {

            // Closes the chat sheet and hides its container before collapsing the main sheet, so
            // only one sheet stays visible.
            mainActivity.bottomSheetBehaviorChat?.state = BottomSheetBehavior.STATE_HIDDEN
            mainActivity.constraintChatMain?.visibility = View.GONE
            mainActivity.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED

        }
    }
}
