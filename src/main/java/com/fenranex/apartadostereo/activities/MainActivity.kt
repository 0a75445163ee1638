package com.fenranex.apartadostereo.activities

import android.graphics.drawable.Drawable
import android.os.Handler
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.fenranex.apartadostereo.Remote.RadioModel
import com.fenranex.apartadostereo.adapters.ChatAdapter
import com.fenranex.apartadostereo.adapters.MultiradioAdapter
import com.fenranex.apartadostereo.databinding.ActivityMainBinding
import com.fenranex.apartadostereo.dialogs.MenuDialog
import com.fenranex.apartadostereo.fragments.FragmentWeb
import com.fenranex.apartadostereo.new_model.NewModelFragment
import com.fenranex.apartadostereo.new_model.NewModelViewModel
import com.fenranex.apartadostereo.new_radio.NewRadioFragment
import com.fenranex.apartadostereo.podcast.PodcastModel
import com.fenranex.apartadostereo.programa.ProgramaModel
import com.fenranex.apartadostereo.programa.ProgramaViewModel
import com.fenranex.apartadostereo.ranking.RankingMainAdapter
import com.fenranex.apartadostereo.services.RadioManager
import com.fenranex.apartadostereo.utilities.SharedPref
import com.fenranex.apartadostereo.utilities.Tools
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.cleveroad.audiovisualization.AudioVisualization
import com.facebook.CallbackManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.google.firebase.firestore.ListenerRegistration
import com.makeramen.roundedimageview.RoundedImageView

/**
 * The activity itself is the listener for drawer navigation items, Tools events and the menu
 * dialog.
 */
class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener,
    Tools.EventListener, MenuDialog.OnMenuListener {

    interface OnBackClickListener {
        fun onBackClick(): Boolean
    }

    companion object {
        private const val COLLAPSING_TOOLBAR = 0
        private const val COLLAPSING_TOOLBAR_FRAGMENT_TAG = "collapsing_toolbar"
        private const val PERMISSION = 12
        const val RADIO_REMOTE = "RADIO_RE"
        private const val REQUEST_CODE = 1
        private const val SELECTED_TAG = "selected_index"
        /**
         * Lives in the companion, so one value is shared by every MainActivity instance and
         * outlives a recreated activity for as long as the process lives.
         */
        private var selectedIndex = 0
        /**
         * Declared var rather than const, so these keys can be reassigned at runtime and every
         * sender and reader sees the new value.
         */
        var FRAGMENT_DATA = "transaction_data"
        var FRAGMENT_CLASS = "transation_target"
    }

    /**
     * Both view models are resolved lazily and scoped to this activity, so they survive
     * configuration changes; they must not be read before the activity is attached to its
     * application.
     */
    private val viewModel : ProgramaViewModel by viewModels()
    //new radio
    private val viewModelNewModel : NewModelViewModel by viewModels()

    private var isRadio = true
    lateinit var radioManager : RadioManager
    /**
     * Internal so other classes in the same module can read and change these paging flags
     * directly.
     */
    internal var isLoading = false
    internal var isLastPage = false

    private lateinit var viewPagerMultiradio: ViewPager2

    private var tools: Tools? = null
    /**
     * Separate from drawerLayout: stays null until setDrawer is called, so getDrawer can return
     * null.
     */
    private var drawer: DrawerLayout? = null
    private lateinit var binding: ActivityMainBinding
    private lateinit var actionBarDrawerToggle: ActionBarDrawerToggle

    internal lateinit var adapter: ChatAdapter
    internal lateinit var adapterRanking: RankingMainAdapter
    private lateinit var adapterMulti: MultiradioAdapter

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so posted work runs on the UI thread.
     */
    private var handler = Handler()

    private lateinit var podcast: PodcastModel
    private var radioModel: RadioModel = RadioModel()
    private var programModelItem: ProgramaModel? = null

    private var sendMessage = false
    internal var isFirst = true
    /**
     * A new callback manager is created with each activity instance, so a recreated activity
     * starts with a fresh one.
     */
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()


    /**
     * Null until setSharedPref is called, so callers of getSharedPref must handle null.
     */
    private var sharedPref: SharedPref? = null
    private var isMain = false; private var existFondo = false
    private lateinit var drawFondo: Drawable
    private lateinit var gifFondo: GifDrawable
    private var isPIP = false
    private var isChat = false
    private var isTv = false
    private var seekbarLoading = false
    private var onBackClickListener: OnBackClickListener? = null
    private lateinit var newRadio: NewRadioFragment
    private lateinit var newRadioModel: NewModelFragment
    private lateinit var fragmentWeb: FragmentWeb
    private lateinit var fragmentWebInit: FragmentWeb
    private lateinit var fragmentWebMess: FragmentWeb
    private lateinit var fragmentWebProgram: FragmentWeb
    private lateinit var fragmentWebNoticias: FragmentWeb
    private lateinit var fragmentWebVideo: FragmentWeb
    private var lisContador: ListenerRegistration? = null

    // listeners firestore
    private val firestoreListener = ArrayList<ListenerRegistration>()


    /**
     * These lateinit fields throw UninitializedPropertyAccessException if read before they are
     * assigned.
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
     * Starts as the literal "none" rather than null, so this field is never null.
     */
    private var urlToPlay = "none"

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

    private var pos = 0
    private var currentTimeSong: Long = 0
    private var isFullScreen = false
    private var isGif = false
    private var isCollapsed = false

    /**
     * The qualifier is needed because the parameter shadows the property of the same name.
     */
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

    /**
     * Replacing the handler neither moves nor cancels callbacks already posted to the previous
     * one; they still run there.
     */
    fun setHandler(handler: Handler) {
        this@MainActivity.handler = handler
    }

}
