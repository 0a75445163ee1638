/*
 * Shows one article full-screen. onCreate reads the Article serialized into the intent under NOT,
 * inflates the binding, then fills in image, title, formatted date, author and one category, and
 * loads the article's HTML content into a WebView. The back button returns to the previous screen.
 * The share button sends the article's link as plain text through a chooser.
 */
package com.fenranex.apartadostereo.noticias

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.webkit.WebSettings
import androidx.appcompat.app.AppCompatActivity
import coil.Coil
import coil.request.ImageRequest
import com.fenranex.apartadostereo.R
import com.fenranex.apartadostereo.databinding.ActivityNoticiaDetBinding
import com.fenranex.apartadostereo.parseDate2
import com.prof.rssparser.Article
import kotlin.random.Random

class NoticiaDetActivity : AppCompatActivity() {
    private lateinit var binding: ActivityNoticiaDetBinding

    companion object {
        /**
         * This is the intent extra key under which the caller must put a Serializable Article
         * before starting this activity.
         */
        val NOT = "NOT"
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        var not: Article? = null

        if (intent != null) {
            not = intent.getSerializableExtra(NOT) as Article
        }

        if (not == null) {
            finish()
        }

        binding = ActivityNoticiaDetBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Image and date are set only when present, so otherwise those views keep what the layout
        // defines.
        if (!not?.image.isNullOrEmpty()) {
            val imageLoader = Coil.imageLoader(binding.imageNotDet.context)
            val request = ImageRequest.Builder(binding.imageNotDet.context)
                .data(not?.image)
                .target(binding.imageNotDet)
                .build()
            imageLoader.enqueue(request)
        }

        binding.textTitleNotDet.text = not?.title

        if (!not?.pubDate.isNullOrEmpty()) {
            // The !! holds because the check above proved pubDate non-empty; parseDate2 is the
            // app's String extension that formats the shown date.
            binding.textDateNotDet.text = not?.pubDate!!.parseDate2()
        }

        binding.textAutorNotDet.text = not?.author

        // Show one category, picked at random when there are several
        if (not!!.categories.isNotEmpty()) {
            val categoryText = when {
                not!!.categories.size > 1 -> {
                    // nextInt excludes its upper bound, so for four categories the index falls in
                    // 0 to 3.
                    val index = Random.nextInt(0, not!!.categories.size)
                    not!!.categories[index]
                }
                else -> {
                    not!!.categories[0]
                }
            }
            binding.textCatNotDet.text = categoryText
        }

        binding.imageBackNot.setOnClickListener {
            onBackPressed()
        }

        binding.imageShareNot.setOnClickListener {
            val i = Intent(Intent.ACTION_SEND)
            i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            // trimIndent strips the shared leading indentation, leaving the share text on one line
            // and the link on the next.
            val body = """
                    ${getString(R.string.share_text)}
                    ${not?.link}
                    """.trimIndent()
            i.putExtra(Intent.EXTRA_TEXT, body)
            i.type = "text/plain"
            // createChooser makes the system show an app picker each time, titled "Compartir",
            // instead of using a default target.
            startActivity(Intent.createChooser(i, "Compartir"))
        }

        with(binding) {
            // JavaScript runs in the loaded content. Zoom is supported while the built-in zoom
            // controls stay off, and LOAD_NO_CACHE makes loads bypass the cache.
            webViewNot.settings.javaScriptEnabled = true
            webViewNot.settings.builtInZoomControls = false
            webViewNot.settings.setSupportZoom(true)
            webViewNot.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            // A null content loads an empty page; the HTML is passed as text with UTF-8 declared
            // in both the MIME type and the encoding argument.
            webViewNot.loadData(not?.content ?: "", "text/html; charset=utf-8", "UTF-8")
        }
    }
}
