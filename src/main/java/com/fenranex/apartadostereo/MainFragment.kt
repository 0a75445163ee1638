/*
 * Fills the app's home screen with a horizontal news row read from an RSS feed, a horizontal
 * podcast ranking row and a header for the current program. Each onStart begins two polling loops
 * on short timers that keep asking MainActivity for its radio and program data until it is
 * non-null. When the radio data arrives, the news loop starts collectors on both view models and
 * then asks for the feed. The collectors write into adapters built in onCreateView, which runs
 * before onStart.
 */
package com.fenranex.apartadostereo

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.fenranex.apartadostereo.Remote.ResultData
import com.fenranex.apartadostereo.activities.MainActivity
import com.fenranex.apartadostereo.databinding.MainFragmentBinding
import com.fenranex.apartadostereo.new_model.NewModelViewModel
import com.fenranex.apartadostereo.noticias.Noticia2Adapter
import com.fenranex.apartadostereo.noticias.NoticiaDetActivity
import com.fenranex.apartadostereo.noticias.NoticiaViewModel
import com.fenranex.apartadostereo.ranking.RankingAdapter
import com.prof.rssparser.Channel
import com.prof.rssparser.Parser
import kotlinx.coroutines.Job

class MainFragment : Fragment() {

    var adapter: Noticia2Adapter? = null
    var rankingAdapter: RankingAdapter? = null

    /**
     * Scoped to this fragment, while the ranking model below is shared with the activity and its
     * other screens.
     */
    private val viewModel: NoticiaViewModel by viewModels()
    private val rankingViewModel: NewModelViewModel by activityViewModels()
    /**
     * Assigned in onCreateView; the program loop reads it when its timer finishes.
     */
    private lateinit var binding: MainFragmentBinding
    /** The running collectors; each start replaces them rather than adding more. */
    private var newsJob: Job? = null
    private var podcastJob: Job? = null

    /**
     * Runs on every return to the foreground, so both polling loops restart each time.
     */
    override fun onStart() {
        super.onStart()
        callNews()
        callProgramacion()
    }

    // Retries until the activity has loaded the radio data
    private fun callNews(){
        // Fires onFinish once after 300 ms. Rescheduling from onFinish makes this a 300 ms poll
        // that stops only when the radio data is present or the fragment is detached.
        object : CountDownTimer(300, 300) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                // A fragment already replaced stops polling.
                if (!isAdded) return
                if ((requireActivity() as MainActivity).getRadio() != null) {
                    // Collectors start before the request, so the feed result has an observer
                    // waiting.
                    flowScopes()
                    flowScopesRanking()
                    val parser = Parser.Builder()
                        .context(requireContext())
                        .charset(Charsets.UTF_8)
                        .cacheExpirationMillis(8640000L)
                        .build()
                    // Throws if the radio has no RSS URL, since both values are force-unwrapped.
                    viewModel.getNoticias((requireActivity() as MainActivity).getRadio()!!.radio_url_rss!!, parser)
                }else{
                    callNews()
                }
            }

        }.start()
    }

    // Retries until the activity has loaded the current program
    private fun callProgramacion(){
        // The 1000 ms interval is longer than the 500 ms duration, so only onFinish matters and
        // the loop retries every 500 ms.
        object : CountDownTimer(500, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                if (!isAdded) return
                if ((requireActivity() as MainActivity).getProgramacion() != null) {
                    val view: ImageView = binding.imageFondoSplash
                    // The program's photo name is appended to a fixed server path.
                    val url = "https://cdn.example/panelradiotv/server/public/${(requireActivity() as MainActivity).getProgramacion()!!.prog_foto}"
                    // Loads asynchronously and sets the image on the view when done.
                    Coil.imageLoader(view.context).enqueue(
                        ImageRequest.Builder(view.context).data(url).target(view).build()
                    )
                    binding.txtDescription.text =
                        (requireActivity() as MainActivity).getProgramacion()!!.prog_descripcion
                    binding.txtTitle.text =
                        (requireActivity() as MainActivity).getProgramacion()!!.prog_titulo
                    // Shows today's start time (the activity's copy holds it in prog_horario_lu)
                    // followed by "HRS.", e.g. "08:00" becomes "08:00HRS.".
                    binding.txtTime.text = "${
                        (requireActivity() as MainActivity).getProgramacion()!!.prog_horario_lu
                    }HRS."
                } else {
                    callProgramacion()
                }
            }

        }.start()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MainFragmentBinding.inflate(inflater, container, false)
        // Tapping a news item opens the detail screen, passing the tapped item under the NOT key.
        adapter = Noticia2Adapter {
            startActivity(
                Intent(
                    requireContext(),
                    NoticiaDetActivity::class.java
                ).putExtra(NoticiaDetActivity.NOT, it)
            )
        }

        // Tapping a ranking item hands it to the activity's player.
        rankingAdapter = RankingAdapter {
            (requireActivity() as MainActivity).playPodcast(it)
        }
        binding.imgMessage.setOnClickListener {
            (requireActivity() as MainActivity).changeMensaje()
        }
        // Both rows scroll sideways.
        binding.listNews.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.listNews.adapter = adapter

        binding.listRanking.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.listRanking.adapter = rankingAdapter

        return binding.root
    }

    private fun flowScopes() {
        // Cancelling first keeps one collector per flow even though onStart can reach this again.
        newsJob?.cancel()
        // launchWhenStarted pauses collection while the fragment is below STARTED and resumes it
        // later without restarting.
        newsJob = lifecycleScope.launchWhenStarted {
            viewModel.noticias.collect { result: ResultData<Channel> ->
                when (result) {
                    is ResultData.Success -> {
                        // Replaces the whole list with a copy of the feed's articles, so
                        // notifyDataSetChanged redraws every row.
                        adapter?.arrayRssItem = ArrayList(result.data.articles)
                        adapter?.notifyDataSetChanged()
                    }
                    is ResultData.Error -> {
                        // Failures are only logged; the row keeps whatever it showed before.
                        Log.e("RSSError", result.error.toString())
                    }
                    is ResultData.Loading -> {

                    }
                    is ResultData.None -> {

                    }
                }
            }
        }
    }
    /**
     * Mirrors flowScopes for the shared podcast flow, with the same cancel-then-launch order.
     */
    private fun flowScopesRanking() {
        podcastJob?.cancel()
        podcastJob = lifecycleScope.launchWhenStarted {
            rankingViewModel.podcast.collect { result ->
                when (result) {
                    is ResultData.Success -> {
                        // The row shows the emitted list in reverse order. A reversed copy, so
                        // the shared list the other podcast views read keeps the panel's order.
                        rankingAdapter?.setPods(ArrayList(result.data.reversed()))
                        // Redraws the ranking row after the reversed list is set.
                        rankingAdapter?.notifyDataSetChanged()
                    }
                    is ResultData.Error -> {

                    }
                    is ResultData.Loading -> {

                    }
                    is ResultData.None -> {

                    }
                }
            }
        }
    }
}
