package com.fenranex.apartadostereo.activities

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.fenranex.apartadostereo.R
import com.fenranex.apartadostereo.Remote.RadioModel
import com.fenranex.apartadostereo.databinding.ActivityMainBinding
import com.fenranex.apartadostereo.dialogs.MenuDialog
import com.fenranex.apartadostereo.new_model.NewModelFragment
import com.fenranex.apartadostereo.new_model.PlayData
import com.fenranex.apartadostereo.new_radio.NewRadioFragment
import com.fenranex.apartadostereo.podcast.PodcastModel
import com.fenranex.apartadostereo.programa.ProgramaModel
import com.fenranex.apartadostereo.services.RadioManager
import com.fenranex.apartadostereo.utilities.Tools
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ImageViewTarget
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.navigation.NavigationView
import com.google.firebase.firestore.FirebaseFirestore
import com.makeramen.roundedimageview.RoundedImageView
import java.util.concurrent.TimeUnit
import jp.wasabeef.blurry.Blurry

class MainActivity : AppCompatActivity(),
    NavigationView.OnNavigationItemSelectedListener,
    Tools.EventListener,
    MenuDialog.OnMenuListener {

    private lateinit var binding: ActivityMainBinding

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<*>

    private lateinit var programModelItem: ProgramaModel
    private var newRadio: NewRadioFragment? = null
    private lateinit var textArtista: TextView
    private lateinit var textCancion: TextView

    private lateinit var textArtistaFull: TextView
    private lateinit var textCancionFull: TextView
    private lateinit var txtMaxTime: TextView
    private lateinit var txtCurrentTime: TextView
    private lateinit var simpleSeekBar: SeekBar
    private var currentTimeSong: Long = 0
    private var seekbarLoading = false
    private var radioModel: RadioModel? = null
    private var podcast: PodcastModel? = null
    private var newRadioModel: NewModelFragment? = null
    lateinit var radioManager: RadioManager
    /**
     * Starts as the text "none" and is replaced by the podcast or station URL when a source is
     * chosen.
     */
    private var urlToPlay: String? = "none"

    private lateinit var imageBottom: RoundedImageView
    private lateinit var imageArt: ImageView

    private lateinit var imgFacebook: ImageView
    private lateinit var imgWeb: ImageView
    private lateinit var imgWhatsapp: ImageView
    private lateinit var imgInstagram: ImageView

    private lateinit var imgFondo: ImageView
    private lateinit var constraintRegresar: ConstraintLayout


    // Increments the shared "vistas" counter, creating it when missing
    private fun setSumContador() {
        val dbContador =
            FirebaseFirestore.getInstance().collection("Contador").document("contador")

        // Runs as a transaction so the read and the increment act as one step against other
        // clients writing the same document. The lambda must return a value, so it returns null.
        FirebaseFirestore.getInstance().runTransaction { transaction ->
            val snapshot = transaction.get(dbContador)

            val vistas = snapshot.getLong("vistas")

            // A document or field without "vistas" is started at 1 instead of being incremented.
            if (vistas == null) {
                transaction.set(dbContador, mapOf("vistas" to 1L))
                return@runTransaction null
            }

            transaction.update(dbContador, "vistas", vistas + 1)
            return@runTransaction null
        }
    }

    // Decrements the shared "vistas" counter while it is above zero
    private fun setResContador() {
        val dbContador =
            FirebaseFirestore.getInstance().collection("Contador").document("contador")

        FirebaseFirestore.getInstance().runTransaction { transaction ->
            val snapshot = transaction.get(dbContador)

            val vistas = snapshot.getLong("vistas")

            // Nothing is written when "vistas" is missing, so this method never creates the
            // counter.
            if (vistas == null) {
                return@runTransaction null
            }

            // This method only decrements a positive value, so it never takes the counter below
            // zero.
            if (vistas > 0)
                transaction.update(dbContador, "vistas", vistas - 1)
            return@runTransaction null
        }
    }


    override fun inicio() {
        changeMain()
    }

    override fun programacion() {
        changeWebProg()
    }

    override fun noticias() {
        changeWebNot()
    }

    override fun videosclips() {
        changeWebVideoClips()
    }

    override fun sitioweb() {
        website_link()
    }

    override fun salachat() {
        changeChat()
    }

    override fun tvvivo() {
        changeVideo()
    }

    override fun progM() {
        changeProgM()
    }

    override fun messM() {
        changeWebMess()
    }


    fun playPodcast(podcastModel: PodcastModel) {
        // Podcasts have a known length, so seeking is enabled here. regresarLive disables it again
        // for the live stream.
        simpleSeekBar.isEnabled = true
        binding.layoutBorromRadio.textTvRadio.text = "Regresar a la radio"
        currentTimeSong = 0
        // Playback is paused before urlToPlay is swapped. play() at the end then starts the new
        // source.
        pause()
        val data = PlayData()
        binding.bottomNavMain.selectedItemId = R.id.menu_radio
        // These views may not be bound yet when this is called, so each one is touched only after
        // its isInitialized check.
        if (::constraintRegresar.isInitialized) {
            constraintRegresar.visibility = View.VISIBLE
        }
        urlToPlay = podcastModel.pod_url
        podcast = podcastModel
        if (::textArtista.isInitialized) {
            textArtista.text = podcastModel.pod_desc
        }
        if (::textArtistaFull.isInitialized) {
            textArtistaFull.text = podcastModel.pod_desc

        }
        if (::textCancion.isInitialized) {
            textCancion.text = podcastModel.pod_titulo
        }

        if (::textCancionFull.isInitialized) {
            textCancionFull.text = podcastModel.pod_titulo
        }
        data.title = podcastModel.pod_titulo

        // The "art" field of PlayData carries the podcast description, matching the artist line
        // shown in the views.
        data.art = podcastModel.pod_desc


        if (::bottomSheetBehavior.isInitialized) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        Glide.with(this)
            .load("https://media.example/panelradiotv/server/public/" + podcastModel.pod_imagen)
            .into(object : ImageViewTarget<Drawable?>(imageArt) {
                override fun setResource(resource: Drawable?) {
                    if (resource != null) {
                        if (::imageArt.isInitialized) {
                            imageArt.setImageDrawable(resource)
                        }
                        // The blur needs a Bitmap, so the loaded drawable is cast to
                        // BitmapDrawable to get it.
                        val map: Bitmap = (resource as BitmapDrawable).bitmap
                        if (newRadio != null) {
                            newRadio?.setImageDraw(resource)
                        }
                        if (::imageBottom.isInitialized) {
                            imageBottom.setImageDrawable(resource)
                        }

                        Blurry.with(this@MainActivity).radius(100).from(map).into(imgFondo)
                        changeColorStatusNavToolbar(resource.toBitmap())
                    }
                }
            })
        // Uses the same URL as the Glide load, so observers of PlayData get the image shown here.
        data.urlImage = "https://media.example/panelradiotv/server/public/" + podcastModel.pod_imagen

        newRadioModel?.visibleRegresar()

        // Observers get the new PlayData before play() starts the stream.
        getViewModelNewModel().changePlayData(data)

        play()
    }

    fun regresarLive() {
        simpleSeekBar.isEnabled = false
        binding.layoutBorromRadio.textTvRadio.text = getText(R.string.miranos_vivo)
        currentTimeSong = 0
        pause()
        val drawable = ContextCompat.getDrawable(
            this,
            Tools.BACKGROUND_IMAGE_ID
        )
        if (drawable != null) {
            changeColorStatusNavToolbar(drawable.toBitmap())
        }

        val data = PlayData()

        if (::constraintRegresar.isInitialized) {
            constraintRegresar.visibility = View.GONE
        }
        // Switches back to the station URL. The podcast reference is cleared so the podcast is no
        // longer the current source.
        urlToPlay = radioModel?.getRadio_url()
        podcast = null
        if (::textCancion.isInitialized) {
            textCancion.setText(R.string.now_playing)
        }
        if (::textArtista.isInitialized) {
            textArtista.setText(R.string.app_name)
        }
        if (::textCancionFull.isInitialized) {
            textCancionFull.setText(R.string.now_playing)
        }
        if (::textArtistaFull.isInitialized) {
            textArtistaFull.setText(R.string.app_name)
        }
        val title = getString(R.string.now_playing)
        data.title = title
        val artista = getString(R.string.app_name)
        data.art = artista

        getViewModelNewModel().changePlayData(data)
        //Aqui imagen principal
        if (::imageArt.isInitialized) {
            imageArt.setImageResource(Tools.BACKGROUND_IMAGE_BG)
        }

        // The blurred background is built from the bundled BACKGROUND_IMAGE_BG resource, the same
        // image set on imageArt just above.
        val map: Bitmap =
            (ContextCompat.getDrawable(
                this,
                Tools.BACKGROUND_IMAGE_BG
            ) as BitmapDrawable).bitmap

        Blurry.with(this).radius(100).from(map)
            .into(imgFondo)

        // A station with no multiradio entries uses changeFondo. Otherwise the multiradio images
        // are applied.
        if (radioModel!!.getMultiradio().isEmpty()) {
            changeFondo()
        } else {
            changeImagesMulti()
        }

        play()
    }

    private fun showSeekBar() {
        // The seek bar is shown but not draggable until playPodcast enables it.
        simpleSeekBar.isEnabled = false
        txtMaxTime.visibility = View.VISIBLE
        simpleSeekBar.visibility = View.VISIBLE
        txtCurrentTime.visibility = View.VISIBLE
    }

    private fun hideSeekBar() {
        txtMaxTime.visibility = View.GONE
        simpleSeekBar.visibility = View.GONE
        txtCurrentTime.visibility = View.GONE
    }


    fun onAudioSessionId(i: Int) {
    }


    /**
     * Clears seekbarLoading one second later, so the next executeSeekBar tick resumes updating the
     * labels and bar.
     */
    private fun updateSeekBarValues() {
        Handler(Looper.getMainLooper()).postDelayed(
            Runnable { seekbarLoading = false },
            1000
        )
    }


    override fun onEvent(status: String) {
    }

    // Refreshes the time labels and seek bar every second
    private fun executeSeekBar() {
        // Re-posts itself at the end of every run, so once started it ticks every second for as
        // long as the main looper runs. While seekbarLoading is set, the tick only skips the
        // refresh; it does not stop.
        Handler(Looper.getMainLooper()).postDelayed({
            if (!seekbarLoading) {
                val milliDurationValue = radioManager.getDurationSongTime()!!
                val minSeconds: Long = TimeUnit.MILLISECONDS.toMinutes(milliDurationValue)
                var seconds: Long = TimeUnit.MILLISECONDS.toSeconds(milliDurationValue)
                val milliCurrentTime: Long = radioManager.getCurrentSongTime()!!
                val minCurrentSeconds: Long = TimeUnit.MILLISECONDS.toMinutes(milliCurrentTime)
                var currentSeconds: Long = TimeUnit.MILLISECONDS.toSeconds(milliCurrentTime)
                //setting seconds of the current time song
                if (currentSeconds < 60) {
                    // Values below 10 are padded with a leading "0" so the seconds part always
                    // shows two digits.
                    if (currentSeconds < 10) {
                        txtCurrentTime.text =
                            getString(
                                R.string.txt_time_with_zero,
                                minCurrentSeconds,
                                "0$currentSeconds"
                            )
                    } else {
                        txtCurrentTime.text =
                            getString(R.string.txt_time, minCurrentSeconds, currentSeconds)
                    }
                } else {
                    // Strips whole minutes from the total seconds to get the seconds part. For
                    // example, 125000 ms gives minCurrentSeconds 2 and currentSeconds 125, and two
                    // passes leave 5, shown as minute 2 with "05".
                    var i: Long = 0
                    while (i < minCurrentSeconds) {
                        i++
                        currentSeconds -= 60
                    }
                    if (currentSeconds < 10) {
                        txtCurrentTime.text = getString(
                            R.string.txt_time_with_zero,
                            minCurrentSeconds,
                            "0$currentSeconds"
                        )
                    } else {
                        txtCurrentTime.text =
                            getString(
                                R.string.txt_time,
                                minCurrentSeconds,
                                currentSeconds
                            )
                    }
                }
                //settings seconds of the total time song
                if (seconds < 60) {
                    if (seconds < 10) {
                        txtMaxTime.text = getString(R.string.txt_time_with_zero, minSeconds, "0$seconds")
                    } else {
                        txtMaxTime.text = getString(R.string.txt_time, minSeconds, seconds)
                    }
                } else {
                    // Same minute stripping as above, applied to the total song length. For
                    // example, 245000 ms gives minSeconds 4 and seconds 245, which leaves 5.
                    var i: Long = 0
                    while (i < minSeconds) {
                        ++i
                        seconds -= 60
                    }
                    if (seconds < 10) {
                        txtMaxTime.text = getString(R.string.txt_time_with_zero, minSeconds, "0$seconds")
                    } else {
                        txtMaxTime.text = getString(R.string.txt_time, minSeconds, seconds)
                    }
                }
                // The seek bar works in milliseconds, so max and progress use the raw millisecond
                // values narrowed to Int.
                simpleSeekBar.max = radioManager.getDurationSongTime()!!.toInt()
                simpleSeekBar.progress = radioManager.getCurrentSongTime()!!.toInt()
            }
            executeSeekBar()
        }, 1000)
    }



    fun showFacebookImg(visible: Int){
        if(::imgFacebook.isInitialized){
            imgFacebook.visibility = visible
        }
    }

    fun showInstagramImg(visible: Int){
        if(::imgInstagram.isInitialized){
            imgInstagram.visibility = visible
        }
    }

    fun showWebImg(visible: Int){
        if(::imgWeb.isInitialized){
            imgWeb.visibility = visible
        }
    }

    fun showWhatsappImg(visible: Int){
        if(::imgWhatsapp.isInitialized){
            imgWhatsapp.visibility = visible
        }
    }


    /**
     * Returns the literal text "null" rather than a null value when the song view is not bound
     * yet.
     */
    fun getActualSong(): String {
        return if(::textCancion.isInitialized){
            textCancion.text.toString()
        } else {
            "null"
        }
    }

    fun getActualArtist(): String {
        return if(::textArtista.isInitialized){
            textArtista.text.toString()
        } else {
            "null"
        }
    }

    fun checkIfHasBeenInitialize(): Boolean{
        return ::programModelItem.isInitialized
    }

    /**
     * Returns null until programModelItem has been assigned.
     */
    fun getProgramacion(): ProgramaModel? {

        return if(checkIfHasBeenInitialize()){
            programModelItem
        } else {
            null
        }
    }

    fun getRadio(): RadioModel? {
        return radioModel
    }


    private fun exitDialogLambda31(dialogInterface: DialogInterface, i: Int) {}

    private fun initObserversLambda36(data: Boolean?) {
    }

    private fun onCreateLambda18() {
    }

    private fun openTimeDialogLambda24(dialogInterface: DialogInterface, i: Int) {
    }

    private fun openTimeSelectDialogLambda23(dialogInterface: DialogInterface, i: Int) {
    }

    private fun openFragment() {
    }

    /**
     * Key names used to pass fragment data and the target fragment class.
     */
    companion object {
        var FRAGMENT_DATA = "transaction_data"
        var FRAGMENT_CLASS = "transation_target"
    }

    interface OnBackClickListener {
        fun onBackClick(): Boolean
    }

}
