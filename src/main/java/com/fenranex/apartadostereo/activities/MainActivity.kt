/*
 * Runs the player screen for one station, handed in as a RadioModel through the launching intent.
 * It wires three bottom sheets (player, chat and ranking), the bottom bar and side drawer that
 * swap sections into fragment_container, and the links out to social apps. Playback goes through
 * RadioManager, and urlToPlay is the shared source that the live stream, the multiradio pager and
 * podcast picks each set before playing. Stream metadata, service events and the schedule
 * observers update the texts on screen and push a PlayData into NewModelViewModel for the embedded
 * player fragments. onResume starts the schedule fetch, chat and visitor-counter listeners and
 * autoplay, and onPause takes down what onResume registered.
 */
package com.fenranex.apartadostereo.activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.fenranex.apartadostereo.CustomTypefaceSpan
import com.fenranex.apartadostereo.MainFragment
import com.fenranex.apartadostereo.R
import com.fenranex.apartadostereo.Remote.RadioModel
import com.fenranex.apartadostereo.adapters.ChatAdapter
import com.fenranex.apartadostereo.adapters.MultiradioAdapter
import com.fenranex.apartadostereo.blur
import com.fenranex.apartadostereo.databinding.ActivityMainBinding
import com.fenranex.apartadostereo.dialogs.DialogMain
import com.fenranex.apartadostereo.dialogs.MenuDialog
import com.fenranex.apartadostereo.fragments.FragmentWeb
import com.fenranex.apartadostereo.models.Chat
import com.fenranex.apartadostereo.new_m.mensaje.MensajeActivity
import com.fenranex.apartadostereo.new_model.NewModelFragment
import com.fenranex.apartadostereo.new_model.NewModelViewModel
import com.fenranex.apartadostereo.new_model.PlayData
import com.fenranex.apartadostereo.new_radio.NewRadioFragment
import com.fenranex.apartadostereo.noticias.NoticiaFragment
import com.fenranex.apartadostereo.podcast.PodcastModel
import com.fenranex.apartadostereo.programa.ProgramaAllFragment
import com.fenranex.apartadostereo.programa.ProgramaModel
import com.fenranex.apartadostereo.programa.ProgramaViewModel
import com.fenranex.apartadostereo.programa.horario
import com.fenranex.apartadostereo.ranking.RankingFragment
import com.fenranex.apartadostereo.ranking.RankingMainAdapter
import com.fenranex.apartadostereo.services.RadioManager
import com.fenranex.apartadostereo.services.metadata.Metadata
import com.fenranex.apartadostereo.slides.SlideFragment
import com.fenranex.apartadostereo.utilities.SharedPref
import com.fenranex.apartadostereo.utilities.SleepTimeReceiver
import com.fenranex.apartadostereo.utilities.Tools
import com.fenranex.apartadostereo.videos.VideosActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.ImageViewTarget
import com.cleveroad.audiovisualization.AudioVisualization
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar
import com.labo.kaji.relativepopupwindow.RelativePopupWindow
import com.makeramen.roundedimageview.RoundedImageView
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import jp.wasabeef.blurry.Blurry
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.StringTokenizer
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The activity is its own listener for the side drawer, for Tools events and for MenuDialog. The
 * override members further down are the entry points these sources call, and most of them end in
 * one of the change* methods that swap the content fragment or leave for another activity.
 */
class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener,
    Tools.EventListener, MenuDialog.OnMenuListener {

    interface OnBackClickListener {
        fun onBackClick(): Boolean
    }

    /**
     * Holds keys and request codes shared by every instance, plus click handlers that take the
     * activity as a parameter and call its members, so listeners set in onCreate can delegate to
     * them.
     */
    companion object {
        private const val COLLAPSING_TOOLBAR = 0
        private const val COLLAPSING_TOOLBAR_FRAGMENT_TAG = "collapsing_toolbar"
        private const val PERMISSION = 12
        /**
         * Intent extra key under which the launching screen puts the Parcelable RadioModel;
         * onCreate finishes at once when nothing is found under it.
         */
        const val RADIO_REMOTE = "RADIO_RE"
        private const val REQUEST_CODE = 1
        private const val SELECTED_TAG = "selected_index"
        /**
         * Lives in the companion, so it is shared by every instance of the activity; onCreate
         * resets it to 0 on a fresh start and onSaveInstanceState writes it under SELECTED_TAG.
         */
        private var selectedIndex = 0
        var FRAGMENT_DATA = "transaction_data"
        var FRAGMENT_CLASS = "transation_target"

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
            mainActivity.currentTimeSong = mainActivity.radioManager!!.getCurrentSongTime()
        }

        // FULL RADIO PLAY
        private fun onPlayPauseClickFull(mainActivity: MainActivity, view: View) {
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

        /**
         * Maps a bottom-bar item to its section: menu_ranking opens RankingFragment through
         * changePodcast and menu_programas opens the schedule through changeWebProg. Returning
         * true for every id, listed or not, lets the bottom bar mark the tapped item as selected.
         */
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

            mainActivity.bottomSheetBehaviorChat?.state = BottomSheetBehavior.STATE_HIDDEN
            mainActivity.constraintChatMain?.visibility = View.GONE
            mainActivity.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED

        }
    }

    /**
     * Schedule source. initObservers attaches to its progs, errorP and loading LiveData on every
     * onResume, and removeObservers detaches them again in onPause.
     */
    private val viewModel : ProgramaViewModel by viewModels()
    //new radio
    private val viewModelNewModel : NewModelViewModel by viewModels()

    /**
     * Set to true each time playPauseClick runs; other classes read and change it through isRadio
     * and setRadio.
     */
    private var isRadio = true
    lateinit var radioManager : RadioManager
    /**
     * Paging guard for the chat: it is set when an older page is requested and cleared by the next
     * snapshot that getsChats receives, so continued scrolling does not fire a second request
     * while one is pending.
     */
    internal var isLoading = false
    internal var isLastPage = false

    private lateinit var viewPagerMultiradio: ViewPager2

    private var tools: Tools? = null
    private var drawer: DrawerLayout? = null
    private lateinit var binding: ActivityMainBinding
    private lateinit var actionBarDrawerToggle: ActionBarDrawerToggle

    internal lateinit var adapter: ChatAdapter
    internal lateinit var adapterRanking: RankingMainAdapter
    private lateinit var adapterMulti: MultiradioAdapter

    private var handler = Handler()

    /**
     * Non-null while a podcast from the ranking list is the source. During that time
     * updateMediaInfoFromBackground skips stream metadata, and regresarLive clears it again.
     */
    private var podcast: PodcastModel? = null
    /**
     * Station configuration read from the intent in onCreate; the many !! uses later rely on
     * onCreate having finished the activity when it was missing.
     */
    private var radioModel: RadioModel? = null
    private lateinit var programModelItem: ProgramaModel

    /**
     * Set by sendMessage so that the next chat snapshot scrolls to the newest message; the
     * snapshot handler clears it once it has scrolled.
     */
    private var sendMessage = false
    internal var isFirst = true
    /**
     * Receives the Facebook login result. onActivityResult forwards to it; without that, the
     * callback registered in loginFacebook gets no result.
     */
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()

    private var sharedPref: SharedPref? = null
    /**
     * isMain marks the home section as shown, and onBackPressed uses it to choose between the exit
     * dialog and going home. existFondo records whether the last metadata came with artwork.
     */
    private var isMain = false; private var existFondo = false
    private lateinit var drawFondo: Drawable
    private lateinit var gifFondo: GifDrawable
    /**
     * Mirrors the picture-in-picture state reported to onPictureInPictureModeChanged; while it is
     * true, onConfigurationChanged keeps the fullscreen layout even in portrait.
     */
    private var isPIP = false
    /**
     * True while the chat sheet is open through changeChat; onBackPressed closes the chat before
     * anything else when it is set.
     */
    private var isChat = false
    private var isTv = false
    /**
     * True while the user drags the progress bar and for one second after release; during that
     * time executeSeekBar leaves the bar and the time labels alone.
     */
    private var seekbarLoading = false
    private var onBackClickListener: OnBackClickListener? = null
    /**
     * Embedded player fragment placed in containerRadioMain on a fresh start; this class feeds it
     * artwork and today's schedule.
     */
    private var newRadio: NewRadioFragment? = null
    private var newRadioModel: NewModelFragment? = null
    private lateinit var fragmentWeb: FragmentWeb
    private lateinit var fragmentWebInit: FragmentWeb
    private lateinit var fragmentWebMess: FragmentWeb
    private lateinit var fragmentWebProgram: FragmentWeb
    private lateinit var fragmentWebNoticias: FragmentWeb
    private lateinit var fragmentWebVideo: FragmentWeb
    /**
     * Registration of the visitor-counter listener. It is kept apart from the chat registrations
     * and removed by removeLis in onPause.
     */
    private var lisContador: ListenerRegistration? = null

    // listeners firestore
    private val firestoreListener = ArrayList<ListenerRegistration>()

    /**
     * Main player sheet. Its callback never lets it rest hidden, because hiding it sends it
     * straight back to collapsed.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<*>
    private lateinit var bottomSheetBehaviorRanking: BottomSheetBehavior<*>
    private lateinit var bottomSheetBehaviorChat: BottomSheetBehavior<*>

    private lateinit var audioVisualization: AudioVisualization
    private lateinit var simpleSeekBar: SeekBar

    private lateinit var fondoRadio: ConstraintLayout
    private lateinit var txtTV: TextView
    private lateinit var txtHora: TextView
    private lateinit var imgWhatsapp: ImageView
    private lateinit var imgInstagram: ImageView
    private lateinit var imgFacebook: ImageView
    private lateinit var imgYoutube: ImageView
    private lateinit var textArtista: TextView
    private var shouldOpenFragment = false
    private lateinit var textCancion: TextView
    /**
     * Starts as the literal "none"; regresarLive sets it from the station, which may give null.
     */
    private var urlToPlay: String? = "none"

    private lateinit var textArtistaFull: TextView
    private lateinit var textCancionFull: TextView
    private lateinit var textVistas: TextView
    private lateinit var linearLayoutTools: LinearLayout

    private lateinit var navigationMenu: NavigationView
    private lateinit var navigationView: NavigationView
    private lateinit var bottomNavigationView: BottomNavigationView
    private lateinit var imgMessage: ImageView
    private lateinit var buttonLogin: Button

    private lateinit var playPause: RoundedImageView
    private lateinit var imageArrowUp: RoundedImageView
    private lateinit var imageBottom: RoundedImageView
    private lateinit var imageTimer: ImageButton

    private lateinit var imagePrev: ImageButton
    private lateinit var imageNext: ImageButton
    private lateinit var imageVolumen: ImageButton
    private lateinit var imagePrevMini: ImageView
    private lateinit var imageNextMini: ImageView
    private lateinit var fabPlayPause: ImageView
    private lateinit var imageArt: ImageView
    private lateinit var fabChat: FloatingActionButton
    private lateinit var txtPrograma: TextView
    private lateinit var txtDescription: TextView
    private lateinit var imgWeb: ImageView
    private lateinit var imgMenu: ImageView
    private lateinit var imgFondo: ImageView

    private lateinit var recyclerChat: RecyclerView
    private lateinit var cardChat: CardView
    private lateinit var editChat: EditText

    private lateinit var imageFondoBottom: ImageView

    private lateinit var txtCurrentTime: TextView
    private lateinit var txtMaxTime: TextView

    private lateinit var coordinatorSingleRadio: ConstraintLayout
    private lateinit var coordinatorNewRadio: CoordinatorLayout
    private lateinit var toolbar: Toolbar
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var btnHidePlayer: Button
    private lateinit var constraintRegresar : ConstraintLayout
    private lateinit var appBarLayout : AppBarLayout
    private lateinit var constraintChatMain : ConstraintLayout

    /**
     * Index of the selected multiradio station, kept in step with the pager; nextRadio and
     * prevRadio wrap it around the ends of the list.
     */
    private var pos = 0
    /**
     * Stored playback position in milliseconds; play() seeks to it when it is above zero.
     */
    private var currentTimeSong: Long = 0
    private var isFullScreen = false
    /**
     * Set by changeFondo from the extension of the background file name.
     */
    private var isGif = false
    private var isCollapsed = false

    fun setTools(tools: Tools?) {
        this@MainActivity.tools = tools
    }

    fun getSharedPref(): SharedPref? {
        return sharedPref
    }

    fun setSharedPref(sharedPref: SharedPref?) {
        this.sharedPref = sharedPref
    }

    fun getTools(): Tools? {
        return tools
    }

    fun getDrawer(): DrawerLayout? {
        return drawer
    }

    fun setDrawer(drawer: DrawerLayout?) {
        this@MainActivity.drawer = drawer
    }

    fun isRadio(): Boolean{
        return isRadio
    }

    fun setRadio( isRadio: Boolean){
        this.isRadio = isRadio
    }

    fun getHandler(): Handler {
        return handler
    }

    fun setHandler(handler: Handler) {
        this@MainActivity.handler = handler
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        sharedPref = SharedPref(this@MainActivity)
        sharedPref!!.setCheckSleepTime()
        tools = Tools(this@MainActivity)
        // The RadioModel arrives as a Parcelable under RADIO_REMOTE. The activities this screen
        // opens later get it back under their own keys.
        radioModel = intent.getParcelableExtra(RADIO_REMOTE)

        // Nothing below can run without a station, since almost every setup step dereferences
        // radioModel. Finishing and returning here also leaves radioManager uninitialized, which
        // onDestroy checks for.
        if (radioModel == null){
            Toast.makeText(this@MainActivity, "Error en la radio", Toast.LENGTH_SHORT).show()
            this@MainActivity.finish()
            return
        }
        coordinatorNewRadio = findViewById(R.id.containerRadioMain)
        constraintChatMain = findViewById(R.id.constraintChatMain)
        // The chat container starts hidden; only changeChat makes it visible.
        constraintChatMain?.visibility = View.GONE
        coordinatorSingleRadio = findViewById(R.id.coordinatoSingleRadio)
        viewPagerMultiradio = findViewById(R.id.viewpagerMultiradio)
        imgMenu = findViewById(R.id.menu)
        imgWeb = findViewById(R.id.imgWeb)
        imgFacebook = findViewById(R.id.imgFacebook)
        imgWhatsapp = findViewById(R.id.imgWhatsapp)
        imgInstagram = findViewById(R.id.imgInstagram)
        imgYoutube = findViewById(R.id.imgYoutube)
        imgMessage = findViewById(R.id.imgTv)
        imgFondo = findViewById(R.id.imgFondo)
        txtPrograma = findViewById(R.id.txtPrograma)
        txtDescription = findViewById(R.id.txtDescription)
        txtHora = findViewById(R.id.txtHora)
        txtTV = findViewById(R.id.txtTV)
        imageNext = findViewById(R.id.image_next)
        imagePrev = findViewById(R.id.image_prev)
        imageNextMini = findViewById(R.id.image_next_mini)
        imagePrevMini = findViewById(R.id.image_prev_mini)

        // Step through the companion's handlers to nextRadio/prevRadio, which wrap around at
        // either end. The mini buttons do the same from the collapsed bar.
        imageNext?.setOnClickListener { onNextClick(this, it) }
        imagePrev?.setOnClickListener { onPrevClick(this, it) }
        imageNextMini?.setOnClickListener { onNextClickMini(this, it) }
        imagePrevMini?.setOnClickListener { onPrevClickMini(this, it) }
        // imgMessage is the view with id imgTv. Tapping it stops the radio service and leaves for
        // the message activity.
        imgMessage?.setOnClickListener { changeMensaje() }

        imgFacebook?.setOnClickListener { facebook_link() }
        imgWhatsapp?.setOnClickListener { whatsapp_link() }
        imgInstagram?.setOnClickListener { instagram_link() }

        // The web icon opens the station site; constraintRegresar goes back to the live stream.
        imgWeb?.setOnClickListener { website_link() }

        imgYoutube?.setOnClickListener { youtube_link() }

        constraintRegresar = findViewById(R.id.constraintRegresar)
        constraintRegresar?.setOnClickListener {
            regresarLive()
        }
        // The side drawer is wired in two places: onNavigationItemSelected below handles its
        // items, and imgMenu toggles it open or shut.
        drawer = findViewById(R.id.drawer_layout)
        navigationMenu = findViewById(R.id.nav_view)
        navigationMenu.setNavigationItemSelectedListener(this)
        appBarLayout = findViewById(R.id.appBarMain)
        toolbar = findViewById(R.id.toolbar)
        toolbar?.title = getString(R.string.app_name)
        toolbar?.setTitleTextColor(getColor(R.color.white))
        // Making the toolbar the support action bar is what lets onCreateOptionsMenu place the
        // share item on it.
        setSupportActionBar(toolbar)
        fondoRadio = findViewById(R.id.constraintRadioBottomMain)
        imgMenu?.setOnClickListener {
            if (drawer!!.isDrawerOpen(GravityCompat.START)) {
                drawer!!.closeDrawer(GravityCompat.START)
            } else {
                drawer!!.openDrawer(GravityCompat.START)
            }
        }

        simpleSeekBar = findViewById(R.id.simpleSeekBar);
        txtCurrentTime = findViewById(R.id.txtCurrentTime)
        txtMaxTime = findViewById(R.id.txtMaxTime)
        fabPlayPause = findViewById(R.id.btn_play_pause);
        imageArt = findViewById(R.id.albumArt);
        imageFondoBottom = findViewById(R.id.imageBottomFondoMain)
        playPause = findViewById(R.id.image_play_radio)
        linearLayoutTools = findViewById(R.id.linear_bottom_radio)
        imageArrowUp = findViewById(R.id.image_arrowtop_radio)
        imageBottom = findViewById(R.id.image_bottom_radio)
        textArtista = findViewById(R.id.text_artista_radio)
        textCancion = findViewById(R.id.text_cancion_radio)
        textArtistaFull = findViewById(R.id.now_playing)
        textCancionFull = findViewById(R.id.now_playing_title)
        imageTimer = findViewById(R.id.img_timer)
        imageVolumen = findViewById(R.id.img_volume)
        btnHidePlayer = findViewById(R.id.btnHidePlayer)
        // The player sheet starts expanded with the tool row hidden. The callback below then keeps
        // the tool row, the background colour and coordinatorContainerRadio in step with each
        // state the sheet reaches.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.layoutBorromRadio.relativeRadioMain)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        linearLayoutTools?.visibility = View.GONE
        bottomSheetBehavior?.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(view: View, newState: Int) {
                Log.e("STATUS","$newState")
                // While dragging and when fully expanded, the sheet is opaque black and shows the
                // full player. When collapsed it turns transparent and shows only the mini tool
                // row.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    linearLayoutTools?.visibility = View.GONE

                    binding.layoutBorromRadio.relativeRadioMain.setBackgroundColor(getColor(R.color.black))
                    binding.layoutBorromRadio.coordinatorContainerRadio.visibility = View.VISIBLE
                }

                if (newState == BottomSheetBehavior.STATE_COLLAPSED)
                {
                    // Dragging is allowed from the collapsed state. Once the sheet is expanded it
                    // is locked until code collapses it again.
                    bottomSheetBehavior?.isDraggable = true
                    linearLayoutTools?.visibility = View.VISIBLE
                    binding.layoutBorromRadio.relativeRadioMain.setBackgroundColor(Color.TRANSPARENT)
                    binding.layoutBorromRadio.coordinatorContainerRadio.visibility = View.GONE

                }
                // Hidden is never a resting state: a hide from btnHidePlayer or onBackPressed is
                // turned straight back into collapsed, and the collapsed branch above then runs on
                // the next callback.
                if (newState == BottomSheetBehavior.STATE_HIDDEN)
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior?.isDraggable = false
                    linearLayoutTools?.visibility = View.GONE
                    binding.layoutBorromRadio.relativeRadioMain.setBackgroundColor(getColor(R.color.black))
                    binding.layoutBorromRadio.coordinatorContainerRadio.visibility = View.VISIBLE
                }
            }

            override fun onSlide(view: View, slideOffset: Float) {

            }
        })

        cardChat = findViewById<CardView>(R.id.cardChat)
        // initChatCom binds the chat views, the send button and the Facebook login button before
        // the sheet's starting state and callback are set.
        bottomSheetBehaviorChat = BottomSheetBehavior.from(cardChat!!)
        initChatCom()

        bottomSheetBehaviorChat?.setState(BottomSheetBehavior.STATE_HIDDEN)
        constraintChatMain?.visibility = View.GONE
        bottomSheetBehaviorChat?.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                Log.e("BOTTOM_CHAT", "$newState")
                // An expanded chat locks the player sheet, so the two sheets do not drag together.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior?.isDraggable = false
                    bottomSheetBehaviorChat?.isDraggable = true
                }
                // The chat has no collapsed resting state either: collapsing it hides both the
                // sheet and its container, the same result onBackPressed produces.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehaviorChat?.setState(BottomSheetBehavior.STATE_HIDDEN)
                    constraintChatMain?.visibility = View.GONE
                }
                // Dragging stays off while the chat is hidden, so a swipe cannot pull it up;
                // changeChat turns dragging back on.
                if (newState == BottomSheetBehavior.STATE_HIDDEN)
                    bottomSheetBehaviorChat?.isDraggable = false

            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        // The pager shows one page per multiradio entry. Its image callback prefixes the entry's
        // relative path with the panel's base address and loads the result with Glide.
        adapterMulti = MultiradioAdapter(
            radioModel!!.multiradio
        ) { url, img ->
            Glide.with(this@MainActivity)
                .load("https://panel.example/panelradiotv/server/public/$url")
                .into(img)
        }
        viewPagerMultiradio?.adapter = adapterMulti

        // Swiping the pager counts as a station change: the page becomes pos, and resetRadio
        // restarts playback on that station.
        viewPagerMultiradio?.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                pos = position
                resetRadio(position)
            }
        })

        // One FragmentWeb is built per configured address. fragmentWeb is the one attached on a
        // fresh start; changeWebMess and changeWebNot later show fragmentWebMess and
        // fragmentWebNoticias.
        fragmentWeb = FragmentWeb.newInstance(radioModel!!.radio_web, false)
        fragmentWebInit = FragmentWeb.newInstance(radioModel!!.radio_menu_nicio, false)
        fragmentWebVideo = FragmentWeb.newInstance(radioModel!!.radio_video, false)
        fragmentWebNoticias = FragmentWeb.newInstance(radioModel!!.radio_menu_noticias, false)
        fragmentWebProgram = FragmentWeb.newInstance(radioModel!!.radio_menu_programas, false)
        fragmentWebMess = FragmentWeb.newInstance(radioModel!!.radio_menu_mensajes, false)
        // Each play button pauses while the stream plays (isPlaying, "1") and plays otherwise
        // ("0"), whatever started or stopped it; the service's events then set both icons.
        playPause?.setOnClickListener { view: View? ->
            when (if (isPlaying) "1" else "0") {
                "0" -> {
                    // The record art starts spinning and the pause icon shows before the service
                    // confirms anything, and the tag stores "1" for playing.
                    imageArt!!.startAnimation(Tools.rotateAnimation())
                    playPause!!.setImageResource(R.drawable.ic_radio_pause)
                    imageArt!!.tag="1"
                    val bundle = Bundle()
                    // The URL travels in a Bundle under RadioManager.URL_TO_PLAY, so whatever
                    // urlToPlay holds at tap time (live, multiradio or podcast) is what plays.
                    bundle.putString(RadioManager.URL_TO_PLAY, urlToPlay)
                    Log.e("URLRADIO", urlToPlay)
                    radioManager?.play(bundle)
                }
                "1" -> {
                    playPause!!.setImageResource(R.drawable.ic_radio_play)
                    imageArt!!.clearAnimation()
                    radioManager?.pause()
                    imageArt!!.tag="0"
                }
            }
        }
        fabPlayPause?.setOnClickListener { view: View? ->
            when (if (isPlaying) "1" else "0") {
                "0" -> {
                    imageArt!!.startAnimation(Tools.rotateAnimation())
                    fabPlayPause!!.setImageResource(R.drawable.ic_radio_pause)
                    fabPlayPause!!.tag = "1"
                    val bundle = Bundle()
                    bundle.putString(RadioManager.URL_TO_PLAY, urlToPlay)
                    Log.e("URLRADIO", urlToPlay)
                    radioManager?.play(bundle)
                }
                "1" -> {
                    fabPlayPause!!.setImageResource(R.drawable.ic_radio_play)
                    imageArt!!.clearAnimation()
                    radioManager?.pause()
                    fabPlayPause!!.setTag("0")
                }
            }
        }

        // The arrow only expands; in any state other than collapsed a tap does nothing.
        imageArrowUp?.setOnClickListener { view: View? ->
            if (bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_COLLAPSED) bottomSheetBehavior!!.state =
                BottomSheetBehavior.STATE_EXPANDED
        }
        // With a sleep timer running this shows its countdown, otherwise the minutes picker.
        imageTimer?.setOnClickListener { openClock() }
        imageVolumen?.setOnClickListener { changeVolume() }
        bottomNavigationView = findViewById(R.id.bottomNavMain)
        // The companion's mapping opens the section of the tapped item.
        bottomNavigationView.setOnNavigationItemSelectedListener { item: MenuItem ->
            onNavigationItemSelected(this, item)
        }
        // The manager from RadioManager.with() is bound in onResume and unbound in onDestroy only
        // when nothing is playing.
        radioManager = RadioManager.with()

        Handler().postDelayed({
        }, 2000)

        // The remaining setup only runs on a fresh start.
        if (savedInstanceState != null) {
            return
        }
        // selectedIndex is reset here because, living in the companion, it keeps its value from
        // any earlier instance.
        selectedIndex = 0

        // fragmentWeb goes in first under the collapsing-toolbar tag; changeMain at the end of
        // onCreate replaces it with MainFragment in a later transaction.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragmentWeb!!, COLLAPSING_TOOLBAR_FRAGMENT_TAG)
            .commit()
        changeFondo()
        // With a multiradio list, the first entry's URL is the starting source and the pager
        // controls are shown. Otherwise the single-station layout is used and radio_url becomes
        // the source, and urlToPlay stays "none" when radio_url is empty.
        if (radioModel!!.multiradio.isNotEmpty()){
            urlToPlay = radioModel!!.multiradio.first().multiradio_url
            changeMultiradio()
        }else{
            changeSingleRadio()
            if (radioModel!!.radio_url.isNotEmpty()){
                urlToPlay=radioModel!!.radio_url
            }
        }
        // Sections without a configured address lose their entry point: with no news address the
        // news tab is removed, and with no video address the live TV text is hidden.
        if (radioModel?.radio_menu_noticias.isNullOrEmpty()){
            bottomNavigationView?.menu?.removeItem(R.id.menu_noticias)
        }
        if (radioModel?.radio_video.isNullOrEmpty()){
            binding.layoutBorromRadio.textTvRadio.visibility=View.GONE
        }else{
            binding.layoutBorromRadio.textTvRadio.visibility=View.VISIBLE
        }

        binding.layoutBorromRadio.textTvRadio.setOnClickListener { changeVideo() }
        // newRadio fills containerRadioMain; updateMediaInfoFromBackground later feeds it artwork
        // and changeProg feeds it the current schedule.
        newRadio= NewRadioFragment.newInstance(radioModel!!)
        supportFragmentManager.beginTransaction().replace(R.id.containerRadioMain, newRadio!!).commit()
        // Tapping a ranking entry plays that podcast and drops the ranking sheet back to
        // collapsed.
        adapterRanking=RankingMainAdapter {
            playPodcast(it)
            bottomSheetBehaviorRanking?.state=BottomSheetBehavior.STATE_COLLAPSED
        }
        bottomSheetBehaviorRanking = BottomSheetBehavior.from(binding.layoutBorromRadio.layoutRankingMain.root)
        binding.layoutBorromRadio.layoutRankingMain.recyclerRanking.layoutManager = LinearLayoutManager(this)
        binding.layoutBorromRadio.layoutRankingMain.recyclerRanking.adapter = adapterRanking

        // The player sheet is locked here and becomes draggable again when it reaches collapsed or
        // when changeMain runs below. The ranking sheet is always draggable.
        bottomSheetBehavior?.isDraggable=false
        bottomSheetBehaviorRanking?.isDraggable=true
        bottomSheetBehaviorRanking?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback(){
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Like the player sheet, the ranking sheet cannot stay hidden and is put back to
                // collapsed.
                if (newState == BottomSheetBehavior.STATE_HIDDEN){
                    bottomSheetBehaviorRanking?.state=BottomSheetBehavior.STATE_COLLAPSED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }

        })

        // flowScopes registers the collectors for player status and ranking data; getPodcast then
        // asks the view model for the list that the ranking collector receives.
        flowScopes()
        viewModelNewModel.getPodcast(394)
        simpleSeekBar!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
            // Touching the bar suspends the one-second refresh, so it does not move the thumb
            // under the finger.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                seekbarLoading=true
            }

            // The bar's max is the duration in milliseconds (set in executeSeekBar), so progress
            // passes straight to seekTo as a position; updateSeekBarValues resumes the refresh a
            // second later.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {

                radioManager!!.seekTo(simpleSeekBar!!.progress.toLong())
                updateSeekBarValues()
            }
        })
        txtTV!!.setOnClickListener { changeVideo() }
        // Hiding the player sheet lasts only an instant, because its callback turns hidden back
        // into collapsed.
        btnHidePlayer!!.setOnClickListener {
            bottomSheetBehavior!!.state=BottomSheetBehavior.STATE_HIDDEN
        }
        // executeSeekBar reschedules itself every second from now on. showSeekBar leaves the bar
        // visible but disabled until a podcast enables it, and changeMain then shows the home
        // section.
        executeSeekBar()
        showSeekBar()
        changeMain()
    }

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

        // Each collection runs while the activity is at least started and is suspended while it is
        // stopped; both collector classes receive this activity so they can apply the values.
        lifecycleScope.launchWhenStarted {
            viewModelNewModel.playerStatus.collect(PlayerStatusCollector(this@MainActivity))
        }
        lifecycleScope.launchWhenStarted {
            viewModelNewModel.podcast.collect(RankingDataCollector(this@MainActivity))
        }
    }

    // MENU
    fun openMenu() {
        // The menu dialog gets this activity as its listener, so its choices come back through
        // inicio, programacion and the other overrides at the end of the class.
        MenuDialog.newInstance(radioModel!!, this).show(supportFragmentManager, "")
    }

    private fun resetRadio(position: Int) {
        // The position is cleared first so that play() starts the new station instead of seeking
        // to the old offset, and the pause stops the previous stream before urlToPlay is swapped.
        currentTimeSong = 0
        pause()
        urlToPlay = radioModel!!.multiradio[position].multiradio_url

        play()
        // Until stream metadata arrives, the station's name and description stand in for song and
        // artist in both the mini and the full player.
        val name = radioModel!!.multiradio[position].multiradio_nombre
        val description = radioModel!!.multiradio[position].multiradio_descripcion
        textCancion?.text = name
        textArtista?.text = description
        textCancionFull?.text = name
        textArtistaFull?.text = description
        changeImagesMulti()

    }

    private fun changeSingleRadio() {
        viewPagerMultiradio?.visibility = View.GONE
        // In single mode, next and previous are only disabled in the full player, while the mini
        // ones are hidden.
        imagePrev?.isEnabled = false
        imageNext?.isEnabled = false
        imagePrevMini?.visibility = View.GONE
        imageNextMini?.visibility = View.GONE
        coordinatorSingleRadio?.visibility = View.VISIBLE
    }

    private fun changeMultiradio() {
        viewPagerMultiradio?.visibility = View.VISIBLE
        imagePrev?.visibility = View.VISIBLE
        imagePrevMini?.visibility = View.VISIBLE
        imageNextMini?.visibility = View.VISIBLE
        imageNext?.visibility = View.VISIBLE
        imagePrev?.isEnabled = true
        imageNext?.isEnabled = true
        // In multiradio mode the expand arrow, the volume button and the timer button are hidden,
        // so those controls are not offered for multiradio stations.
        imageArrowUp?.visibility = View.GONE
        coordinatorSingleRadio?.visibility = View.GONE
        imageVolumen?.visibility = View.GONE
        imageTimer?.visibility = View.GONE
    }

    fun nextRadio() {
        // Steps forward and wraps: with three stations, pos 2 becomes 0, and prevRadio turns 0
        // into 2. setCurrentItem then animates the pager to the new page.
        if (pos < radioModel!!.multiradio.size - 1) {
            pos++
        } else {
            pos = 0
        }
        viewPagerMultiradio?.setCurrentItem(pos, true)
        resetRadio(pos)
    }

    fun prevRadio() {
        if (pos > 0) {
            pos--
        } else {
            pos = radioModel!!.multiradio.size - 1
        }
        viewPagerMultiradio?.setCurrentItem(pos, true)
        resetRadio(pos)
    }

    internal fun onPlayRadio() {
        // Sets both play buttons to the pause icon before asking the service to play; onPauseRadio
        // does the mirror image.
        playPause!!.setImageResource(R.drawable.pause_round_orange)
        fabPlayPause!!.setImageResource(R.drawable.pause_round_orange)
        play()
    }

    internal fun onPauseRadio() {
        playPause!!.setImageResource(R.drawable.play_round_orange)
        fabPlayPause!!.setImageResource(R.drawable.play_round_orange)
        pause()
    }

    private fun playPauseClick() {
        // Marks the radio as the active source before toggling. Whether to play or pause follows
        // isPlaying, not the icon shown.
        isRadio = true
        if (!isPlaying) {
            // Here play and pause go through the view model, whereas the button listeners in
            // onCreate call RadioManager directly.
            viewModelNewModel.play()
        } else {
            viewModelNewModel.pause()
        }
    }
    private fun changeVolume() {
        val popupWindow = RelativePopupWindow(this)

        // lyt_volume is inflated without a parent, so its size comes from the popup's wrap_content
        // width and height set below.
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.lyt_volume, null)
        val imgMax: ImageView = view.findViewById(R.id.img_volume_max)
        val imgMin: ImageView = view.findViewById(R.id.img_volume_min)
        imgMax.setColorFilter(Color.BLACK)
        imgMin.setColorFilter(Color.BLACK)
        val seekBar: VerticalSeekBar = view.findViewById(R.id.seek_bar_volume)
        // The thumb and the track take the two theme colours saved in SharedPref.
        seekBar.thumb.setColorFilter(
            sharedPref!!.getFirstColor(),
            PorterDuff.Mode.SRC_IN
        )
        seekBar.progressDrawable.setColorFilter(
            sharedPref!!.getSecondColor(),
            PorterDuff.Mode.SRC_IN
        )
        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        // The slider works in the device's own volume steps for STREAM_MUSIC: its max is the
        // stream maximum and it starts at the current volume.
        val originalStreamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        seekBar.setMax(originalStreamMaxVolume)
        seekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                var progress = progress
                // A drag to 0 is clamped to 1, so the slider never mutes the stream. With a stream
                // maximum of 15, for example, positions 1 to 15 map one to one to volume steps.
                if (progress <= 0) {
                    progress = 1
                }
                try {
                    // Flag 0 changes the volume without showing the system volume panel.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
                } catch (e: Exception) {
                    // the system may refuse volume changes
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        // Focusable so that the popup takes touch and key input; the transparent background leaves
        // only the inflated layout visible.
        popupWindow.setFocusable(true)

        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.setContentView(view)
        popupWindow.showOnAnchor(imageVolumen!!, 1, 0)
    }

    fun openTimeSelectDialog() {
        val builder = AlertDialog.Builder(this@MainActivity)
        builder.setTitle(getString(R.string.sleep_time))
        val view = layoutInflater.inflate(R.layout.lyt_dialog_select_time, null)
        builder.setView(view)
        val txtMin: TextView = view.findViewById(R.id.txt_minutes)
        txtMin.setText("1 " + getString(R.string.min))
        val frameLayout: FrameLayout = view.findViewById(R.id.frameLayout)
        // The picker runs from 1 to 120 minutes and starts at 1, which matches the initial "1 min"
        // label.
        val seekbar: IndicatorSeekBar = IndicatorSeekBar
            .with(this@MainActivity)
            .min(1f)
            .max(120f)
            .progress(1f)
            .thumbColor(sharedPref!!.getSecondColor())
            .indicatorColor(sharedPref!!.getFirstColor())
            .trackProgressColor(sharedPref!!.getFirstColor())
            .build()
        seekbar.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams) {
                // Shows the choice as hh:mm with each part zero-padded: 75 gives hours 1 and
                // minutes 15, shown as 01:15, and 5 gives 00:05.
                val time = seekParams.progress
                val hours = time / 60
                val min = time % 60
                val hourString = hours.toString()
                val minString = min.toString()
                txtMin.setText(
                    (if (hourString.length == 1) "0$hourString" else hourString) + ":" + if (minString.length == 1) "0$minString" else minString
                )
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}
            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {}
        })
        frameLayout.addView(seekbar)
        builder.setPositiveButton(
            getString(R.string.set)
        ) { dialog, which ->
            val hours = seekbar.getProgress() / 60
            val min = seekbar.getProgress() % 60
            val hourString = hours.toString()
            val minString = min.toString()
            // Builds the same hh:mm string as the live label and lets Tools convert it to
            // milliseconds; adding the current time gives the absolute wake-up time.
            val time =
                (if (hourString.length == 1) "0$hourString" else hourString) + ":" + if (minString.length == 1) "0$minString" else minString
            val millisToEnd = tools!!.convertToMilliSeconds(time) + System.currentTimeMillis()
            // The random request code (0 to 99) is saved with the end time so that openTimeDialog
            // can rebuild a matching PendingIntent to cancel it, since PendingIntents match on
            // request code and intent, not on extras.
            val id = Random().nextInt(100)
            sharedPref!!.setSleepTime(true, millisToEnd, id)
            val pendingIntent = PendingIntent.getBroadcast(
                this@MainActivity,
                id,
                Intent(
                    this@MainActivity,
                    SleepTimeReceiver::class.java
                ),
                PendingIntent.FLAG_ONE_SHOT
            )
            val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
            // setExact keeps the alarm at the chosen millisecond on KitKat and later, where a
            // plain set may be deferred. RTC_WAKEUP wakes the device so the receiver runs with the
            // screen off.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, millisToEnd, pendingIntent)
            } else {
                alarmManager[AlarmManager.RTC_WAKEUP, millisToEnd] = pendingIntent
            }
        }
        builder.setNegativeButton(
            getString(R.string.cancel)
        ) { dialog, which -> }
        builder.create().show()
    }

    fun openClock() {
        if (sharedPref!!.getIsSleepTimeOn()) {
            openTimeDialog()
        } else {
            openTimeSelectDialog()
        }
    }

    fun openTimeDialog() {
        val builder = AlertDialog.Builder(this@MainActivity)
        builder.setTitle(getString(R.string.sleep_time))
        val view = layoutInflater.inflate(R.layout.lyt_dialog_time, null)
        builder.setView(view)
        val txtTime: TextView = view.findViewById(R.id.txt_time)
        builder.setNegativeButton(
            getString(R.string.cancel)
        ) { dialog, which -> }
        builder.setPositiveButton(
            getString(R.string.stop)
        ) { dialog, which ->
            val intent = Intent(
                this@MainActivity,
                SleepTimeReceiver::class.java
            )
            // Rebuilds the alarm's PendingIntent from the saved sleep ID. Cancelling both it and
            // the alarm and then clearing SharedPref stops the timer, and openClock offers the
            // picker again.
            val pendingIntent = PendingIntent.getBroadcast(
                this@MainActivity,
                sharedPref!!.getSleepID(),
                intent,
                PendingIntent.FLAG_ONE_SHOT
            )
            val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
            pendingIntent.cancel()
            alarmManager.cancel(pendingIntent)
            sharedPref!!.setSleepTime(false, 0, 0)
        }
        // updateTimer fills in the countdown now and keeps refreshing it each second while the
        // timer stays on.
        updateTimer(txtTime, sharedPref!!.getSleepTime())
        builder.show()
    }

    private fun updateTimer(view: TextView, time: Long) {
        // The remaining time is the stored end time minus now. At zero or below, nothing is shown
        // and no refresh is scheduled, so the loop ends by itself.
        val milliSeconds = time - System.currentTimeMillis()
        if (milliSeconds > 0) {
            // Splits the remainder into hours, minutes within the hour and seconds within the
            // minute: 3,725,000 ms gives 1 h, 62 % 60 = 2 min and 3725 % 60 = 5 s, shown as
            // 01:02:05.
            val finalTimerString = String.format(
                "%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(milliSeconds),
                TimeUnit.MILLISECONDS.toMinutes(milliSeconds) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(milliSeconds) % TimeUnit.MINUTES.toSeconds(1)
            )
            view.setText(finalTimerString)
            // Each tick reads the end time again from SharedPref, so a cancelled timer stops the
            // loop on its next second.
            handler!!.postDelayed({
                // updates the view every second
                if (sharedPref!!.getIsSleepTimeOn()) updateTimer(view, sharedPref!!.getSleepTime())
            }, 1000)
        }
    }

    /**
     * Counts as playing only when the manager is set up and the service exists and reports
     * playing. Every play-or-pause choice in this class goes by this value, not by the icons.
     */
    override val isPlaying: Boolean
        get() = ::radioManager.isInitialized && RadioManager.getService() != null && RadioManager.getService().isPlaying()

    private fun hideNewRadio() {
        if (coordinatorNewRadio != null) coordinatorNewRadio!!.setVisibility(View.GONE)
    }

    private fun showNewRadio() {
        if (coordinatorNewRadio != null) coordinatorNewRadio!!.setVisibility(View.VISIBLE)
    }

    fun changeWebMess() {
        isChat = false
        hideNewRadio()
        if (bottomSheetBehaviorChat != null) bottomSheetBehaviorChat!!.setDraggable(false)
        if (toolbar != null) toolbar!!.setTitle("ANUNCIOS")
        isTv = false
        if (bottomSheetBehaviorChat != null) bottomSheetBehaviorChat!!.setState(BottomSheetBehavior.STATE_HIDDEN)
        if (constraintChatMain != null) constraintChatMain!!.setVisibility(View.GONE)
        // The messages page is the prebuilt fragmentWebMess, reused on each visit instead of being
        // created again.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragmentWebMess!!).commit()
    }

    private fun changeWebVideoClips() {
        isMain = false
        isChat = false
        isTv = false
        // The radio service is stopped and this activity finished before the video activity takes
        // over, with the station passed on under VideosActivity.RADIO_REMOTE.
        stopService()
        startActivity(Intent(this@MainActivity, VideosActivity::class.java).putExtra(VideosActivity.RADIO_REMOTE, radioModel))
        finish()
    }

    fun changeProgM() {
        isChat = false
        isTv = false
        hideNewRadio()
        if (bottomSheetBehaviorChat != null) bottomSheetBehaviorChat!!.setDraggable(false)
        if (toolbar != null) toolbar!!.setTitle("PROGRAMACIÓN")
        if (bottomSheetBehaviorChat != null) bottomSheetBehaviorChat!!.setState(BottomSheetBehavior.STATE_HIDDEN)
        if (bottomSheetBehavior != null) bottomSheetBehavior!!.setState(BottomSheetBehavior.STATE_COLLAPSED)
        if (constraintChatMain != null) constraintChatMain!!.setVisibility(View.GONE)
        // ProgramaAllFragment goes in under the tag "Proggs" so it can be found by tag;
        // onProgramas adds the same fragment type without a tag.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, ProgramaAllFragment(), "Proggs")
            .commit()
    }

    private fun changeWebProg() {
        isMain = false
        toolbar!!.visibility = View.VISIBLE
        if (bottomSheetBehaviorChat != null) bottomSheetBehaviorChat!!.setState(BottomSheetBehavior.STATE_HIDDEN)
        if (constraintChatMain != null) constraintChatMain!!.setVisibility(View.GONE)
        if (bottomSheetBehavior != null) bottomSheetBehavior!!.setState(BottomSheetBehavior.STATE_COLLAPSED)
        // onProgramas sets the title and swaps in the schedule. Unlike changeProgM, this path also
        // makes the toolbar visible and clears isMain.
        onProgramas()
        isChat = false
        hideNewRadio()
        if (bottomSheetBehaviorChat != null) bottomSheetBehaviorChat!!.setDraggable(false)
    }

    fun changeNot() {
        isMain = false
        isChat = false
        hideNewRadio()
        if (bottomSheetBehaviorChat != null) bottomSheetBehaviorChat!!.setDraggable(false)
        if (toolbar != null) toolbar!!.setTitle("NOTICIAS")
        isTv = false
        toolbar!!.visibility = View.VISIBLE
        if (bottomSheetBehaviorChat != null) bottomSheetBehaviorChat!!.setState(BottomSheetBehavior.STATE_HIDDEN)
        if (bottomSheetBehavior != null) bottomSheetBehavior!!.setState(BottomSheetBehavior.STATE_COLLAPSED)
        if (constraintChatMain != null) constraintChatMain!!.setVisibility(View.GONE)
        // The news fragment is created anew on each visit with the station's RSS address, which
        // may be null.
        supportFragmentManager.beginTransaction().replace(
            R.id.fragment_container,
            NoticiaFragment.newInstance(radioModel?.radio_url_rss)
        ).commit()
    }

    fun changePodcast() {
        isMain = false
        isChat = false
        hideNewRadio()
        if (bottomSheetBehaviorChat != null) bottomSheetBehaviorChat!!.setDraggable(false)
        if (toolbar != null) toolbar!!.setTitle("RECOMENDADOS")
        toolbar!!.visibility = View.VISIBLE
        isTv = false
        if (bottomSheetBehaviorChat != null) bottomSheetBehaviorChat!!.setState(BottomSheetBehavior.STATE_HIDDEN)
        if (constraintChatMain != null) constraintChatMain!!.setVisibility(View.GONE)
        if (bottomSheetBehavior != null) bottomSheetBehavior!!.setState(BottomSheetBehavior.STATE_COLLAPSED)
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, RankingFragment()).commit()
    }

    fun changeMain() {
        // isMain is set only here. The other sections clear it, except changeWebMess,
        // changeWebNot and changeProgM, which leave it as it was.
        isMain = true
        hideNewRadio()
        // Home hides the toolbar and shows the mini tool row. Only here is the collapsed player
        // sheet also made draggable again.
        toolbar!!.visibility = View.GONE
        if (bottomSheetBehaviorChat != null) bottomSheetBehaviorChat!!.setDraggable(false)
        linearLayoutTools!!.visibility = View.VISIBLE
        if (bottomSheetBehaviorChat != null) bottomSheetBehaviorChat!!.setState(BottomSheetBehavior.STATE_HIDDEN)
        if (bottomSheetBehavior != null) bottomSheetBehavior!!.setState(BottomSheetBehavior.STATE_COLLAPSED)
        if (constraintChatMain != null) constraintChatMain!!.setVisibility(View.GONE)
        if (bottomSheetBehavior != null) bottomSheetBehavior!!.setDraggable(true)
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, MainFragment()).commit()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(SELECTED_TAG, selectedIndex)
    }

    private fun changeWebNot() {
        isChat = false

        hideNewRadio()
        bottomSheetBehaviorChat?.setDraggable(false)
        toolbar?.setTitle("ÚLTIMAS NOTICIAS")
        isTv = false
        bottomSheetBehaviorChat?.state = BottomSheetBehavior.STATE_HIDDEN
        constraintChatMain?.visibility = View.GONE
        // Reached from MenuDialog's noticias. The bottom bar and the drawer use changeNot instead,
        // which shows the RSS-based NoticiaFragment.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragmentWebNoticias!!).commit()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    @SuppressLint("NonConstantResourceId")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var isCorrect:Boolean
        when (item.itemId) {
            // Shares a plain-text message with the app's store listing address built from
            // packageName; any other item falls through to the default handling.
            R.id.share -> {
                isCorrect = true
                val i = Intent(Intent.ACTION_SEND)
                i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                val body = """
                    ${getString(R.string.share_text)}
                    https://play.google.com/store/apps/details?id=${packageName}
                    """.trimIndent()
                i.putExtra(Intent.EXTRA_TEXT, body)
                i.type = "text/plain"
                startActivity(Intent.createChooser(i, "Share"))
            }
            else -> isCorrect = super.onOptionsItemSelected(item)
        }
        return isCorrect
    }

    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        // The drawer closes before any item acts. drawer_prog opens the video-clip activity and
        // drawer_inicio the schedule through changeProgM, and unknown ids return false so the item
        // is not marked selected.
        drawer!!.closeDrawer(GravityCompat.START)
        when (menuItem.itemId) {
            R.id.drawer_inicio -> {
                changeProgM()
                return true
            }

            R.id.drawer_facebook -> {
                facebook_link()
                return true
            }

            R.id.drawer_instagram -> {
                instagram_link()
                return true
            }
            R.id.drawer_noticia -> {
                changeNot()
                return true
            }
            R.id.drawer_prog -> {
                changeWebVideoClips()
                return true
            }
            R.id.drawer_ranking -> {
                changePodcast()
                return true
            }
            R.id.drawer_web -> {
                website_link()
                return true
            }
            R.id.drawer_whatsapp -> {
                whatsapp_link()
                return true
            }
            R.id.drawer_youtube -> {
                youtube_link()
                return true
            }
        }
        return false
    }

    fun changeSlides() {
        isMain = false
        isChat = false
        hideNewRadio()

        bottomSheetBehaviorChat?.setDraggable(false)
        toolbar?.title = "PUBLICIDAD"
        isTv = false
        bottomSheetBehaviorChat?.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        constraintChatMain?.visibility = View.GONE
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, SlideFragment()).commit()
    }

    fun changeMensaje() {
        isChat = false
        isTv = false
        stopService()
        // MensajeActivity receives the station under the VideosActivity key, and the radio service
        // is stopped first.
        startActivity(Intent(this, MensajeActivity:: class.java).putExtra(VideosActivity.RADIO_REMOTE,radioModel))
        finish()

    }
    fun changeVideo() {
        isTv = false
        bottomSheetBehaviorChat?.state = BottomSheetBehavior.STATE_HIDDEN
        constraintChatMain?.visibility = View.GONE
        stopService()
        // The TV activity reads the station under the plain "RADIO_REM" key rather than a
        // constant.
        startActivity(Intent(this, TvActivity:: class.java).putExtra("RADIO_REM",radioModel))
        finish()
    }

    //metodo para colocar el la parte inferior apartados sin arrastar
    private fun changeInit() {
        bottomSheetBehavior?.isDraggable = false
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehaviorChat?.state = BottomSheetBehavior.STATE_HIDDEN
        isChat = false
        bottomSheetBehaviorChat?.isDraggable = false
    }

    private fun onProgramas() {
        toolbar?.title = "PROGRAMACIÓN"

        isCollapsed = true

        hideNewRadio()
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, ProgramaAllFragment()).commit()

    }

    /**
     * REQUEST_CODE is the one passed in requestPermissions. Results come back in request order:
     * RECORD_AUDIO, then MODIFY_AUDIO_SETTINGS.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Open the fragment only when both requested permissions are granted
        if (requestCode == REQUEST_CODE && grantResults.size > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
            && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            openFragment()
        }
    }

    /**
     * Method to request Permissions at user
     */
    private fun requestPermissions() { // Create a variable to return the Permissions
        val permissions = ArrayList<String>()
        // Add permissions for recording audio
        permissions.add(Manifest.permission.RECORD_AUDIO)
        // Add permissions to change the audio configuration
        permissions.add(Manifest.permission.MODIFY_AUDIO_SETTINGS)
        ActivityCompat.requestPermissions(this, permissions.toTypedArray(), REQUEST_CODE)
    }

    // Method when permissions is not granted
    private fun permissionsNotGranted() { // Show toast message
        Toast.makeText(this, R.string.toast_permissions_not_granted, Toast.LENGTH_SHORT).show()
        // Finish
        finish()
    }

    fun changeChat() {
        // Opening the chat expands both sheets and unlocks chat dragging. The chat callback then
        // locks the player sheet, and collapsing the chat hides it again.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehaviorChat?.state = BottomSheetBehavior.STATE_EXPANDED
        constraintChatMain?.visibility = View.VISIBLE
        isChat = true
        bottomSheetBehaviorChat?.setDraggable(true)
    }

    override fun onMetaDataReceived(meta: Metadata?, image: Bitmap?) {
        var artist: String? = null
        var song: String? = null
        // The song title is taken only when an artist is present; metadata without an artist is
        // handled as if neither part were known.
        if (meta != null) {
            if (meta.artist != null) {
                artist = meta.artist
                song = meta.song
            }
        }
        updateMediaInfoFromBackground(artist, song, image)
    }
    fun updateMediaInfoFromBackground(art: String?, song: String?, image: Bitmap?) {
        // While a podcast is the source, stream metadata must not overwrite its titles and art, so
        // the whole block is skipped; the marquee flags at the end still apply.
        if (podcast == null) {
            // Collects what the player shows into a PlayData that ends up in viewModelNewModel, so
            // the embedded player fragments show the same titles and art.
            val data = PlayData()
            if (image == null) {
                existFondo = false
                Log.e("ART", "nulo")
            } else {
                existFondo = true
                Log.e("ART", "no nulo")
            }
            // A missing artist falls back to the app name and a missing song to the now-playing
            // string.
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

            if (art != null && song != null) {
                textCancion!!.visibility = View.VISIBLE
                textArtista!!.visibility = View.VISIBLE
                textCancionFull!!.visibility = View.VISIBLE
                textArtistaFull!!.visibility = View.VISIBLE
            } else if (art == null || song == null) {
                // When either part is missing, those fallbacks are replaced: a single station
                // shows the app title over now-playing, and a multiradio station shows the name
                // and description of the entry at pos.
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
                    data.title = strTitle.toString()
                    data.art = strArtist.toString()

                }
            }
             // Stream artwork goes to the record image for a single station or into the pager's
             // bitmap slot at pos for multiradio, then to the mini player, the blurred
             // backgrounds, the bar colours and newRadio.
             if (image != null) {
                if (radioModel!!.multiradio.isEmpty()) {
                    imageArt?.setImageBitmap(image)
                }else{
                    adapterMulti?.clearBitmaps()
                    // clearBitmaps runs first so that only the current page holds stream art; then
                    // the slot at pos is filled and only that page is redrawn.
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
                // Without artwork, a single station falls back to the bundled background images,
                // while a multiradio station passes on its panel image address and redraws the
                // page with no bitmap.
                if(radioModel!!.multiradio.isEmpty()) {
                    val drawable = ContextCompat.getDrawable(this, Tools.BACKGROUND_IMAGE_BG)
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
                    data.urlImage = "https://panel.example/panelradiotv/server/public/" + radioModel!!.multiradio[pos].multiradio_imagen
                    changeImagesMulti()
                }
            }
            // Pushed only in the non-podcast branch; playPodcast and regresarLive push their own
            // PlayData.
            viewModelNewModel.changePlayData(data)
        }
        // A TextView must be selected for a marquee ellipsize to scroll, so this keeps long titles
        // moving.
        textCancion?.isSelected = true
        textArtista?.isSelected = true
        textCancionFull?.isSelected = true
        textArtistaFull?.isSelected = true
     }

    private fun changeColorStatusNavToolbar(image: Bitmap) {
        // Runs the colour helper in a new scope on Dispatchers.Default instead of lifecycleScope,
        // so the work stays off the main thread and is not tied to the activity's lifecycle.
        val scope = CoroutineScope(Dispatchers.Default)
        scope.launch {
            changeColorStatusNavToolbar(this@MainActivity, image)
        }
    }

    private fun changeImagesMulti() {
        // Dropping every stored bitmap and redrawing pos makes that page show without stream
        // artwork.
        adapterMulti?.clearBitmaps()
        adapterMulti?.notifyItemChanged(pos)
    }

    fun setOnBackClickListener(onBackClickListener: OnBackClickListener?) {
        this.onBackClickListener = onBackClickListener
    }

    override fun onResume() {
        super.onResume()
        // Observers are attached here and removed in onPause, so coming back to the activity never
        // leaves two copies observing.
        initObservers()
        viewModel.getProgramas(394)
        // Binding happens on every resume; the matching unbind in onDestroy is skipped while audio
        // plays.
        radioManager?.bind(this)
        getHashCodeFacebook()
        // Chat, the counter listener and the counter increment restart on each resume; onPause
        // removes the snapshot listeners and takes back the one this call adds.
        getsChats(true, null)
        listenerContador()
        setSumContador()

        isFirst = true
        // Autoplay when nothing is playing: two short posts let the rest of the resume work finish
        // first, then startResume resumes urlToPlay and the view model is told to play.
        if(!isPlaying) {
            Handler(Looper.getMainLooper()).postDelayed({
                startResume()
                Handler(Looper.getMainLooper()).postDelayed({
                    viewModelNewModel.play()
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
        // With a stored offset, the same URL is played and then sought to that position; with 0,
        // no seek is done.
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
        // Uses playResume instead of play; the buttons are refreshed and then set to the pause
        // icon, since playback has just been requested.
        radioManager!!.playResume(urlToPlay)
        updateButtons()
        playPause!!.setImageResource(R.drawable.pause_round_orange)
        fabPlayPause!!.setImageResource(R.drawable.pause_round_orange)
    }
    //endregion
    private fun updateButtons() {
        // Playing a URL other than urlToPlay shows play icons, because this screen's source is not
        // what is sounding, while a null service or URL during playback shows pause. When not
        // playing, the icons show play and the texts reset to their fallbacks.
        val checkActiveStream: Boolean
        if (isPlaying) {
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
            updateMediaInfoFromBackground(null, null, null)
        }
    }
    fun stopService() {
        // Also unregisters from Tools, so events stop reaching this activity; stopRadio only stops
        // the services.
        radioManager!!.stopServices()
        Tools.unregisterAsListener(this)
    }
    fun stopRadio() {
        radioManager!!.stopServices()
    }

    override fun onBackPressed() {
        // Back closes things in order: an open drawer; then a collapsed player sheet, going home
        // or to the exit dialog when already home; then an open chat; otherwise it asks whether to
        // quit.
        if (drawer!!.isDrawerOpen(GravityCompat.START)) {
            drawer!!.closeDrawer(GravityCompat.START)
        } else if (bottomSheetBehavior != null && bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_HIDDEN)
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
        // Quit stops the radio service before finishing, while minimize only goes to the home
        // screen and leaves playback running.
        builder.setPositiveButton(this.resources.getString(R.string.quit)) { dialog, which ->
            stopService()
            finish()
        }
        builder.setNegativeButton(this.resources.getString(R.string.minimize)) { dialog, which -> minimizeApp() }
        builder.setNeutralButton(this.resources.getString(R.string.cancel)) { dialog: DialogInterface?, which: Int -> }
        builder.show()
    }
    fun minimizeApp() {
        // Starting the home screen in a new task moves this task to the background without
        // finishing it.
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }
    fun enterPIPMode() {
        // Picture-in-picture needs Android N and the device feature; from O on, the builder form
        // is used with default parameters.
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

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        isPIP = isInPictureInPictureMode
        Log.e("ConfigP",""+newConfig.orientation)
        Log.e("PIP",""+isPIP)
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.e("ConfigC",""+newConfig.orientation)
        // Landscape, and portrait during picture-in-picture, hide the app bar, toolbar, bottom bar
        // and tool row and stop the drawer fitting system windows. Otherwise portrait restores the
        // bars, but showViews keeps the bottom bar gone and the tool row is set back to gone here.
        when(newConfig.orientation){
            Configuration.ORIENTATION_LANDSCAPE -> {
                isFullScreen = true
                setTheme(R.style.FullscreenTheme)
                hideViews()
                drawer!!.fitsSystemWindows = false

            }
            Configuration.ORIENTATION_PORTRAIT -> {
                if(isPIP){
                    isFullScreen = true
                    setTheme(R.style.FullscreenTheme)
                    hideViews()
                    drawer!!.fitsSystemWindows = false
                }else{
                    isFullScreen = false
                    setTheme(R.style.tvTheme)
                    showViews()
                    linearLayoutTools!!.visibility = View.GONE
                    drawer!!.fitsSystemWindows = true
                }
            }
        }
    }
    fun hideViews(){
        appBarLayout!!.visibility = View.GONE
        toolbar!!.visibility = View.GONE
        bottomNavigationView!!.visibility = View.GONE
        linearLayoutTools!!.visibility = View.GONE
    }
    fun showViews(){
        appBarLayout!!.visibility = View.VISIBLE
        toolbar!!.visibility = View.VISIBLE
        bottomNavigationView!!.visibility = View.GONE
        linearLayoutTools!!.visibility = View.VISIBLE
    }

    public override fun onStart() {
        super.onStart()
        // Registered while started; onStop, stopService and onDestroy all unregister.
        Tools.registerAsListener(this)
    }

    public override fun onStop() {
        Tools.unregisterAsListener(this)
        super.onStop()
    }

    public override fun onDestroy() {

        // The service binding is released only when nothing is playing. While playing, it is left
        // bound. An activity finished in onCreate (no station) never set radioManager.
        if(::radioManager.isInitialized && !isPlaying){
            radioManager!!.unbind(this)
        }

        Tools.unregisterAsListener(this)
        super.onDestroy()
    }

    fun whatsapp_link(){
        // The station's WhatsApp value is appended to the chat-link prefix and opened with
        // ACTION_VIEW.
        val url = "https://wa.me/"+radioModel!!.radio_whatsapp
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
    fun instagram_link() {
        val uri: Uri = Uri.parse(
            radioModel!!.radio_instagram
        )
        val appIntent = Intent(Intent.ACTION_VIEW, uri)
        // Targets the Instagram app first. If it is not installed, startActivity throws
        // ActivityNotFoundException and the same address opens in any viewer.
        appIntent.setPackage("com.instagram.android")
        try {
            startActivity(appIntent)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(radioModel!!.radio_instagram)
                )
            )
        }
    }
    fun youtube_link() {
        val linkYoutube = radioModel!!.radio_youtube
        try {
            val appIntent = Intent(Intent.ACTION_VIEW)
            // Same pattern as Instagram: the YouTube app first, and any viewer for the address
            // when the app is missing.
            appIntent.setPackage("com.google.android.youtube")
            appIntent.data = Uri.parse(linkYoutube)
            startActivity(appIntent)
        } catch (ex: ActivityNotFoundException) {
            val webIntent = Intent(Intent.ACTION_VIEW)
            webIntent.data = Uri.parse(linkYoutube)
            startActivity(webIntent)
        }
    }
    fun website_link(){
        try{
            // Any failure, including having no app for the address, is reported with a toast
            // instead of ending the activity.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(radioModel!!.radio_web)))
        }catch (e:Exception){
            Toast.makeText(this, "No se puede cargar el contenido", Toast.LENGTH_LONG).show();
        }
    }
    fun facebook_link(){
        try{
            // Tries the Facebook app's page scheme with the station's page id first; if starting
            // it throws, the station's web page address opens instead.
            val uri: Uri = Uri.parse("fb://page/" + radioModel!!.radio_facebook_id)
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }catch (e:Exception){
            val uri: Uri = Uri.parse(radioModel!!.radio_facebook_url)
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

    private fun applyFontToMenuItem(mi: MenuItem) {
        val font = ResourcesCompat.getFont(this, R.font.clanpro)
        val newTitle = SpannableString(mi.title)
        newTitle.setSpan(CustomTypefaceSpan("", font), 0, newTitle.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        mi.title = newTitle
    }

    private fun changeFondo(){
        if(radioModel!=null){// si se realizo el get del modelo
            // Seleccionando colores de fondo

            if(radioModel!!.radio_fondo_color != null && radioModel!!.radio_fondo_color!="null" && radioModel!!.radio_fondo_color!="" && radioModel!!.radio_fondo_color!="_"){
                // Reached only when the colour is not null, "null", empty or "_". Color.parseColor
                // needs a form it accepts, such as #RRGGBB.
                fondoRadio!!.setBackgroundColor(Color.parseColor(radioModel!!.radio_fondo_color))
            }
            // Imagenes de fondo

            if(radioModel!!.radio_fondo != null && radioModel!!.radio_fondo!="null" && radioModel!!.radio_fondo!="" && radioModel!!.radio_fondo!="_"){
                // The extension is the text after the last dot and is only looked at for names
                // longer than four characters: "fondo.gif" yields "gif" and sets isGif,
                // "fondo.png" clears it, and a name with no dot yields the whole name.
                var lastToken = ""

                // get the extension
                if(radioModel!!.radio_fondo!!.length > 4){
                    val st = StringTokenizer(radioModel!!.radio_fondo,".")
                    while (st.hasMoreTokens()) {
                        lastToken = st.nextToken()
                    }
                }
                if(lastToken == "gif"){
                    isGif = true
                }else{
                    Log.e("FONDO",radioModel!!.radio_fondo.toString())
                    isGif = false
                }

                // Set Radio Fondo

                val playData = viewModelNewModel.playData.value
                // Takes the view model's current PlayData, points its image at the background file
                // on the panel and pushes it back, so the player fragments show that background.
                playData.urlImage = "https://premium.radiopanel.example/panelradiotv/server/public/"+radioModel!!.radio_fondo
                viewModelNewModel.changePlayData(playData)
            }
        }
    }

    private fun initObservers(){
        //to observe the data
        viewModel.progs.observe(this, {
            // Only the last programme's prog_foto decides whether today's schedule is rebuilt (an
            // empty list has none). changeProg(it) below runs either way.
            if(it.isNotEmpty() && it[it.size-1].prog_foto != null){
                // Date day
                val calendar = Calendar.getInstance()
                var dia = 0

                // Day index: 0 = lunes ... 6 = domingo
                when(calendar[Calendar.DAY_OF_WEEK]){
                    Calendar.MONDAY -> {
                        dia=0
                    }
                    Calendar.TUESDAY -> {
                        dia=1
                    }
                    Calendar.WEDNESDAY -> {
                        dia=2
                    }
                    Calendar.THURSDAY -> {
                        dia=3
                    }
                    Calendar.FRIDAY -> {
                        dia=4
                    }
                    Calendar.SATURDAY -> {
                        dia=5
                    }
                    Calendar.SUNDAY -> {
                        dia=6
                    }
                }

                // Keeps only programmes with a non-blank start time for today; with dia 2
                // (Wednesday), for example, that means prog_horario_mi.
                val list_progs = ArrayList<ProgramaModel>()
                for (prog in it){
                    when(dia){
                        0 -> {
                            if(prog.prog_horario_lu!=null && prog.prog_horario_lu!!.isNotBlank()){
                                list_progs.add(prog)
                            }
                        }
                        1 -> {
                            if(prog.prog_horario_ma!=null && prog.prog_horario_ma!!.isNotBlank()){
                                list_progs.add(prog)
                            }
                        }
                        2 -> {
                            if(prog.prog_horario_mi!=null && prog.prog_horario_mi!!.isNotBlank()){
                                list_progs.add(prog)
                            }
                        }
                        3 -> {
                            if(prog.prog_horario_ju!=null && prog.prog_horario_ju!!.isNotBlank()){
                                list_progs.add(prog)
                            }
                        }
                        4 -> {
                            if(prog.prog_horario_vi!=null && prog.prog_horario_vi!!.isNotBlank()){
                                list_progs.add(prog)
                            }
                        }
                        5 -> {
                            if(prog.prog_horario_sa!=null && prog.prog_horario_sa!!.isNotBlank()){
                                list_progs.add(prog)
                            }
                        }
                        6 -> {
                            if(prog.prog_horario_do!=null && prog.prog_horario_do!!.isNotBlank()){
                                list_progs.add(prog)
                            }
                        }
                    }
                }

                // Sorts by today's start time as text; zero-padded "HH:mm" sorts the same way as
                // the clock, so "09:00" comes before "14:30".
                val list_progs_ordenado = list_progs.sortedWith { prog1, prog2 ->
                    // Get horario
                    var hora_1 = ""
                    when (dia) {
                        0 -> {
                            hora_1 = prog1.prog_horario_lu!!
                        }
                        1 -> {
                            hora_1 = prog1.prog_horario_ma!!
                        }
                        2 -> {
                            hora_1 = prog1.prog_horario_mi!!
                        }
                        3 -> {
                            hora_1 = prog1.prog_horario_ju!!
                        }
                        4 -> {
                            hora_1 = prog1.prog_horario_vi!!
                        }
                        5 -> {
                            hora_1 = prog1.prog_horario_sa!!
                        }
                        6 -> {
                            hora_1 = prog1.prog_horario_do!!
                        }
                    }

                    var hora_2 = ""
                    when (dia) {
                        0 -> {
                            hora_2 = prog2.prog_horario_lu!!
                        }
                        1 -> {
                            hora_2 = prog2.prog_horario_ma!!
                        }
                        2 -> {
                            hora_2 = prog2.prog_horario_mi!!
                        }
                        3 -> {
                            hora_2 = prog2.prog_horario_ju!!
                        }
                        4 -> {
                            hora_2 = prog2.prog_horario_vi!!
                        }
                        5 -> {
                            hora_2 = prog2.prog_horario_sa!!
                        }
                        6 -> {
                            hora_2 = prog2.prog_horario_do!!
                        }
                    }
                    hora_1.compareTo(hora_2)
                }

                // The returned value indexes list_progs_ordenado. With nothing on today it is -1:
                // nothing is on air and the texts stay as they are.
                val progHorario = getHorario(ArrayList(list_progs_ordenado),dia)
                if (progHorario < 0) return@observe

                programModelItem = ProgramaModel()

                // Each field falls back to "" so the text views below never receive null. The copy
                // keeps today's start time in prog_horario_lu, where txtHora and MainFragment read it.
                programModelItem.prog_foto = list_progs_ordenado[progHorario].prog_foto ?: ""
                programModelItem.prog_titulo = list_progs_ordenado[progHorario].prog_titulo ?:""
                programModelItem.prog_descripcion = list_progs_ordenado[progHorario].prog_descripcion ?:""
                programModelItem.prog_horario_lu = list_progs_ordenado[progHorario].horario(dia) ?: ""

                txtPrograma!!.setText(programModelItem.prog_titulo ?: "")
                txtDescription!!.setText(programModelItem.prog_descripcion ?: "" )
                txtHora!!.setText("${programModelItem.prog_horario_lu}"+"HORAS ")
            }

            changeProg(it)

        })

        // Any schedule error shows the same toast; the error value itself is not read.
        viewModel.errorP.observe(this, {
            Toast.makeText(this,"Error al cargar los programas", Toast.LENGTH_SHORT).show()
        })

        viewModel.loading.observe(this, Observer {
            onLoadingChanged(it)
        })

    }
    private fun removeObservers(){
        viewModel.progs.removeObservers(this)
        viewModel.loading.removeObservers(this)
        viewModel.errorP.removeObservers(this)
    }
    private fun changeProg(progs: ArrayList<ProgramaModel>){
        // Day index as in initObservers, from 0 for Monday to 6 for Sunday.
        val dia = when(Calendar.getInstance().get(Calendar.DAY_OF_WEEK)){
            Calendar.MONDAY->0
            Calendar.TUESDAY->1
            Calendar.WEDNESDAY->2
            Calendar.THURSDAY->3
            Calendar.FRIDAY->4
            Calendar.SATURDAY->5
            Calendar.SUNDAY->6
            else->0
        }
        // Same filter and order as initObservers, written with isNullOrBlank and sortedBy; the
        // result feeds the bottom player texts, newRadio and the view model.
        val progsFormat = progs.filter { prog->
            when(dia){
                0->!prog.prog_horario_lu.isNullOrBlank()
                1->!prog.prog_horario_ma.isNullOrBlank()
                2->!prog.prog_horario_mi.isNullOrBlank()
                3->!prog.prog_horario_ju.isNullOrBlank()
                4->!prog.prog_horario_vi.isNullOrBlank()
                5->!prog.prog_horario_sa.isNullOrBlank()
                6->!prog.prog_horario_do.isNullOrBlank()
                else->!prog.prog_horario_lu.isNullOrBlank()
            }
        }.sortedBy { prog->
            when(dia){
                0-> prog.prog_horario_lu
                1-> prog.prog_horario_ma
                2-> prog.prog_horario_mi
                3-> prog.prog_horario_ju
                4-> prog.prog_horario_vi
                5-> prog.prog_horario_sa
                6-> prog.prog_horario_do
                else-> prog.prog_horario_lu
            }
        }
        val p = getHorario(ArrayList(progsFormat), dia)
        // p is -1 only for an empty list, so the emptiness check mirrors it; nothing is updated
        // when no programme runs today.
        if (p > -1 && progsFormat.isNotEmpty()) {
            val pr = progsFormat[p]
            binding.layoutBorromRadio.textTitProg.text = pr.prog_titulo
            binding.layoutBorromRadio.textDescProg.text = pr.prog_descripcion
            binding.layoutBorromRadio.textTitProg.isSelected = true
            binding.layoutBorromRadio.textDescProg.isSelected = true

            newRadio?.setProgs(ArrayList(progsFormat), p)
            viewModelNewModel.changeProg(ArrayList(progsFormat), p)
        }
    }
    private fun getHorario(progs: ArrayList<ProgramaModel>, tipo: Int): Int {
        // The current "HH:mm" is compared as text with each start time. A programme is on air from
        // its start up to the next start, the last one from its start on: with starts 06:00, 10:00
        // and 14:00, 11:30 gives 1 and 15:00 gives 2. Before the first start nothing matches and
        // the last index is returned, so 05:00 gives 2.
        val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val horaActual = timeFormat.format(Date())
        var p = -1
        for (i in 0 until progs.size) {
            val prog = progs[i]
            val horario = when(tipo){
                0-> prog.prog_horario_lu
                1-> prog.prog_horario_ma
                2-> prog.prog_horario_mi
                3-> prog.prog_horario_ju
                4-> prog.prog_horario_vi
                5-> prog.prog_horario_sa
                6-> prog.prog_horario_do
                else-> prog.prog_horario_lu
            }
            if (i == progs.size-1) {
                if (horario != null) {
                    if (horaActual >= horario) p =i
                }
            } else {
                val horarioNext = when(tipo){
                    0-> progs[i+1].prog_horario_lu
                    1-> progs[i+1].prog_horario_ma
                    2-> progs[i+1].prog_horario_mi
                    3-> progs[i+1].prog_horario_ju
                    4-> progs[i+1].prog_horario_vi
                    5-> progs[i+1].prog_horario_sa
                    6-> progs[i+1].prog_horario_do
                    else-> prog.prog_horario_lu
                }
                if (horario != null && horarioNext != null) {
                    if (horario <= horaActual && horaActual < horarioNext) p=i
                }
            }
        }
        if (p==-1) p = progs.size-1
        return p
    }
    override fun onPause() {
        super.onPause()
        // Undoes what onResume set up: the counter goes down by one, the schedule observers come
        // off, the chat list is emptied and the chat and counter listeners are removed, so the
        // next resume starts from a fresh page.
        setResContador()
        removeObservers()

        adapter?.removeChats()
        removeListeners()
        removeLis()
    }
    /*Comentarios*/
    private fun initChatCom(){
        editChat = findViewById(R.id.editChat)
        textVistas = findViewById(R.id.textVistas)
        fabChat = findViewById(R.id.fabChat)
        buttonLogin = findViewById(R.id.buttonLogin)
        recyclerChat = findViewById(R.id.recyclerChat)

        // Empty input is ignored. A message carries the signed-in user's photo address, name, the
        // text and a millisecond timestamp that getsChats orders by, and the field is cleared
        // before the write starts.
        fabChat?.setOnClickListener {
            val mensaje = editChat?.text.toString()
            if (mensaje.isNotEmpty()) {
                val user = FirebaseAuth.getInstance().currentUser
                val foto = user?.photoUrl.toString()
                val nombre = user?.displayName
                val chat = Chat()
                chat.foto = foto
                chat.nombre = nombre
                chat.mensaje = mensaje
                chat.timestamp = Date().time
                editChat?.setText("")
                sendMessage(chat)
            }
        }
        // The adapter starts empty; getsChats fills it from Firestore snapshots.
        val chats = ArrayList<Chat?>()
        adapter = ChatAdapter(chats, this)

        val llm = LinearLayoutManager(this)

        recyclerChat?.layoutManager = llm
        recyclerChat?.adapter = adapter
        // Scrolling up to the first message loads the page before it.
        recyclerChat?.addOnScrollListener(ChatPagListener(llm, this))

        /*Facebook auth*/
        buttonLogin?.setOnClickListener {
            loginFacebook()
        }
        // Shows either the login button or the input row, depending on whether a Firebase user is
        // already signed in.
        changeViewsLogin()
    }
    private fun loginFacebook(){
        // Asks for email and public profile. On success the Facebook token becomes a Firebase
        // credential that loginCredencial signs in, and the callback is registered again on the
        // same callbackManager with each call.
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("email", "public_profile"))
        LoginManager.getInstance().registerCallback(callbackManager, object :
            FacebookCallback<LoginResult?> {
            override fun onSuccess(result: LoginResult?) {
                if (result != null) {
                    val credential = FacebookAuthProvider.getCredential(result.accessToken.token)
                    loginCredencial(credential)
                }else{
                    Toast.makeText(this@MainActivity, "Error", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onCancel() {
                Toast.makeText(this@MainActivity, "Se cancelo", Toast.LENGTH_SHORT).show()
            }

            override fun onError(error: FacebookException) {
                Log.e("ErrorFacebook", ""+error)
                Toast.makeText(this@MainActivity, "Error", Toast.LENGTH_SHORT).show()
            }
        })
    }
    private fun loginCredencial(cred: AuthCredential){
        // After a successful sign-in, the chat switches from the login button to the input row.
        FirebaseAuth.getInstance().signInWithCredential(cred).addOnSuccessListener {
            changeViewsLogin()
        }.addOnFailureListener{
            Log.e("ErrorFirebaseAut", ""+it)
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show()
        }
    }
    private fun changeViewsLogin(){
        if (FirebaseAuth.getInstance().currentUser != null){
            buttonLogin?.visibility = View.GONE
            editChat?.visibility = View.VISIBLE
            fabChat?.show()
        }else{
            buttonLogin?.visibility = View.VISIBLE
            editChat?.visibility = View.GONE
            fabChat?.hide()
        }
    }

    private fun sendMessage(chat: Chat){
        sendMessage = true
        // Only the write is started. The message then shows up through the snapshot listener like
        // everyone else's, and the sendMessage flag makes that snapshot scroll to the end.
        FirebaseFirestore.getInstance()
            .collection("Chat")
            .add(chat)
    }

    internal fun getsChats(isPrimero: Boolean, ultChat: DocumentSnapshot?) {
        // Messages are ordered by ascending timestamp and limited to the last 20: the first call
        // gets the newest 20, and later calls get the 20 before ultChat, the oldest message shown.
        val ref: Query = if (isPrimero) {
            FirebaseFirestore.getInstance()
                .collection("Chat")
                .orderBy("timestamp", Query.Direction.ASCENDING)
                .limitToLast(20)
        } else {
            FirebaseFirestore.getInstance()
                .collection("Chat")
                .orderBy("timestamp", Query.Direction.ASCENDING)
                .endBefore(ultChat)
                .limitToLast(20)
        }
        // The listener stays live, so later snapshots deliver new messages into the same page.
        // Only the newest page's first load scrolls; later snapshots bring others' posts.
        var primeraCarga = isPrimero
        val registration = ref.addSnapshotListener { value, error ->
            if (error != null) {
                Log.e("ErrorChatListener", ""+error.toString())
                return@addSnapshotListener
            }
            if (value != null) {
                isLoading = false

                // Only ADDED changes are applied. Each keeps its DocumentSnapshot in doc to serve
                // as the cursor for the next older page, and goes in at newIndex within its page,
                // with isPrimero passed through to the adapter.
                for (i in 0 until value.documentChanges.size) {
                    val datoChat = value.documentChanges[i].document.toObject(Chat::class.java)
                    if (value.documentChanges[i].type == DocumentChange.Type.ADDED) {
                        datoChat.doc = value.documentChanges[i].document
                        adapter?.addMensaje(
                            datoChat,
                            value.documentChanges[i].newIndex, isPrimero
                        )
                    }
                }
                if (adapter != null) {
                    if (primeraCarga || sendMessage) {
                        if (adapter!!.itemCount > 0) {
                            recyclerChat?.scrollToPosition(adapter!!.itemCount - 1)
                            sendMessage = false
                            primeraCarga = false
                            Log.e("SEND", "scroll")
                            Log.e("SEND", "scroll " + isPrimero)
                            Log.e("SEND", "scroll " + sendMessage)
                        }
                    }
                }
            }
        }
        // Every registration, older pages included, is kept so that removeListeners can stop it.
        firestoreListener.add(registration)
    }

    private fun removeListeners(){
        firestoreListener.forEach { listener->
            listener.remove()
        }
        firestoreListener.clear()
    }

    /*Recuperar clave de facebook developer*/
    private fun getHashCodeFacebook() {
        // Logs, in Base64, the SHA digest of each signing certificate of the named package, the
        // key-hash form the Facebook developer settings use; a missing package or algorithm is
        // only logged.
        try {
            val info =
                packageManager.getPackageInfo(
                    "com.creativoagencia.hitsradio2022",
                    PackageManager.GET_SIGNATURES
                )
            for (signature in info.signatures) {
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT))
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("KeyHash", ""+e)
        } catch (e: NoSuchAlgorithmException) {
            Log.e("KeyHash", ""+e)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarded before the default handling; the login started by logInWithReadPermissions
        // returns its result through here.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }
    /*Contado visitas*/
    private fun listenerContador(){
        // Shows the live visitor count from the shared counter document: exactly 1 takes the
        // singular word and any other value the plural. Errors are ignored and the text keeps its
        // last value.
        lisContador = FirebaseFirestore.getInstance().collection("Contador")
            .document("contador").addSnapshotListener { value, error ->
                if (error!=null) return@addSnapshotListener
                if (value !=null){
                    val n = value.getLong("vistas")
                    val txtCon = if ((n ?: 0L)==1L) "Conetado" else "Conectados"
                    textVistas?.text = "" + n +" "+txtCon
                }
            }
    }
    private fun removeLis(){
        if (lisContador !=null){
            lisContador?.remove()
        }
    }

    // Loads older chat messages when the list is scrolled to the top
    private class ChatScrollListener(val llm: LinearLayoutManager, val activity: MainActivity) :
        RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val totalItemCount = llm.itemCount
            val lastVisibleItem = llm.findLastVisibleItemPosition()
            if (lastVisibleItem == 0 && totalItemCount != 0 &&
                !activity.isLoading
            ) {
                if (activity.adapter?.getDoc() != null) {
                    activity.isLoading = true
                    activity.getsChats(false, activity.adapter?.getDoc()!!)
                }
            }
        }
    }

    // Increments the shared "vistas" counter, creating it when missing
    private fun setSumContador() {
        // Read and write happen in one transaction, which Firestore retries on concurrent updates,
        // so simultaneous visitors each add one. A missing document or field starts the count at
        // 1.
        val dbContador =
            FirebaseFirestore.getInstance().collection("Contador").document("contador")

        FirebaseFirestore.getInstance().runTransaction { transaction ->
            val snapshot = transaction.get(dbContador)

            val vistas = snapshot.getLong("vistas")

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
        // The counter is lowered only while it is above zero, so it never goes negative; when it
        // has no value there is nothing to lower.
        val dbContador =
            FirebaseFirestore.getInstance().collection("Contador").document("contador")

        FirebaseFirestore.getInstance().runTransaction { transaction ->
            val snapshot = transaction.get(dbContador)

            val vistas = snapshot.getLong("vistas")

            if (vistas == null) {
                return@runTransaction null
            }

            if (vistas > 0)
                transaction.update(dbContador, "vistas", vistas - 1)
            return@runTransaction null
        }
    }

    override fun inicio() {
        // MenuDialog's entry points follow: each choice maps straight onto a section switcher or a
        // link.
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
        // A podcast can be sought, so the bar is enabled, and the TV text becomes a way back to
        // the live radio.
        simpleSeekBar.isEnabled = true
        binding.layoutBorromRadio.textTvRadio.text = "Regresar a la radio"
        currentTimeSong = 0
        pause()
        val data = PlayData()
        // Selecting the radio tab runs the bottom bar's listener and so changeMain, which
        // collapses the player sheet. The sheet is expanded again further down, so this order
        // matters.
        binding.bottomNavMain.selectedItemId = R.id.menu_radio
        if (::constraintRegresar.isInitialized) {
            constraintRegresar.visibility = View.VISIBLE
        }
        // Setting urlToPlay and podcast before play makes the podcast the source and stops stream
        // metadata from overwriting its texts.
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

        data.art = podcastModel.pod_desc

        if (::bottomSheetBehavior.isInitialized) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // The cover is loaded with Glide into a custom target that passes the drawable to the
        // record image, newRadio, the mini player, the blurred background and the bar colours.
        Glide.with(this)
            .load("https://media.example/panelradiotv/server/public/" + podcastModel.pod_imagen)
            .into(object : ImageViewTarget<Drawable?>(imageArt) {
                override fun setResource(resource: Drawable?) {
                    if (resource != null) {
                        if (::imageArt.isInitialized) {
                            imageArt.setImageDrawable(resource)
                        }
                        val bitmap: Bitmap = (resource as BitmapDrawable).bitmap
                        if (newRadio != null) {
                            newRadio?.setImageDraw(resource)
                        }
                        if (::imageBottom.isInitialized) {
                            imageBottom.setImageDrawable(resource)
                        }

                        Blurry.with(this@MainActivity).radius(100).from(bitmap).into(imgFondo)
                        changeColorStatusNavToolbar(resource.toBitmap())
                    }
                }
            })
        data.urlImage = "https://media.example/panelradiotv/server/public/" + podcastModel.pod_imagen

        newRadioModel?.visibleRegresar()

        // The PlayData with the cover address is pushed before playback starts.
        viewModelNewModel.changePlayData(data)

        play()
    }

    fun regresarLive() {
        // Live radio cannot be sought, so the bar is disabled; clearing podcast below lets stream
        // metadata update the texts again.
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
        urlToPlay = radioModel?.radio_url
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
        data.title = getString(R.string.now_playing)
        data.art = getString(R.string.app_name)

        viewModelNewModel.changePlayData(data)
        //Aqui imagen principal
        if (::imageArt.isInitialized) {
            imageArt.setImageResource(Tools.BACKGROUND_IMAGE_BG)
        }

        val bitmap: Bitmap =
            (ContextCompat.getDrawable(
                this,
                Tools.BACKGROUND_IMAGE_BG
            ) as BitmapDrawable).bitmap

        Blurry.with(this).radius(100).from(bitmap)
            .into(imgFondo)

        // The background is then restored: a single station applies changeFondo again, and a
        // multiradio station redraws its current page.
        if (radioModel!!.multiradio.isEmpty()) {
            changeFondo()
        } else {
            changeImagesMulti()
        }

        play()
    }

    private fun showSeekBar() {
        // Shown but disabled; only playPodcast enables it.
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

    private fun updateSeekBarValues() {
        // Keeps seekbarLoading set for one more second after a seek, so the periodic refresh does
        // not redraw the bar straight away.
        Handler(Looper.getMainLooper()).postDelayed(
            Runnable { seekbarLoading = false },
            1000
        )
    }

    override fun onEvent(status: String) {
        // Every status event just refreshes the play icons; the status text itself is not read.
        updateButtons()
    }

    // Refreshes the time labels and seek bar every second
    private fun executeSeekBar() {
        // The runnable reschedules itself at its end, so the labels and bar refresh once a second
        // for as long as the main looper runs it, skipping the work while seekbarLoading is set.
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
                    // Seconds are brought under 60 by subtracting 60 once per whole minute:
                    // 185,000 ms gives 3 min and 185 s, then 185 - 3 × 60 = 5, shown through
                    // txt_time_with_zero with the padded "05".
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
                    // The total time goes through the same steps: under 10 seconds, the seconds
                    // are passed as a padded string to txt_time_with_zero, otherwise as a number
                    // to txt_time.
                    if (seconds < 10) {
                        txtMaxTime.text = getString(R.string.txt_time_with_zero, minSeconds, "0$seconds")
                    } else {
                        txtMaxTime.text = getString(R.string.txt_time, minSeconds, seconds)
                    }
                } else {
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
                // Max and progress are both in milliseconds, which is why onStopTrackingTouch can
                // pass progress to seekTo directly.
                simpleSeekBar.max = radioManager.getDurationSongTime()!!.toInt()
                simpleSeekBar.progress = radioManager.getCurrentSongTime()!!.toInt()
            }
            executeSeekBar()
        }, 1000)
    }

    fun showFacebookImg(visible: Int){
        // The isInitialized check lets callers use this before onCreate has bound the view, or
        // after onCreate returned early.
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

    fun getActualSong(): String {
        // Reads the text on screen; before the view is bound, the literal "null" is returned.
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

    fun getProgramacion(): ProgramaModel? {

        // Null until the schedule observer in initObservers has found a current programme.
        return if(checkIfHasBeenInitialize()){
            programModelItem
        } else {
            null
        }
    }

    fun getRadio(): RadioModel? {
        return radioModel
    }

    private fun onExitDialogCancel(dialogInterface: DialogInterface, i: Int) {}

    private fun onLoadingChanged(data: Boolean?) {
    }

    private fun onCreateDelayed() {
    }

    private fun onTimeDialogCancel(dialogInterface: DialogInterface, i: Int) {
    }

    private fun onTimeSelectDialogCancel(dialogInterface: DialogInterface, i: Int) {
    }

    private fun openFragment() {
    }

}
