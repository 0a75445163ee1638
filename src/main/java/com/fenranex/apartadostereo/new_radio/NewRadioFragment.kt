/*
 * Builds the live radio screen from a RadioModel passed in the arguments. It hides the link icons
 * and the TV card when their links are empty, and sends every icon tap to a MainActivity method.
 * Today's programmes arrive later through setProgs, which fills the pager and the title texts. The
 * on-air image arrives through the three setImage methods. These all reach the views through the
 * nullable binding, so a call made before onCreateView changes no view, though setProgs still
 * stores its list in the adapter.
 */
package com.fenranex.apartadostereo.new_radio

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fenranex.apartadostereo.Remote.RadioModel
import com.fenranex.apartadostereo.activities.MainActivity
import com.fenranex.apartadostereo.databinding.FragmentNewRadioBinding
import com.fenranex.apartadostereo.new_model.PlayData
import com.fenranex.apartadostereo.new_model.showPlayData
import com.fenranex.apartadostereo.programa.ProgramaAdapter
import com.fenranex.apartadostereo.programa.ProgramaModel
import com.fenranex.apartadostereo.programa.diaDeHoy

/**
 * The live radio screen: current art, today's programmes and the station's links.
 */
class NewRadioFragment : Fragment() {

    /**
     * Null until onCreateView inflates the layout; every other method reaches the views through it
     * with safe calls.
     */
    var binding: FragmentNewRadioBinding? = null

    companion object {
        private const val RADIO = "RSS"
        fun newInstance(radio: RadioModel) = NewRadioFragment().apply {
            arguments = Bundle().apply {
                putParcelable(RADIO, radio)
            }
        }
    }

    /**
     * Built with the weekday read when the fragment is created, so the times shown stay those of
     * that day; true makes each page fill the pager.
     */
    private val adapter = ProgramaAdapter(diaDeHoy(), true)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentNewRadioBinding.inflate(inflater, container, false)
        // With no arguments radio is null, every isNullOrEmpty check below is then true, and all
        // link icons and the TV card are hidden.
        val radio = arguments?.getParcelable<RadioModel>(RADIO)

        binding?.apply {
            viewPager2NewRadio.adapter = adapter

            // Icons whose link is empty are hidden
            if (radio?.radio_facebook_id.isNullOrEmpty() || radio?.radio_facebook_url.isNullOrEmpty()) {
                // Facebook needs both the id and the url; either one empty hides the icon.
                imageFacebookNewRadio.visibility = View.GONE
            }
            if (radio?.radio_instagram.isNullOrEmpty()) imageInstagramNewRadio.visibility = View.GONE
            if (radio?.radio_whatsapp.isNullOrEmpty()) imageWhatsappNewRadio.visibility = View.GONE
            if (radio?.radio_youtube.isNullOrEmpty()) imageYoutubeNewRadio.visibility = View.GONE
            if (radio?.radio_web.isNullOrEmpty()) imageWebNewRadio.visibility = View.GONE
            if (radio?.radio_video.isNullOrEmpty()) {
                imageTvNewRadio.visibility = View.GONE
                cardTvNewRadio.visibility = View.GONE
            }

            // The fragment must be hosted by MainActivity; any other host makes this cast throw
            // ClassCastException.
            val main = requireActivity() as MainActivity
            imageFacebookNewRadio.setOnClickListener { main.facebook_link() }
            imageInstagramNewRadio.setOnClickListener { main.instagram_link() }
            imageWhatsappNewRadio.setOnClickListener { main.whatsapp_link() }
            imageYoutubeNewRadio.setOnClickListener { main.youtube_link() }
            imageWebNewRadio.setOnClickListener { main.website_link() }
            imageChat.setOnClickListener { main.changeChat() }
            imageTvNewRadio.setOnClickListener { main.changeVideo() }
            cardTvNewRadio.setOnClickListener { main.changeVideo() }
        }

        return binding?.root
    }

    fun setImageBitmap(bitmap: Bitmap) {
        // Each setter wraps its single source in a new PlayData and leaves the other fields at
        // their defaults.
        binding?.imageOnliveNewRadio?.showPlayData(PlayData().apply { this.bitmap = bitmap })
    }

    fun setImageDraw(drawable: Drawable) {
        binding?.imageOnliveNewRadio?.showPlayData(PlayData().apply { this.drawable = drawable })
    }

    fun setImageDrawRes(drawRes: Int) {
        binding?.imageOnliveNewRadio?.showPlayData(PlayData().apply { this.drawRes = drawRes })
    }

    /**
     * Shows today's programmes as pages and [p], the one on air, in the texts.
     */
    fun setProgs(progs: ArrayList<ProgramaModel>, p: Int) {
        // p must lie in 0 until progs.size, or progs[p] throws IndexOutOfBoundsException; e.g.
        // five programmes with p = 2 show the third one's title and open the pager at index 2.
        adapter.setProgs(progs)
        adapter.notifyDataSetChanged()
        binding?.apply {
            textTitNewRadio.text = progs[p].prog_titulo
            textDescNewRadio.text = progs[p].prog_descripcion
            // false jumps straight to the page instead of scrolling through the ones before it.
            viewPager2NewRadio.setCurrentItem(p, false)
            indicatorView.setupWithViewPager(viewPager2NewRadio)
        }
    }
}
