/*
 * Lists the podcasts held by the activity-scoped NewModelViewModel in a numbered
 * RankingMainAdapter and hands a tapped one to MainActivity.playPodcast. It collects the podcast
 * state while the view is started and refills the list only on Success.
 */
package com.fenranex.apartadostereo.ranking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenranex.apartadostereo.Remote.ResultData
import com.fenranex.apartadostereo.activities.MainActivity
import com.fenranex.apartadostereo.databinding.FragmentRankingBinding
import com.fenranex.apartadostereo.new_model.NewModelViewModel

/**
 * The station's podcasts; a tap plays one.
 */
class RankingFragment : Fragment() {

    private val viewModel: NewModelViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentRankingBinding.inflate(inflater, container, false)
        binding.textView8.text = "RECOMENDADOS"

        // Requires MainActivity as host; any other host makes the cast throw ClassCastException
        // when a podcast is tapped.
        val adapter = RankingMainAdapter {
            (requireActivity() as MainActivity).playPodcast(it)
        }
        binding.recyclerRankinkInit.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.recyclerRankinkInit.adapter = adapter

        // Collection waits while the view is below STARTED and ends when the view is destroyed;
        // states other than Success leave the current list in place.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.podcast.collect { result ->
                if (result is ResultData.Success) {
                    adapter.setPods(result.data)
                    adapter.notifyDataSetChanged()
                }
            }
        }

        return binding.root
    }
}
