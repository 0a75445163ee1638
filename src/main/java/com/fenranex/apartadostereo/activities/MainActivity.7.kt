package com.fenranex.apartadostereo.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import com.fenranex.apartadostereo.CustomTypefaceSpan
import com.fenranex.apartadostereo.R
import com.fenranex.apartadostereo.Remote.RadioModel
import com.fenranex.apartadostereo.dialogs.MenuDialog
import com.fenranex.apartadostereo.programa.ProgramaModel
import com.fenranex.apartadostereo.services.RadioManager
import com.fenranex.apartadostereo.utilities.Tools
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import java.util.Calendar
import java.util.StringTokenizer

class MainActivity : AppCompatActivity(),
    NavigationView.OnNavigationItemSelectedListener,
    Tools.EventListener,
    MenuDialog.OnMenuListener {

    private var toolbar: Toolbar? = null
    private var drawer: DrawerLayout? = null
    private var isFullScreen = false

    private var appBarLayout: AppBarLayout? = null
    private var fondoRadio: ConstraintLayout? = null
    private var linearLayoutTools: LinearLayout? = null

    private var isPIP =false
    private var isGif = false

    private var bottomNavigationView: BottomNavigationView? = null

    private lateinit var programModelItem: ProgramaModel
    private var txtPrograma: TextView? = null
    private var txtHora: TextView? = null
    private var txtDescription: TextView? = null

    private var radioModel: RadioModel? = null

    @JvmField
    var radioManager: RadioManager? = null

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        // onConfigurationChanged reads this flag to keep a portrait picture-in-picture window
        // fullscreen.
        isPIP = isInPictureInPictureMode
        Log.e("ConfigP",""+newConfig.orientation)
        Log.e("PIP",""+isPIP)
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.e("ConfigC",""+newConfig.orientation)
        when(newConfig.orientation){
            Configuration.ORIENTATION_LANDSCAPE -> {
                isFullScreen = true
                setTheme(R.style.FullscreenTheme)
                hideViews()
                // Fullscreen content is laid out under the system bars instead of being inset by
                // them.
                drawer!!.fitsSystemWindows = false

            }
            Configuration.ORIENTATION_PORTRAIT -> {
                // In picture-in-picture mode the window can report portrait, yet it still needs
                // the fullscreen layout.
                if(isPIP){
                    isFullScreen = true
                    setTheme(R.style.FullscreenTheme)
                    hideViews()
                    drawer!!.fitsSystemWindows = false
                }else{
                    isFullScreen = false
                    setTheme(R.style.tvTheme)
                    showViews()
                    // Must run after showViews(), which makes the tools visible, because portrait
                    // keeps them hidden.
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
        // The bottom navigation stays hidden in both layouts.
        bottomNavigationView!!.visibility = View.GONE
        linearLayoutTools!!.visibility = View.VISIBLE
    }

    public override fun onStart() {
        super.onStart()
        Tools.registerAsListener(this)
    }

    /**
     * Unregisters before the superclass stops, mirroring onStart, which registers after it starts.
     */
    public override fun onStop() {
        Tools.unregisterAsListener(this)
        super.onStop()
    }

    public override fun onDestroy() {

        // The service binding is released only when nothing is playing. While playing, it is left
        // bound.
        if(!isPlaying()){
            radioManager!!.unbind(this)
        }

        Tools.unregisterAsListener(this)
        super.onDestroy()
    }


    fun whatsapp_link(){
        // wa.me links take the number appended directly to the path.
        val url = "https://wa.me/"+radioModel!!.radio_whatsapp
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
    fun instagram_link() {
        val uri: Uri = Uri.parse(
            radioModel!!.radio_instagram
        )
        val likeIng = Intent(Intent.ACTION_VIEW, uri)
        // Limiting the intent to the Instagram app makes startActivity throw
        // ActivityNotFoundException when that app is absent. The catch then reopens the same URI
        // without a package.
        likeIng.setPackage("com.instagram.android")
        try {
            startActivity(likeIng)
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
            // Same pattern: try the YouTube app first, then any handler for the link.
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
        // Any failure, including a missing handler, shows a message instead of crashing.
        try{
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(radioModel!!.radio_web)))
        }catch (e:Exception){
            Toast.makeText(this, "No se puede cargar el contenido", Toast.LENGTH_LONG).show();
        }
    }
    fun facebook_link(){
        try{
            val uri: Uri = Uri.parse("fb://page/" + radioModel!!.radio_facebook_id)
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }catch (e:Exception){
            val uri: Uri = Uri.parse(radioModel!!.radio_facebook_url)
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

    private fun applyFontToMenuItem(mi: MenuItem) {
        val font = ResourcesCompat.getFont(this, R.font.clanpro)
        val mNewTitle = SpannableString(mi.title)
        // The span covers the whole title, from 0 to its length.
        mNewTitle.setSpan(CustomTypefaceSpan("", font), 0, mNewTitle.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        mi.title = mNewTitle
    }

    private fun changeFondo(){
        if(radioModel!=null){// si se realizo el get del modelo
            // Seleccionando colores de fondo

            if(radioModel!!.radio_fondo_color != null && radioModel!!.radio_fondo_color!="null" && radioModel!!.radio_fondo_color!="" && radioModel!!.radio_fondo_color!="_"){
                fondoRadio!!.setBackgroundColor(Color.parseColor(radioModel!!.radio_fondo_color))
            }
            // Imagenes de fondo

            if(radioModel!!.radio_fondo != null && radioModel!!.radio_fondo!="null" && radioModel!!.radio_fondo!="" && radioModel!!.radio_fondo!="_"){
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

                val playData = viewModelNewModel.getPlayData().value
                playData.urlImage = "https://premium.radiopanel.example/panelradiotv/server/public/"+radioModel!!.radio_fondo
                viewModelNewModel.changePlayData(playData)
            }
        }
    }

    private fun initObservers(){
        //to observe the data
        viewModel.progs.observe(this, {
            // Only the last programme's prog_foto decides whether today's schedule is rebuilt, and
            // the list must hold at least one item for that index. changeProg(it) below runs
            // either way.
            if(it[it.size-1].prog_foto != null){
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

                // Keeps only programmes with a non-blank schedule for today, so the !! reads in
                // the comparator below never meet null.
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

                // Schedules are compared as plain strings, which orders times correctly only when
                // they share a zero-padded format. For example, "09:00" sorts before "10:00", but
                // "9:00" sorts after it.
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

                // The returned value indexes list_progs_ordenado, so it must lie in 0 until its
                // size. An empty list for today leaves no valid index.
                val progHorario = getHorario(ArrayList(list_progs_ordenado),dia)

                programModelItem = ProgramaModel()

                // Each field falls back to "" so the text views below never receive null.
                programModelItem.prog_foto = list_progs_ordenado[progHorario].prog_foto ?: ""
                programModelItem.prog_titulo = list_progs_ordenado[progHorario].prog_titulo ?:""
                programModelItem.prog_descripcion = list_progs_ordenado[progHorario].prog_descripcion ?:""
                programModelItem.prog_horario_lu = list_progs_ordenado[progHorario].prog_horario_lu ?: ""

                txtPrograma!!.setText(programModelItem.prog_titulo ?: "")
                txtDescription!!.setText(programModelItem.prog_descripcion ?: "" )
                txtHora!!.setText("${programModelItem.prog_horario_lu}"+"HORAS ")
            }

            changeProg(it)

        })

        // Every error emission shows the same short message.
        viewModel.errorP.observe(this, {
            Toast.makeText(this,"Error al cargar los programas", Toast.LENGTH_SHORT).show()
        })

        viewModel.loading.observe(this, Observer {
            onLoadingChanged(it)
        })

    }
}
