package com.fenranex.apartadostereo.activities

import android.app.PictureInPictureParams
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.fenranex.apartadostereo.R
import com.fenranex.apartadostereo.Remote.RadioModel
import com.fenranex.apartadostereo.adapters.MultiradioAdapter
import com.fenranex.apartadostereo.blur
import com.fenranex.apartadostereo.dialogs.MenuDialog
import com.fenranex.apartadostereo.new_model.PlayData
import com.fenranex.apartadostereo.new_radio.NewRadioFragment
import com.fenranex.apartadostereo.podcast.PodcastModel
import com.fenranex.apartadostereo.services.RadioManager
import com.fenranex.apartadostereo.utilities.Tools
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.navigation.NavigationView
import com.makeramen.roundedimageview.RoundedImageView
import jp.wasabeef.blurry.Blurry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener,
    Tools.EventListener, MenuDialog.OnMenuListener {

    private var existFondo: Boolean = false
    private var fabPlayPause: ImageView? = null
    private var podcast: PodcastModel? = null
    private var pos = 0
    private var textArtista: TextView? = null
    private var textCancion: TextView? = null
    private var textArtistaFull: TextView? = null
    private var textCancionFull: TextView? = null
    private var constraintChatMain: ConstraintLayout? = null
    @JvmField
    var radioManager: RadioManager? = null
    private var urlToPlay: String = "none"
    private var onBackClickListener: OnBackClickListener? = null
    private var adapterMulti: MultiradioAdapter? = null
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var bottomSheetBehaviorChat: BottomSheetBehavior<*>? = null
    private var currentTimeSong: Long = 0
    private var drawer: DrawerLayout? = null
    private var imageArt: ImageView? = null
    private var imageBottom: RoundedImageView? = null
    private var imageFondoBottom: ImageView? = null
    private var imgFondo: ImageView? = null
    private var isChat: Boolean = false
    private var isMain: Boolean = false
    private var newRadio: NewRadioFragment? = null
    private var playPause: RoundedImageView? = null
    private var radioModel: RadioModel? = null
    var isFirst = false


    interface OnBackClickListener {
        fun onBackClick(): Boolean
    }
    /**
     * Updates only while no podcast is loaded; otherwise only the marquee selection at the end
     * runs. Needs radioModel set, and pos a valid multiradio index when the list is not empty.
     */
    fun updateMediaInfoFromBackground(art: String?, song: String?, image: Bitmap?) {
        if (podcast == null) {
            val data = PlayData()
            if (image == null) {
                existFondo = false
                Log.e("ART", "nulo")
            } else {
                existFondo = true
                Log.e("ART", "no nulo")
            }
            if (art != null) {
                textArtista!!.text = art
                textArtistaFull!!.text = art
                data.art = art
            } else {
                textArtista!!.text = getString(R.string.app_name)
                textArtistaFull!!.text = getString(R.string.app_name)
                data.art = getString(R.string.app_name)
            }

            if (song != null) {
                textCancion!!.text = song
                textCancionFull!!.text = song
                data.title = song

            } else {
                textCancion!!.text = getString(R.string.now_playing)
                textCancionFull!!.text = getString(R.string.now_playing)
                data.title = getString(R.string.now_playing)
            }

            // When either value is null, the fallback text set above is replaced: with no stations
            // the title shows app_title and the artist now_playing; with stations, the name and
            // description of station pos are used.
            if (art != null && song != null) {
                textCancion!!.visibility = View.VISIBLE
                textArtista!!.visibility = View.VISIBLE
                textCancionFull!!.visibility = View.VISIBLE
                textArtistaFull!!.visibility = View.VISIBLE
            } else if (art == null || song == null) {
                textCancion!!.visibility = View.VISIBLE
                textArtista!!.visibility = View.VISIBLE
                textCancionFull!!.visibility = View.VISIBLE
                textArtistaFull!!.visibility = View.VISIBLE
                if (radioModel!!.multiradio.isEmpty()) {
                    textCancion!!.setText(R.string.app_title)
                    textArtista!!.setText(R.string.now_playing)
                    textCancionFull!!.setText(R.string.app_title)
                    textArtistaFull!!.setText(R.string.now_playing)
                    data.title = getString(R.string.app_title)
                    data.art = getString(R.string.now_playing)
                } else {
                    val strTitle: String? = radioModel!!.multiradio[pos].multiradio_nombre
                    val strArtist: String? = radioModel!!.multiradio[pos].multiradio_descripcion
                    textCancion?.text = strTitle
                    textArtista?.text = strArtist
                    textCancionFull?.text = strTitle
                    textArtistaFull?.text = strArtist
                    // A null name or description is stored as the text "null", because toString()
                    // on a null String? gives that.
                    data.title = strTitle.toString()
                    data.art = strArtist.toString()

                }
            }
             // With a single stream the art goes to imageArt; with several stations, the bitmap
             // goes into the adapter slot for pos after the cached bitmaps are cleared.
             if (image != null) {
                if (radioModel!!.multiradio.isEmpty()) {
                    imageArt?.setImageBitmap(image)
                }else{
                    adapterMulti?.clearBitmaps()
                    adapterMulti?.arrayBitmap?.set(pos,image)
                    adapterMulti?.notifyItemChanged(pos)
                }
                data.bitmap = image
                imageBottom?.setImageBitmap(image)
                // Actualiza el color de la barra de estado con la imagen
                changeColorStatusNavToolbar(image)
                imageFondoBottom?.let { blur(it,image,10.0f) }
                Blurry.with(this).radius(50).from(image).into(imgFondo)
                newRadio?.setImageBitmap(image)
            } else {
                if(radioModel!!.multiradio.isEmpty()) {
                    val drawable = ContextCompat.getDrawable(this, Tools.BACKGROUND_IMAGE_BG)
                    // Assumes the background resource is a plain bitmap; any other drawable type
                    // makes this cast throw.
                    val bitmap = (drawable as BitmapDrawable).bitmap
                    imageBottom?.setImageResource(Tools.BACKGROUND_IMAGE_BG)
                    imageFondoBottom?.setImageResource(Tools.BACKGROUND_IMAGE_MINI)
                    Blurry.with(this).radius(50).from(bitmap).into(imgFondo)
                    newRadio?.setImageDrawRes(Tools.BACKGROUND_IMAGE_ID)
                    imageArt?.setImageResource(Tools.BACKGROUND_IMAGE_BG)
                    data.drawRes = Tools.BACKGROUND_IMAGE_BG

                    ContextCompat.getDrawable(this, Tools.BACKGROUND_IMAGE_ID)?.let { changeColorStatusNavToolbar(it.toBitmap()) }
                    Blurry.with(this).radius(50).from(bitmap).into(imgFondo)
                }else{
                    // No bitmap arrived, so the station's own image path is appended to the panel
                    // base URL and shown instead.
                    data.urlImage = "https://panel.example/panelradiotv/server/public/" + radioModel!!.multiradio[pos].multiradio_imagen
                    changeImagesMulti()
                }
            }
            getViewModelNewModel().changePlayData(data)
        }
        textCancion?.isSelected = true
        textArtista?.isSelected = true
        textCancionFull?.isSelected = true
        textArtistaFull?.isSelected = true
     }

    private fun changeColorStatusNavToolbar(image: Bitmap) {
        // This scope is not tied to the activity lifecycle, so the work can outlive the activity
        // and keeps a reference to it until it ends.
        val scope = CoroutineScope(Dispatchers.Default)
        scope.launch {
            changeColorStatusNavToolbarInBackground(image, this@MainActivity)
        }
    }

    private fun changeImagesMulti() {
        adapterMulti?.clearBitmaps()
        adapterMulti?.notifyItemChanged(pos)
    }

    fun setOnBackClickListener(onBackClickListener: OnBackClickListener?) {
        this.onBackClickListener = onBackClickListener
    }

    override fun onResume() {
        super.onResume()
        // Observers are set up again on every resume, not only on the first one.
        initObservers()
        getViewModel().getProgramas(394)
        radioManager?.bind(this)
        getHashCodeFacebook()


        isFirst = true
        // Only starts playback when nothing is playing. The resume call is posted first and the
        // view model play follows it 10 ms later, so both run after onResume returns and in that
        // order.
        if(!isPlaying()) {
            Handler(Looper.getMainLooper()).postDelayed({
                startResume()
                Handler(Looper.getMainLooper()).postDelayed({
                    getViewModelNewModel().play()
                }, 10)
            }, 10)
        }

    }
    //region PLAY
    fun startStopPlaying() {
        radioManager!!.playOrPause(urlToPlay)
        updateButtons()
    }
    fun playOrPausePlaying() {
        radioManager!!.playOrPause(urlToPlay)

    }
    fun play() {
        // The saved position is applied only after play, so playback resumes where it stopped
        // instead of starting from zero.
        if (currentTimeSong > 0) {
            radioManager!!.play(urlToPlay)
            radioManager!!.seekTo(currentTimeSong)
        } else {
             radioManager!!.play(urlToPlay)
        }
    }
    fun pause() {
        radioManager!!.pause()
    }
    private fun startResume() {
        radioManager!!.playResume(urlToPlay)
        updateButtons()
        playPause!!.setImageResource(R.drawable.pause_round_orange)
        fabPlayPause!!.setImageResource(R.drawable.pause_round_orange)
    }
    //endregion
    private fun updateButtons() {
        val checkActiveStream: Boolean
        // While playing, the icon shows play if the service is on a stream other than urlToPlay,
        // because this screen's stream is not the one heard.
        if (isPlaying()) {
            if (RadioManager.service != null && urlToPlay != null) {
                checkActiveStream = urlToPlay != RadioManager.service?.streamUrl
                if (checkActiveStream) {
                    playPause!!.setImageResource(R.drawable.play_round_orange)
                    fabPlayPause!!.setImageResource(R.drawable.play_round_orange)
                } else {
                    playPause!!.setImageResource(R.drawable.pause_round_orange)
                    fabPlayPause!!.setImageResource(R.drawable.pause_round_orange)
                }
            } else {
                playPause!!.setImageResource(R.drawable.pause_round_orange)
                fabPlayPause!!.setImageResource(R.drawable.pause_round_orange)
            }
        } else {
            playPause!!.setImageResource(R.drawable.play_round_orange)
            fabPlayPause!!.setImageResource(R.drawable.play_round_orange)
            // When not playing, the media info falls back to the default text and images, which
            // reads radioModel when no podcast is loaded.
            updateMediaInfoFromBackground(null, null, null)
        }
    }
    /**
     * Unlike stopRadio, this also unregisters from Tools events; stopRadio keeps the listener.
     */
    fun stopService() {
        radioManager!!.stopServices()
        Tools.unregisterAsListener(this)
    }
    fun stopRadio() {
        radioManager!!.stopServices()
    }

    override fun onBackPressed() {
        // Back is handled in order: close the drawer, then hide a collapsed player sheet, then
        // close the chat, and only then ask to exit.
        if (drawer!!.isDrawerOpen(GravityCompat.START)) {
            drawer!!.closeDrawer(GravityCompat.START)
        } else if (bottomSheetBehavior != null && bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_HIDDEN)
            // After the sheet hides, the main screen asks to exit; any other screen goes back to
            // main.
            if (isMain) {
                exitDialog()
            } else {
                changeMain()
            }
        } else if (isChat) {
            bottomSheetBehaviorChat?.setState(BottomSheetBehavior.STATE_HIDDEN)
            constraintChatMain?.visibility = View.GONE
            isChat = false
        } else {
            exitDialog()
        }
    }
    fun exitDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setIcon(R.mipmap.ic_launcher)
        builder.setTitle(R.string.app_name)
        builder.setMessage(this.resources.getString(R.string.message))
        // Quit stops the services and finishes; minimize sends the user home and leaves playback
        // running; cancel only dismisses.
        builder.setPositiveButton(this.resources.getString(R.string.quit)) { dialog, which ->
            stopService()
            finish()
        }
        builder.setNegativeButton(this.resources.getString(R.string.minimize)) { dialog, which -> minimizeApp() }
        builder.setNeutralButton(this.resources.getString(R.string.cancel)) { dialog: DialogInterface?, which: Int -> }
        builder.show()
    }
    fun minimizeApp() {
        // Opens the home screen so the app moves to the background without being finished.
        val intent = Intent("android.intent.action.MAIN")
        intent.addCategory("android.intent.category.HOME")
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }
    fun enterPIPMode() {
        // Picture-in-picture needs API 24 and the system feature; otherwise this does nothing. The
        // params builder form is used from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && packageManager
                .hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                enterPictureInPictureMode(PictureInPictureParams.Builder().build())
            } else {
                enterPictureInPictureMode()
            }
        }
    }



}
