/*
 * Shows a full-screen menu dialog for one radio station and sends each tap either to the
 * OnMenuListener given at creation or to methods on the hosting MainActivity, dismissing itself
 * afterwards. newInstance is the intended way to create it: it puts the station in the arguments
 * bundle and sets the listener. onCreateDialog builds an AlertDialog around the inflated menu
 * layout and wires the click handlers. Based on which station fields are empty, it also tells
 * MainActivity to show or hide its web, Facebook, Instagram and WhatsApp images. getTheme,
 * onCreateView and onResume make the window transparent and screen-filling.
 */
package com.fenranex.apartadostereo.dialogs

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.fenranex.apartadostereo.R
import com.fenranex.apartadostereo.Remote.RadioModel
import com.fenranex.apartadostereo.activities.MainActivity
import com.fenranex.apartadostereo.databinding.DialogMenuBinding

class MenuDialog : DialogFragment() {
    /**
     * Set only in newInstance and not kept in the arguments bundle, so a dialog the system
     * recreates has a null listener, and the inicio, programacion and videos taps then only
     * dismiss.
     */
    private var menuListener:OnMenuListener?=null

    companion object {
        private const val RADIO = "RADIO"
        val TAG = MenuDialog::class.java.name

        fun newInstance(radio:RadioModel, menuLis:OnMenuListener):MenuDialog{
            val dialog =MenuDialog()
            val bundle = Bundle()
            bundle.putParcelable(RADIO,radio)
            dialog.arguments=bundle
            dialog.menuListener=menuLis
            return dialog
        }

    }



    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {


        val builder = AlertDialog.Builder(requireContext())
        val bind= DialogMenuBinding.inflate(requireActivity().layoutInflater,null,false)
        builder.setView(bind.root)
        val radio = arguments?.getParcelable<RadioModel>(RADIO)
        // A missing station shows a toast and requests dismissal, but the method carries on, so
        // every later check sees null and treats each optional link as empty.
        if (radio == null){
            Toast.makeText(requireContext(),"Error",Toast.LENGTH_SHORT).show()
            dismiss()
        }

        bind.textInicioMenu.setOnClickListener {
            menuListener?.inicio()
            dismiss()
        }


        bind.txtProgramacion.setOnClickListener {
            menuListener?.programacion()
            dismiss()

        }



        bind.txtVideos.setOnClickListener {
            menuListener?.videosclips()
            dismiss()
        }

        // These entries have no listener method and go straight to MainActivity, so the host
        // activity must be a MainActivity or the cast throws.
        bind.txtRankings.setOnClickListener {
            (requireActivity() as MainActivity).changePodcast()
            dismiss()
        }


        bind.txtNoticias.setOnClickListener {
            (requireActivity() as MainActivity).changeNot()
            dismiss()
        }

        bind.txtAnuncios.setOnClickListener {
            (requireActivity() as MainActivity).changeSlides()
            dismiss()
        }

        // The web image lives in MainActivity, not in this dialog; radio_web null or "" gives
        // View.GONE.
        if (radio?.radio_web.isNullOrEmpty()){
            (requireActivity() as MainActivity).showWebImg(View.GONE)
        }else(requireActivity() as MainActivity).showWebImg(View.VISIBLE)


        // Facebook needs both an id and a URL; if either is empty, the image is hidden.
        if (radio?.radio_facebook_id.isNullOrEmpty()||radio?.radio_facebook_url.isNullOrEmpty()){
            (requireActivity() as MainActivity).showFacebookImg(View.GONE)
        }else(requireActivity() as MainActivity).showFacebookImg(View.VISIBLE)

        if (radio?.radio_instagram.isNullOrEmpty()){
            (requireActivity() as MainActivity).showInstagramImg(View.GONE)
        }else(requireActivity() as MainActivity).showInstagramImg(View.VISIBLE)


        if (radio?.radio_whatsapp.isNullOrEmpty()){
            (requireActivity() as MainActivity).showWhatsappImg(View.GONE)
        }else(requireActivity() as MainActivity).showWhatsappImg(View.VISIBLE)

        // The anuncios entry, which opens slides, is shown only when the station's noticias menu
        // field is non-empty.
        if(radio?.radio_menu_noticias.isNullOrEmpty()){
            bind.txtAnuncios.visibility=View.GONE
        }else bind.txtAnuncios.visibility=View.VISIBLE


        bind.imageFacebookMenu.setOnClickListener {
            (requireActivity() as MainActivity).facebook_link()
            dismiss()
        }
        bind.imageInstagramMenu.setOnClickListener {
            (requireActivity() as MainActivity).instagram_link()
            dismiss()
        }
        bind.imageYoutubeMenu.setOnClickListener {
            (requireActivity() as MainActivity).youtube_link()
            dismiss()
        }
        bind.imageWhatsappMenu.setOnClickListener {
            (requireActivity() as MainActivity).whatsapp_link()
            dismiss()
        }
        bind.imageWebMenu.setOnClickListener {
            (requireActivity() as MainActivity).website_link()
            dismiss()
        }
        bind.imageMenuMenu.setOnClickListener {
            (requireActivity() as MainActivity).changeMensaje()
            dismiss()
        }
        bind.imgBack.setOnClickListener {
            dismiss()
        }

        return builder.create()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Clears the window background so only the layout's own drawing shows; the dialog or its
        // window may be absent here, hence the safe calls.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun getTheme(): Int {
       return R.style.DialogTheme
    }

    override fun onResume() {
        super.onResume()
        // The window is stretched to fill the screen on every resume; with no dialog window, the
        // method just returns.
        val window = dialog?.window ?: return
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

    }

    private fun face(){
        // The app-specific fb scheme is tried first, and any exception from startActivity falls
        // back to the web page.
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000"))
            startActivity(intent)
        } catch (e: Exception) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplestation/")))
        }
    }
    private fun insta(){
        val uri = Uri.parse("https://www.instagram.com/examplestation/?hl=es-la")
        val appIntent = Intent(Intent.ACTION_VIEW, uri)

        // Pinning the Instagram package opens the URL in that app; if it is not installed,
        // ActivityNotFoundException leads to the same URL with any handler.
        appIntent.setPackage("com.instagram.android")

        try {
            startActivity(appIntent)
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW,
                uri))
        }
    }
    private fun web(){
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://examplestation.example")))
    }
    private fun whats(){
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/https://wa.link/examplestation")))
    }
    /**
     * Callbacks the host supplies; onCreateDialog calls only inicio, programacion and videosclips.
     */
    interface OnMenuListener{
        fun salachat()
        fun inicio()
        fun tvvivo()
        fun sitioweb()
        fun programacion()
        fun videosclips()
        fun messM()
        fun progM()
        fun noticias()
    }


}
