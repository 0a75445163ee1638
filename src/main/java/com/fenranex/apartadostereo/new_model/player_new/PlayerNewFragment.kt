/*
 * Builds the player tab and keeps it in step with the activity-scoped NewModelViewModel: the
 * player bar's buttons toggle play through the view model or switch stations through MainActivity,
 * and two collectors redraw the button icon and the title, artist and art. The same art goes to
 * both the bar image and the panorama.
 */
package com.fenranex.apartadostereo.new_model.player_new

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.fenranex.apartadostereo.Remote.RadioModel
import com.fenranex.apartadostereo.activities.MainActivity
import com.fenranex.apartadostereo.databinding.FragmentPlayerNewBinding
import com.fenranex.apartadostereo.new_model.NewModelViewModel
import com.fenranex.apartadostereo.new_model.playOrPause
import com.fenranex.apartadostereo.new_model.showPlayData
import com.fenranex.apartadostereo.new_model.showPlayerStatus

/**
 * Player tab: the current art in a panorama and a player bar below it.
 */
class PlayerNewFragment : Fragment() {

    /**
     * Nullable and read through ?., so updates that arrive without a binding do nothing.
     */
    var binding: FragmentPlayerNewBinding? = null

    companion object {
        private const val RADIO = "RSS"
        fun newInstance(radio: RadioModel) = PlayerNewFragment().apply {
            arguments = Bundle().apply {
                putParcelable(RADIO, radio)
            }
        }
    }

    /**
     * The same instance HomeFragment gets, shared through the activity.
     */
    private val viewModel: NewModelViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPlayerNewBinding.inflate(inflater, container, false)

        binding?.layoutPlayerNew?.buttonPlayPausePlayerNew?.setOnClickListener { viewModel.playOrPause() }
        // The host must be MainActivity, or the tap throws ClassCastException.
        binding?.layoutPlayerNew?.imageNextPlayerNew?.setOnClickListener {
            (requireActivity() as MainActivity).nextRadio()
        }
        binding?.layoutPlayerNew?.imagePrevPlayerNew?.setOnClickListener {
            (requireActivity() as MainActivity).prevRadio()
        }

        // A TextView must be selected for marquee scrolling to run.
        binding?.layoutPlayerNew?.textTitPlayerNew?.isSelected = true
        binding?.layoutPlayerNew?.textArtPlayerNew?.isSelected = true
        flowScopes()

        return binding?.root
    }

    private fun flowScopes() {
        // Runs only while the view is at least STARTED and stops when the view is destroyed; the
        // current status arrives first.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.playerStatus.collect { binding?.layoutPlayerNew?.buttonPlayPausePlayerNew?.showPlayerStatus(it) }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.playData.collect {
                binding?.layoutPlayerNew?.textTitPlayerNew?.text = it.title
                binding?.layoutPlayerNew?.textArtPlayerNew?.text = it.art
                // Each image runs showPlayData separately, so a URL makes two Coil requests, one
                // per view.
                binding?.layoutPlayerNew?.imagePlayerNew?.showPlayData(it)
                binding?.panoramaImagePlayerNew?.showPlayData(it)
            }
        }
    }
}
