/*
 * Builds the home tab from FragmentHomeBinding and drives it from the activity-scoped
 * NewModelViewModel: taps go to the view model or to MainActivity, and three collectors started in
 * flowScopes redraw the play button, the mini player and the programme pager. Because the view
 * model is shared through the activity, this tab shows the same state as the player tab.
 */
package com.fenranex.apartadostereo.new_model.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.fenranex.apartadostereo.Remote.RadioModel
import com.fenranex.apartadostereo.activities.MainActivity
import com.fenranex.apartadostereo.databinding.FragmentHomeBinding
import com.fenranex.apartadostereo.new_model.NewModelViewModel
import com.fenranex.apartadostereo.new_model.playOrPause
import com.fenranex.apartadostereo.new_model.showPlayData
import com.fenranex.apartadostereo.new_model.showPlayerStatus
import com.fenranex.apartadostereo.programa.ProgramaAdapter
import com.fenranex.apartadostereo.programa.diaDeHoy

/**
 * Home tab: mini player and today's programmes as pages.
 */
class HomeFragment : Fragment() {

    /**
     * Set in onCreateView; every use goes through ?. so a null binding just skips the update.
     */
    var binding: FragmentHomeBinding? = null

    companion object {
        private const val RADIO = "RSS"
        fun newInstance(radio: RadioModel) = HomeFragment().apply {
            arguments = Bundle().apply {
                putParcelable(RADIO, radio)
            }
        }
    }

    private val viewModel: NewModelViewModel by activityViewModels()
    /**
     * Created with the fragment, not the view, so a recreated view reattaches the same adapter.
     */
    private val adapter = ProgramaAdapter(diaDeHoy(), true)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentHomeBinding.inflate(inflater, container, false)

        binding?.buttonPlayPauseHome?.setOnClickListener { viewModel.playOrPause() }
        // The host activity must be MainActivity; any other host throws ClassCastException on tap.
        binding?.imageNextHome?.setOnClickListener {
            (requireActivity() as MainActivity).nextRadio()
        }
        binding?.imagePrevHome?.setOnClickListener {
            (requireActivity() as MainActivity).prevRadio()
        }
        binding?.imageTimerHome?.setOnClickListener {
            (requireActivity() as MainActivity).openClock()
        }

        binding?.viewPager2ProgsHome?.adapter = adapter

        // A TextView must be selected for marquee scrolling to run.
        binding?.textTitMinirepHome?.isSelected = true
        binding?.textArtMinirepHome?.isSelected = true
        flowScopes()

        return binding?.root
    }

    private fun flowScopes() {
        // Collection pauses below STARTED and is cancelled when the view is destroyed; each new
        // collector receives the StateFlow's current value first.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.playerStatus.collect { binding?.buttonPlayPauseHome?.showPlayerStatus(it) }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.playData.collect {
                binding?.textTitMinirepHome?.text = it.title
                binding?.textArtMinirepHome?.text = it.art
                binding?.imageMinirepHome?.showPlayData(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // On start the adapter receives the latest list, which is the empty initial list until
            // changeProg runs; notifyDataSetChanged then redraws all pages.
            viewModel.progs.collect { (list, p) ->
                adapter.setProgs(list)
                adapter.notifyDataSetChanged()
                // Jumps to the on-air programme without animation; with p -1 the page stays, and
                // the indicator is rebound to the pager on every emission.
                binding?.viewPager2ProgsHome?.let { pager ->
                    if (p > -1) pager.setCurrentItem(p, false)
                    binding?.indicatorProgsHome?.setupWithViewPager(pager)
                }
            }
        }
    }
}
