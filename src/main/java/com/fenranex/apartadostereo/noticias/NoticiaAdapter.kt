/*
 * A RecyclerView adapter for RSS articles laid out with item_news. arrayRssItem sets the row
 * count, and onBindViewHolder hands the Article at each position to its holder's bind. bind fills
 * in image, title, one category and a date, and wires row taps to the caller's click callback. The
 * date passes through the app's parseDate string extension before it is shown.
 */
package com.fenranex.apartadostereo.noticias

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import com.fenranex.apartadostereo.R
import com.fenranex.apartadostereo.databinding.ItemNewsBinding
import com.fenranex.apartadostereo.parseDate
import com.prof.rssparser.Article
import kotlin.random.Random

class NoticiaAdapter(
    var arrayRssItem: ArrayList<Article> = ArrayList(),
    val click: (Article) -> Unit
) : RecyclerView.Adapter<NoticiaAdapter.NoticiaViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoticiaViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so its layout params apply.
        return NoticiaViewHolder(
            inflater.inflate(
                R.layout.item_news,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: NoticiaViewHolder, position: Int) {

        val rssItem = arrayRssItem[position]
        holder.bind(rssItem)
    }

    override fun getItemCount(): Int = arrayRssItem.size


    /**
     * The holder is inner so its bind can call the adapter's click callback.
     */
    inner class NoticiaViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val binding =
            ItemNewsBinding.bind(itemView)

        fun bind(rssItem: Article) {

            with(binding) {

                // Coil's shared loader runs the request asynchronously and sets the result on img
                // when it arrives.
                val imageLoader = Coil.imageLoader(img.context)
                val request = ImageRequest.Builder(img.context)
                    .data(rssItem.image)
                    .target(img)
                    .build()
                imageLoader.enqueue(request)

                txtTitle.text = rssItem.title
                // Show one category, picked at random when there are several; none clears the text
                // a recycled row still holds
                if (rssItem.categories.isNotEmpty()) {
                    val categoryText = when {
                        rssItem.categories.size > 1 -> {
                            // The upper bound is exclusive: with two categories the index is 0 or
                            // 1. The draw repeats on every bind, so the same article can show
                            // different categories over time.
                            val index = Random.nextInt(0, rssItem.categories.size)
                            rssItem.categories[index]
                        }
                        else -> {
                            rssItem.categories[0]
                        }
                    }

                    txtCategoria.text = categoryText
                } else {
                    txtCategoria.text = ""
                }
                // pubDate is nullable, and toString() turns null into the text "null", so
                // parseDate always receives a string.
                txtDate.text = rssItem.pubDate.toString().parseDate()

                // Each bind replaces the previous listener, so a recycled row reports its current
                // article.
                root.setOnClickListener {
                    click(rssItem)
                }
            }
        }

    }
}
