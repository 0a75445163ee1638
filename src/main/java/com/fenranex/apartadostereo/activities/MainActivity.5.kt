package com.fenranex.apartadostereo.activities

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.fenranex.apartadostereo.R
import com.fenranex.apartadostereo.Remote.RadioModel
import com.fenranex.apartadostereo.dialogs.MenuDialog
import com.fenranex.apartadostereo.fragments.FragmentWeb
import com.fenranex.apartadostereo.new_m.mensaje.MensajeActivity
import com.fenranex.apartadostereo.programa.ProgramaAllFragment
import com.fenranex.apartadostereo.services.metadata.Metadata
import com.fenranex.apartadostereo.slides.SlideFragment
import com.fenranex.apartadostereo.utilities.Tools
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.navigation.NavigationView

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener, Tools.EventListener, MenuDialog.OnMenuListener {

    private var drawer: DrawerLayout? = null
    private var isTv = false

    /**
     * selectedIndex lives in the companion, so every MainActivity instance in the process shares
     * it and it outlives a recreated activity. It is also written to the saved state under
     * "selected_index".
     */
    companion object {
        private var selectedIndex = 0
    }

    private var fragmentWebNoticias: FragmentWeb? = null
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var bottomSheetBehaviorChat: BottomSheetBehavior<*>? = null

    private var constraintChatMain: ConstraintLayout? = null
    private var toolbar: Toolbar? = null

    private var radioModel: RadioModel? = null

    private var isChat = false
    private var isCollapsed = false


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("selected_index", selectedIndex)
    }

    private fun changeWebNot() {
        isChat = false

        hideNewRadio()
        bottomSheetBehaviorChat?.setDraggable(false)
        toolbar?.setTitle("ÚLTIMAS NOTICIAS")
        isTv = false
        bottomSheetBehaviorChat?.state = BottomSheetBehavior.STATE_HIDDEN
        constraintChatMain?.visibility = View.GONE
        // fragmentWebNoticias must be assigned before this is called, or the !! throws a
        // NullPointerException.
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
            R.id.share -> {
                isCorrect = true
                val i = Intent(Intent.ACTION_SEND)
                i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                // trimIndent removes the shared indentation. The shared text is two lines:
                // share_text, then the store link built from packageName.
                val sAux = """
                    ${getString(R.string.share_text)}
                    https://play.google.com/store/apps/details?id=${packageName}
                    """.trimIndent()
                i.putExtra(Intent.EXTRA_TEXT, sAux)
                i.type = "text/plain"
                startActivity(Intent.createChooser(i, "Share"))
            }
            else -> isCorrect = super.onOptionsItemSelected(item)
        }
        // Only share is handled here; every other item falls through to the superclass result.
        return isCorrect
    }

    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        // The drawer closes for every item. Ids not listed below return false, so they are not
        // shown as selected.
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
        // The player service is stopped before handing over, and finish() keeps Back from
        // returning here. radioModel may be null and goes under "RADIO_REMOTE", while changeVideo
        // uses the key "RADIO_REM".
        startActivity(Intent(this, MensajeActivity:: class.java).putExtra("RADIO_REMOTE",radioModel))
        finish()

    }
    fun changeVideo() {
        isTv = false
        bottomSheetBehaviorChat?.state = BottomSheetBehavior.STATE_HIDDEN
        constraintChatMain?.visibility = View.GONE
        stopService()
        startActivity(Intent(this, TvActivity:: class.java).putExtra("RADIO_REM",radioModel))
        finish()
    }

    //metodo para colocar el la parte inferior apartados sin arrastar
    private fun changeInit() {
        // The main sheet is locked open here. changeSlides collapses it but leaves its draggable
        // flag unchanged.
        bottomSheetBehavior?.isDraggable = false
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehaviorChat?.state = BottomSheetBehavior.STATE_HIDDEN
        isChat = false
        bottomSheetBehaviorChat?.isDraggable = false
    }

    private fun onProgramas() {
        toolbar?.title = "PROGRAMACIÓN"

        // onProgramas sets isCollapsed but does not change either bottom sheet's state.
        isCollapsed = true

        hideNewRadio()
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, ProgramaAllFragment()).commit()

    }

    /**
     * Request code 1 is the one passed in requestPermissions. Results come back in request order:
     * RECORD_AUDIO, then MODIFY_AUDIO_SETTINGS.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Open the fragment only when both requested permissions are granted
        if (requestCode == 1 && grantResults.size > 0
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
        ActivityCompat.requestPermissions(this, permissions.toTypedArray(), 1)
    }

    // Method when permissions is not granted
    private fun permissionsNotGranted() { // Show toast message
        Toast.makeText(this, R.string.toast_permissions_not_granted, Toast.LENGTH_SHORT).show()
        // Finish
        finish()
    }

    /**
     * This is the only place the chat sheet becomes draggable. changeWebNot, changeSlides and
     * changeInit hide the chat sheet and turn its dragging off again.
     */
    fun changeChat() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehaviorChat?.state = BottomSheetBehavior.STATE_EXPANDED
        constraintChatMain?.visibility = View.VISIBLE
        isChat = true
        bottomSheetBehaviorChat?.setDraggable(true)
    }

    override fun onMetaDataReceived(meta: Metadata?, image: Bitmap?) {
        // Both stay null unless meta has an artist. The song is read only when the artist is
        // non-null, so a song without an artist is passed on as null. The image is forwarded
        // either way.
        var artist: String? = null
        var song: String? = null
        if (meta != null) {
            if (meta.artist != null) {
                artist = meta.artist
                song = meta.song
            }
        }
        updateMediaInfoFromBackground(artist, song, image)
    }
}
