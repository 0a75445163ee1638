/*
 * Shows podcast covers loaded by Coil from a path built on pod_imagen. Both the item and its play
 * button pass the bound podcast to click. The list is swapped through setPods, after which the
 * caller must notify the adapter.
 */
package com.fenranex.apartadostereo.ranking

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.fenranex.apartadostereo.databinding.ItemRankingsBinding
import com.fenranex.apartadostereo.podcast.PodcastModel

/**
 * Podcast covers; a tap on the cover or its button hands the podcast to [click].
 */
class RankingAdapter(
    val click: (PodcastModel) -> Unit
) : RecyclerView.Adapter<RankingAdapter.RankingViewHolder>() {

    private var pods = ArrayList<PodcastModel>()

    /**
     * The list is kept by reference and nothing is notified here.
     */
    fun setPods(list: ArrayList<PodcastModel>) {
        pods = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankingViewHolder =
        RankingViewHolder(ItemRankingsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RankingViewHolder, position: Int) {
        holder.bind(pods[position])
    }

    override fun getItemCount(): Int = pods.size

    inner class RankingViewHolder(private val binding: ItemRankingsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(pod: PodcastModel) {
            with(binding) {
                val url = "https://media.example/panelradiotv/server/public/${pod.pod_imagen}"
                Coil.imageLoader(img.context).enqueue(
                    ImageRequest.Builder(img.context).data(url).target(img).build()
                )
                // Listeners are set again on every bind, so a recycled view reports the podcast it
                // now shows.
                root.setOnClickListener { click(pod) }
                btnPlayPause.setOnClickListener { click(pod) }
            }
        }
    }
}
