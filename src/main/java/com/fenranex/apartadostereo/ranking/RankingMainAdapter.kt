/*
 * Shows podcasts as a numbered list with title, description and a cover loaded by Coil. The number
 * comes from the adapter position, so it follows the order of the list given to setPods. A tap on
 * a row hands that podcast to click, and the caller must notify the adapter after setPods.
 */
package com.fenranex.apartadostereo.ranking

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.fenranex.apartadostereo.databinding.ItemRankingOtherBinding
import com.fenranex.apartadostereo.podcast.PodcastModel

/**
 * Numbered podcast list (1, 2, 3…); a tap hands the podcast to [click].
 */
class RankingMainAdapter(
    val click: (PodcastModel) -> Unit
) : RecyclerView.Adapter<RankingMainAdapter.RankingViewHolder>() {

    private var pods = ArrayList<PodcastModel>()

    fun setPods(list: ArrayList<PodcastModel>) {
        // Kept by reference and not copied; nothing is notified here.
        pods = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankingViewHolder =
        RankingViewHolder(ItemRankingOtherBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RankingViewHolder, position: Int) {
        holder.bind(pods[position], position)
    }

    override fun getItemCount(): Int = pods.size

    inner class RankingViewHolder(private val binding: ItemRankingOtherBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(pod: PodcastModel, position: Int) {
            with(binding) {
                // Positions start at zero, so the first row shows 1 and the tenth shows 10.
                textPosItemRanking.text = (position + 1).toString()
                textTitItemRanking.text = pod.pod_titulo
                textAutorItemRanking.text = pod.pod_desc

                val url = "https://media.example/panelradiotv/server/public/${pod.pod_imagen}"
                Coil.imageLoader(imageItemRanking.context).enqueue(
                    ImageRequest.Builder(imageItemRanking.context).data(url).target(imageItemRanking).build()
                )
                // Set again on each bind, so a recycled row reports the podcast it shows now.
                root.setOnClickListener { click(pod) }
            }
        }
    }
}
