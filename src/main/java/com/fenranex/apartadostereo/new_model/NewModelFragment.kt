/*
 * Shows a three-tab screen for one RadioModel taken from the fragment's arguments. Tapping the
 * home, player or chat text view replaces the child fragment in containerNewModel with a new
 * HomeFragment, PlayerNewFragment or ChatNewFragment built from that model, and the player tab is
 * shown first. The tapped view gets the back_select background and the other two get
 * back_select_trasnparent, which marks the active tab. A separate constraintRegresar control is
 * made visible from outside through visibleRegresar; tapping it calls MainActivity.regresarLive
 * and hides it again.
 */
package com.fenranex.apartadostereo.new_model

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fenranex.apartadostereo.R
import com.fenranex.apartadostereo.Remote.RadioModel
import com.fenranex.apartadostereo.activities.MainActivity
import com.fenranex.apartadostereo.databinding.FragmentNewModelBinding
import com.fenranex.apartadostereo.new_model.chat_new.ChatNewFragment
import com.fenranex.apartadostereo.new_model.home.HomeFragment
import com.fenranex.apartadostereo.new_model.player_new.PlayerNewFragment

class NewModelFragment : Fragment() {
    private var binding: FragmentNewModelBinding? = null

    private var radioModel: RadioModel? = null
    /**
     * Default feed address, replaced in onCreateView whenever the model's radio_url_rss is
     * non-null.
     */
    private var urlRss = "https://stream-host.example/feed/"

    companion object {
        val TAG = NewModelFragment::class.java.simpleName
        private const val RADIO = "RSS"
        /**
         * The setup below dereferences radioModel with !!, so the fragment must be created here
         * with a model under the RADIO key.
         */
        fun newInstance(radio: RadioModel) = NewModelFragment().apply {
            arguments = Bundle().apply {
                putParcelable(RADIO, radio)
            }

        }
    }
/**
 * The only way shown to make constraintRegresar visible; its click listener in onCreateView hides
 * it again.
 */
fun visibleRegresar(){
    binding?.constraintRegresar?.visibility = View.VISIBLE
}
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentNewModelBinding.inflate(inflater, container, false)

        // With no arguments, or a null radio_url_rss, urlRss keeps its default and radioModel
        // stays null.
        arguments?.let {
            radioModel = it.getParcelable(RADIO)
            radioModel?.let {
                it.radio_url_rss?.let {
                    urlRss = it
                }
            }
        }

        // The host activity must be MainActivity; the cast throws ClassCastException otherwise.
        binding!!.constraintRegresar.setOnClickListener {
            (requireActivity() as MainActivity).regresarLive()
            binding!!.constraintRegresar.visibility = View.GONE
        }

        // Sets the initial highlight to match the player fragment committed just below.
        binding!!.textHomeNewModel.setBackgroundResource(R.drawable.back_select_trasnparent)
        binding!!.textPlayerNewModel.setBackgroundResource(R.drawable.back_select)
        binding!!.textChatNewModel.setBackgroundResource(R.drawable.back_select_trasnparent)
        // commit is asynchronous, and each tap builds a fresh child instance, so a tab's fragment
        // state does not survive switching away and back.
        childFragmentManager.beginTransaction().replace(
            R.id.containerNewModel,
            PlayerNewFragment.newInstance(radioModel!!)
        ).commit()

        binding!!.textHomeNewModel.setOnClickListener {
            childFragmentManager.beginTransaction().replace(
                R.id.containerNewModel,
                HomeFragment.newInstance(radioModel!!)
            ).commit()

            binding!!.textHomeNewModel.setBackgroundResource(R.drawable.back_select)
            binding!!.textPlayerNewModel.setBackgroundResource(R.drawable.back_select_trasnparent)
            binding!!.textChatNewModel.setBackgroundResource(R.drawable.back_select_trasnparent)
        }

        binding!!.textPlayerNewModel.setOnClickListener {
            childFragmentManager.beginTransaction().replace(
                R.id.containerNewModel,
                PlayerNewFragment.newInstance(radioModel!!)
            ).commit()

            binding!!.textHomeNewModel.setBackgroundResource(R.drawable.back_select_trasnparent)
            binding!!.textPlayerNewModel.setBackgroundResource(R.drawable.back_select)
            binding!!.textChatNewModel.setBackgroundResource(R.drawable.back_select_trasnparent)
        }

        binding!!.textChatNewModel.setOnClickListener {
            childFragmentManager.beginTransaction().replace(
                R.id.containerNewModel,
                ChatNewFragment.newInstance(radioModel!!)
            ).commit()

            binding!!.textHomeNewModel.setBackgroundResource(R.drawable.back_select_trasnparent)
            binding!!.textPlayerNewModel.setBackgroundResource(R.drawable.back_select_trasnparent)
            binding!!.textChatNewModel.setBackgroundResource(R.drawable.back_select)
        }

        // These instances are separate from the ones committed to containerNewModel by the tab
        // listeners above.
        var arrayFragments = arrayListOf<Fragment>(
            HomeFragment.newInstance(radioModel!!),
            PlayerNewFragment.newInstance(radioModel!!),
            ChatNewFragment()
        )

        // The adapter is built but not attached to any pager
        val adapter = NewModelAdapter(arrayFragments, this)

        return binding?.root
    }

}
