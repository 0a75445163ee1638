/*
 * Shows an RSS feed as a vertical list and opens NoticiaDetActivity with the tapped item.
 * onCreateView wires the list and the two menu buttons, starts collecting the view model's state,
 * and then asks for the feed if a url was passed. The collector swaps the adapter's items on
 * Success and only logs an Error.
 */
package com.fenranex.apartadostereo.noticias

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenranex.apartadostereo.Remote.ResultData
import com.fenranex.apartadostereo.activities.MainActivity
import com.fenranex.apartadostereo.databinding.FragmentNoticiasBinding
import com.prof.rssparser.Parser

/**
 * The station's RSS news as a list; a tap opens the article.
 */
class NoticiaFragment : Fragment() {

    companion object {
        private const val RSS = "RSS"
        /**
         * rssUrl may be null; then no request is made and the list stays empty.
         */
        fun newInstance(rssUrl: String?) = NoticiaFragment().apply {
            arguments = Bundle().apply {
                putString(RSS, rssUrl)
            }
        }
    }

    private val viewModel: NoticiaViewModel by viewModels()
    private var adapter: NoticiaAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentNoticiasBinding.inflate(inflater, container, false)

        // Kept in a field so the collector in flowScopes can update it.
        adapter = NoticiaAdapter {
            startActivity(
                Intent(requireContext(), NoticiaDetActivity::class.java)
                    .putExtra(NoticiaDetActivity.NOT, it)
            )
        }
        binding.listNews.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.listNews.adapter = adapter

        binding.menu.setOnClickListener {
            (requireActivity() as MainActivity).openMenu()
        }
        binding.imgTv.setOnClickListener {
            (requireActivity() as MainActivity).changeMensaje()
        }

        flowScopes()
        val url = arguments?.getString(RSS)
        if (!url.isNullOrEmpty()) {
            // Articles are read as UTF-8 and cached for 8,640,000 ms, which is 2.4 hours.
            val parser = Parser.Builder()
                .context(requireContext())
                .charset(Charsets.UTF_8)
                .cacheExpirationMillis(8640000L)
                .build()
            // Runs on each onCreateView, so a recreated view fetches the feed again while the view
            // model survives.
            viewModel.getNoticias(url, parser)
        }

        return binding.root
    }

    private fun flowScopes() {
        // Bound to the view's lifecycle: collection waits while the view is below STARTED and is
        // cancelled when the view is destroyed. The StateFlow hands its latest result to each new
        // collector.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.noticias.collect { result ->
                when (result) {
                    is ResultData.Success -> {
                        // A copy of the articles replaces the adapter's list; Loading and None
                        // leave whatever is shown.
                        adapter?.arrayRssItem = ArrayList(result.data.articles)
                        adapter?.notifyDataSetChanged()
                    }
                    is ResultData.Error -> {
                        Log.e("RSSError", result.error.toString())
                    }
                    else -> {}
                }
            }
        }
    }
}
