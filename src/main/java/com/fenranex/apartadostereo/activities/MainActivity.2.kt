package com.fenranex.apartadostereo.activities

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager2.widget.ViewPager2
import com.fenranex.apartadostereo.R
import com.fenranex.apartadostereo.Remote.RadioModel
import com.fenranex.apartadostereo.adapters.MultiradioAdapter
import com.fenranex.apartadostereo.databinding.ActivityMainBinding
import com.fenranex.apartadostereo.dialogs.MenuDialog
import com.fenranex.apartadostereo.fragments.FragmentWeb
import com.fenranex.apartadostereo.new_radio.NewRadioFragment
import com.fenranex.apartadostereo.ranking.RankingMainAdapter
import com.fenranex.apartadostereo.services.RadioManager
import com.fenranex.apartadostereo.utilities.SharedPref
import com.fenranex.apartadostereo.utilities.Tools
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.navigation.NavigationView
import com.makeramen.roundedimageview.RoundedImageView

/**
 * Hosts the player bottom sheet, the multiradio pager, the chat and ranking sheets, and the web
 * fragments for each menu entry of the RadioModel passed in the intent.
 */
class MainActivity : AppCompatActivity(),
    NavigationView.OnNavigationItemSelectedListener, Tools.EventListener,
    MenuDialog.OnMenuListener {
    private var imgMenu: ImageView? = null
    private var fabPlayPause: ImageView? = null
    private var appBarLayout: AppBarLayout? = null
    private var drawer: DrawerLayout? = null
    private var toolbar: Toolbar? = null
    private var txtPrograma: TextView? = null
    private var txtDescription: TextView? = null
    private var txtHora: TextView? = null
    private var txtTV: TextView? = null
    private var txtCurrentTime: TextView? = null
    private var txtMaxTime: TextView? = null
    private var fragmentWeb: FragmentWeb? = null
    private var fragmentWebNoticias: FragmentWeb? = null
    private var fragmentWebProgram: FragmentWeb? = null
    private var fragmentWebMess: FragmentWeb? = null

    private var fragmentWebInit: FragmentWeb? = null
    private var fragmentWebVideo: FragmentWeb? = null
    private var imgFondo: ImageView? = null
    private var imgFacebook: ImageView? = null
    private var imgWhatsapp: ImageView? = null
    private var imgInstagram: ImageView? = null
    private var imgYoutube: ImageView? = null
    private var imgMessage: ImageView? = null
    private var imgWeb: ImageView? = null
    private var constraintRegresar: ConstraintLayout? = null
    private var imageNext: ImageButton? = null
    private var imagePrev: ImageButton? = null
    private var imageNextMini: ImageView? = null
    private var imagePrevMini: ImageView? = null
    private var playPause: RoundedImageView? = null
    private var imageArrowUp: RoundedImageView? = null
    private var imageBottom: RoundedImageView? = null
    private var linearLayoutTools: LinearLayout? = null
    private var textArtista: TextView? = null
    private var textCancion: TextView? = null
    private var textArtistaFull: TextView? = null
    private var textCancionFull: TextView? = null
    private var imageTimer: ImageButton? = null
    private var imageVolumen: ImageButton? = null
    private lateinit var binding: ActivityMainBinding
    private var sharedPref: SharedPref? = null
    private var simpleSeekBar: SeekBar? = null
    private var adapterMulti: MultiradioAdapter? = null
    var adapterRanking: RankingMainAdapter? = null
    private var bottomNavigationView: BottomNavigationView? = null
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var bottomSheetBehaviorChat: BottomSheetBehavior<*>? = null
    private var bottomSheetBehaviorRanking: BottomSheetBehavior<*>? = null
    private var btnHidePlayer: Button? = null
    private var cardChat: CardView? = null
    private var constraintChatMain: ConstraintLayout? = null
    private var coordinatorNewRadio: CoordinatorLayout? = null
    private var coordinatorSingleRadio: ConstraintLayout? = null
    private var fondoRadio: ConstraintLayout? = null
    private var imageArt: ImageView? = null
    private var imageFondoBottom: ImageView? = null
    private var newRadio: NewRadioFragment? = null
    /**
     * Index of the currently selected multiradio page.
     */
    private var pos = 0
    var radioManager: RadioManager? = null
    private var seekbarLoading = false
    private var tools: Tools? = null
    private var viewPagerMultiradio: ViewPager2? = null
    /**
     * "none" marks that no stream URL has been chosen yet.
     */
    private var urlToPlay = "none"
    private var radioModel: RadioModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Locked to portrait, so rotation never recreates the activity.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        sharedPref = SharedPref(this@MainActivity)
        sharedPref!!.setCheckSleepTime()
        tools = Tools(this@MainActivity)
        radioModel = intent.getParcelableExtra("RADIO_RE")

        // Everything below dereferences radioModel with !!, so a missing extra must end the
        // activity here, before any view wiring.
        if (radioModel == null){
            Toast.makeText(this@MainActivity, "Error en la radio", Toast.LENGTH_SHORT).show()
            this@MainActivity.finish()
            return
        }
        coordinatorNewRadio = findViewById(R.id.containerRadioMain)
        constraintChatMain = findViewById(R.id.constraintChatMain)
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

        // Steps one page and relies on onPageSelected to change the stream. The mini buttons below
        // do the same from the collapsed bar.
        imageNext?.setOnClickListener {
            viewPagerMultiradio?.setCurrentItem(viewPagerMultiradio!!.currentItem + 1, true)
        }
        imagePrev?.setOnClickListener {
            viewPagerMultiradio?.setCurrentItem(viewPagerMultiradio!!.currentItem - 1, true)

        }
        imageNextMini?.setOnClickListener {
            viewPagerMultiradio?.setCurrentItem(viewPagerMultiradio!!.currentItem + 1, true)
        }
        imagePrevMini?.setOnClickListener {
            viewPagerMultiradio?.setCurrentItem(viewPagerMultiradio!!.currentItem - 1, true)

        }
        // Routes through changeMain the same way a bottom-menu tap does, by setting selectedIndex
        // first.
        imgMessage?.setOnClickListener {
            var selectedItem = R.id.menu_mensajes
            selectedIndex = selectedItem
            changeMain()
        }

        imgFacebook?.setOnClickListener { tools!!.openUrl(radioModel!!.facebook) }
        imgWhatsapp?.setOnClickListener { tools!!.openUrl(radioModel!!.whatsapp) }
        imgInstagram?.setOnClickListener { tools!!.openUrl(radioModel!!.instagram) }

        // The web icon changes the background; the station site opens from constraintRegresar.
        imgWeb?.setOnClickListener { changeFondo() }

        imgYoutube?.setOnClickListener { tools!!.openUrl(radioModel!!.youtube) }

        constraintRegresar = findViewById(R.id.constraintRegresar)
        constraintRegresar?.setOnClickListener {
            tools!!.openUrl(radioModel!!.radio_web)
        }
        drawer = findViewById(R.id.drawer_layout)
        appBarLayout = findViewById(R.id.appBarMain)
        toolbar = findViewById(R.id.toolbar)
        toolbar?.title = getString(R.string.app_name)
        toolbar?.setTitleTextColor(getColor(R.color.white))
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
        // The player sheet starts fully expanded, with the collapsed-state tool row hidden.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.layoutBorromRadio.relativeRadioMain)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        linearLayoutTools?.visibility = View.GONE
        bottomSheetBehavior?.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(view: View, newState: Int) {
                Log.e("STATUS","$newState")
                // Once a drag starts, the full player look (black background, container visible)
                // is restored and the mini tools are removed.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    linearLayoutTools?.visibility = View.GONE

                    binding.layoutBorromRadio.relativeRadioMain.setBackgroundColor(getColor(R.color.black))
                    binding.layoutBorromRadio.coordinatorContainerRadio.visibility = View.VISIBLE
                }

                // Collapsed is the only state that re-enables dragging and shows the mini tool
                // row.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED)
                {
                    bottomSheetBehavior?.isDraggable = true
                    linearLayoutTools?.visibility = View.VISIBLE
                    binding.layoutBorromRadio.relativeRadioMain.setBackgroundColor(0)
                    binding.layoutBorromRadio.coordinatorContainerRadio.visibility = View.GONE

                }
                // A hidden player never stays hidden: it is pushed straight back to collapsed. So
                // the hide button ends up collapsing the player, and the mini bar with next/prev
                // shows again.
                if (newState == BottomSheetBehavior.STATE_HIDDEN)
                    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                // While expanded, dragging is locked. The player leaves this state through
                // btnHidePlayer (hidden, then collapsed), and the arrow brings it back from
                // collapsed only.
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
        bottomSheetBehaviorChat = BottomSheetBehavior.from(cardChat!!)

        // The chat sheet starts hidden, and its container is also GONE until something opens it.
        bottomSheetBehaviorChat?.setState(BottomSheetBehavior.STATE_HIDDEN)
        constraintChatMain?.visibility = View.GONE
        bottomSheetBehaviorChat?.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                Log.e("BOTTOM_CHAT", "$newState")
                // While the chat is open, the player sheet cannot be dragged, so gestures go to
                // the chat sheet.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior?.isDraggable = false
                    bottomSheetBehaviorChat?.isDraggable = true
                }
                // The chat sheet is never left collapsed. Collapsing hides it and its container,
                // so it is only ever expanded or hidden.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehaviorChat?.setState(BottomSheetBehavior.STATE_HIDDEN)
                    constraintChatMain?.visibility = View.GONE
                }
                if (newState == BottomSheetBehavior.STATE_HIDDEN)
                    bottomSheetBehaviorChat?.isDraggable = false

            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        // The adapter hands back a relative image path, which is resolved against the fixed panel
        // base URL before Glide loads it.
        adapterMulti = MultiradioAdapter(
            radioModel!!.multiradio
        ) { url, img ->
            Glide.with(this@MainActivity)
                .load("https://panel.example/panelradiotv/server/public/$url")
                .into(img)
        }
        viewPagerMultiradio?.adapter = adapterMulti

        // Swiping or the next/prev buttons land here, so the page index is stored before
        // resetRadio switches the stream.
        viewPagerMultiradio?.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                pos = position
                resetRadio(position)
            }
        })

        // All page fragments are built up front from radioModel's URLs, so switching tabs reuses
        // them.
        fragmentWeb = FragmentWeb.newInstance(radioModel!!.radio_web, false)
        fragmentWebInit = FragmentWeb.newInstance(radioModel!!.radio_menu_nicio, false)
        fragmentWebVideo = FragmentWeb.newInstance(radioModel!!.radio_video, false)
        fragmentWebNoticias = FragmentWeb.newInstance(radioModel!!.radio_menu_noticias, false)
        fragmentWebProgram = FragmentWeb.newInstance(radioModel!!.radio_menu_programas, false)
        fragmentWebMess = FragmentWeb.newInstance(radioModel!!.radio_menu_mensajes, false)
        // Play state is kept as the string tag "0" or "1" on imageArt. Any other tag, such as
        // null, makes a tap do nothing.
        playPause?.setOnClickListener { view: View? ->
            when (imageArt!!.tag) {
                "0" -> {
                    imageArt!!.startAnimation(Tools.rotateAnimation())
                    playPause!!.setImageResource(R.drawable.ic_radio_pause)
                    imageArt!!.tag="1"
                    val bundle = Bundle()
                    // urlToPlay is still "none" if neither a multiradio entry nor radio_url
                    // supplied a stream.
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
        // This button keeps its own tag rather than imageArt's, so its state is independent of the
        // round play button's state.
        fabPlayPause?.setOnClickListener { view: View? ->
            when (fabPlayPause!!.tag) {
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



        imageArrowUp?.setOnClickListener { view: View? ->
            if (bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_COLLAPSED) bottomSheetBehavior!!.state =
                BottomSheetBehavior.STATE_EXPANDED
        }
        // Offers eight sleep choices. Any choice refreshes the sleep-time setting in SharedPref.
        imageTimer?.setOnClickListener { view: View? ->
            MenuDialog(object : MenuDialog.OnMenuListener {
                override fun onMenu(stringid: Int) {
                    sharedPref!!.setCheckSleepTime()
                }
            }).showDialog(
                this@MainActivity,
                arrayOf(
                    "15 min",
                    "30 min",
                    "1 hora",
                    "2 horas",
                    "3 horas",
                    "4 horas",
                    "5 horas",
                    "Deshabilitar"
                ), true, "Activar deslizamiento horario"
            )
        }
        // The volume icon opens the interval for moving to the next radio, not a volume control.
        imageVolumen?.setOnClickListener {
            MenuDialog(object : MenuDialog.OnMenuListener {
                override fun onMenu(stringid: Int) {
                    sharedPref!!.setCheckConfigTime()
                    Log.e("interval", sharedPref!!.getCheckConfigTime().toString() + "")
                }
            }).showDialog(
                this@MainActivity, arrayOf("3 seg","5 seg", "10 seg", "20 seg", "30 seg", "40 seg"),
                true, "Pasar a siguiente Radio"
            )
        }
        val navigationView = findViewById<BottomNavigationView>(R.id.bottomNavMain)
        bottomNavigationView = navigationView
        // Returning false keeps the bottom bar from marking the tapped item as selected.
        // changeMain decides what is shown from selectedIndex.
        navigationView?.setOnNavigationItemSelectedListener { item: MenuItem ->
            selectedIndex = item.itemId
            changeMain()
            false
        }
        radioManager = RadioManager.with()

        Handler().postDelayed({
        }, 2000)

        // The remaining setup only runs on a fresh start.
        if (savedInstanceState != null) {
            // On restore the fragment manager brings back the fragment already placed in
            // fragment_container, so replacing it again would stack a duplicate transaction.
            return
        }
        // Because selectedIndex is shared and persists, a fresh start resets it to 0 here, so
        // changeMain at the end shows the default page.
        selectedIndex = 0

        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragmentWeb!!, "collapsing_toolbar")
            .commit()
        changeFondo()
        // Multiradio wins over the single stream: the first entry's URL plays by default, matching
        // page 0 of the pager.
        if (radioModel!!.multiradio.isNotEmpty()){
            urlToPlay = radioModel!!.multiradio.first().multiradio_url
            changeMultiradio()
        }else{
            changeSingleRadio()
            // An empty radio_url leaves urlToPlay at "none" rather than setting an empty string.
            if (radioModel!!.radio_url.isNotEmpty()){
                urlToPlay=radioModel!!.radio_url
            }
        }
        // With no news URL, the news entry is removed from the bottom menu rather than left
        // pointing at an empty page.
        if (radioModel?.radio_menu_noticias.isNullOrEmpty()){
            bottomNavigationView?.menu?.removeItem(R.id.menu_noticias)
        }
        // The TV shortcut is shown only when a video URL exists.
        if (radioModel?.radio_video.isNullOrEmpty()){
            binding.layoutBorromRadio.textTvRadio.visibility=View.GONE
        }else{
            binding.layoutBorromRadio.textTvRadio.visibility=View.VISIBLE
        }

        binding.layoutBorromRadio.textTvRadio.setOnClickListener {
            selectedIndex=R.id.menu_video
            changeMain()
        }
        newRadio= NewRadioFragment.newInstance(radioModel!!)
        // Picking a podcast plays it and drops the ranking sheet back to collapsed.
        adapterRanking=RankingMainAdapter {
            playPodcast(it)
            bottomSheetBehaviorRanking?.state=BottomSheetBehavior.STATE_COLLAPSED
        }

        // Dragging is locked here as well, because the sheet was set to expanded before its
        // callback was attached.
        bottomSheetBehavior?.isDraggable=false
        bottomSheetBehaviorRanking?.isDraggable=true
        bottomSheetBehaviorRanking?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback(){
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Like the player, the ranking sheet is kept from staying hidden.
                if (newState == BottomSheetBehavior.STATE_HIDDEN){
                    bottomSheetBehaviorRanking?.state=BottomSheetBehavior.STATE_COLLAPSED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }

        })

        flowScopes()
        getViewModelNewModel().getPodcast(394)
        simpleSeekBar!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
            // While the thumb is held, seekbarLoading flags that the user, not playback, owns the
            // bar.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                seekbarLoading=true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

                // The bar's progress is passed straight through as the seek position, then the
                // labels are refreshed.
                radioManager!!.seekTo(simpleSeekBar!!.progress.toLong())
                updateSeekBarValues()
            }
        })
        txtTV!!.setOnClickListener {
            selectedIndex=R.id.menu_video
            changeMain()
        }
        btnHidePlayer!!.setOnClickListener {
            bottomSheetBehavior!!.state=BottomSheetBehavior.STATE_HIDDEN
        }
        // Seek bar polling and the first page switch run last, after fragments, URLs and
        // selectedIndex are in place.
        executeSeekBar()
        showSeekBar()
        changeMain()
    }

    /**
     * These live on the class, not the instance. selectedIndex therefore outlives a recreated
     * activity and is shared by every MainActivity in the process.
     */
    companion object{
        private var selectedIndex = 0
        var FRAGMENT_DATA: String = ""
        var FRAGMENT_CLASS: String = ""
    }

}
