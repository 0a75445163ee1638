// Stand-in for the RSS parser library: downloads an RSS 2.0 feed and reads it with XmlPullParser.
package com.prof.rssparser

import android.content.Context
import android.util.Xml
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.xmlpull.v1.XmlPullParser
import java.io.IOException
import java.io.StringReader
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset

/**
 * Reads RSS 2.0: the channel's title, link and description and, per item, title, link, pubDate,
 * author (else dc:creator), every category, the image (an image enclosure, else media:content or
 * media:thumbnail, else the first <img> in the content) and the content (content:encoded, else
 * description). The cache setting is kept but not used: every call downloads the feed.
 */
class Parser private constructor(
    private val charset: Charset,
    @Suppress("unused") private val cacheExpirationMillis: Long?
) {

    class Builder {
        private var context: Context? = null
        private var charset: Charset = Charsets.UTF_8
        private var cacheExpirationMillis: Long? = null

        /**
         * The context stays on the Builder and never reaches the Parser; the library uses it for
         * its feed cache.
         */
        fun context(context: Context): Builder = apply { this.context = context }

        fun charset(charset: Charset): Builder = apply { this.charset = charset }

        fun cacheExpirationMillis(millis: Long): Builder = apply { cacheExpirationMillis = millis }

        fun build(): Parser = Parser(charset, cacheExpirationMillis)
    }

    /** Downloads and parses the feed; throws on a non-2xx answer or a document that isn't RSS. */
    suspend fun getChannel(url: String): Channel = withContext(Dispatchers.IO) {
        parse(download(url))
    }

    private fun download(url: String): String {
        val conn = URL(url).openConnection() as HttpURLConnection
        try {
            conn.requestMethod = "GET"
            conn.connectTimeout = 15_000
            conn.readTimeout = 15_000
            val code = conn.responseCode
            if (code !in 200..299) throw IOException("HTTP $code")
            return conn.inputStream.use { String(it.readBytes(), charset) }
        } finally {
            conn.disconnect()
        }
    }

    private fun parse(xml: String): Channel {
        val parser = Xml.newPullParser()
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true)
        parser.setInput(StringReader(xml))
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.START_TAG && parser.name == "channel" &&
                parser.namespace.isNullOrEmpty()
            ) {
                return readChannel(parser)
            }
        }
        throw IOException("Not an RSS feed: no <channel>")
    }

    private fun readChannel(parser: XmlPullParser): Channel {
        val channel = Channel()
        forEachChild(parser) {
            if (parser.namespace.isNullOrEmpty()) {
                when (parser.name) {
                    "title" -> channel.title = readText(parser)
                    "link" -> channel.link = readText(parser)
                    "description" -> channel.description = readText(parser)
                    "item" -> channel.articles.add(readItem(parser))
                    else -> skip(parser)
                }
            } else {
                skip(parser)
            }
        }
        return channel
    }

    private fun readItem(parser: XmlPullParser): Article {
        val article = Article()
        var creator: String? = null
        var description: String? = null
        var encoded: String? = null
        var enclosureImage: String? = null
        var mediaImage: String? = null
        forEachChild(parser) {
            val ns = parser.namespace ?: ""
            when {
                ns.isEmpty() && parser.name == "enclosure" -> {
                    val type = parser.getAttributeValue(null, "type")
                    val url = parser.getAttributeValue(null, "url")
                    if (enclosureImage == null && type != null && type.startsWith("image")) {
                        enclosureImage = url
                    }
                    skip(parser)
                }
                ns.isEmpty() -> when (parser.name) {
                    "title" -> article.title = readText(parser)
                    "link" -> article.link = readText(parser)
                    "pubDate" -> article.pubDate = readText(parser)
                    "author" -> article.author = readText(parser)
                    "category" -> readText(parser).takeIf { it.isNotEmpty() }?.let {
                        article.categories.add(it)
                    }
                    "description" -> description = readText(parser)
                    else -> skip(parser)
                }
                ns == NS_CONTENT && parser.name == "encoded" -> encoded = readText(parser)
                ns == NS_DC && parser.name == "creator" -> creator = readText(parser)
                ns == NS_MEDIA && (parser.name == "content" || parser.name == "thumbnail") -> {
                    val url = parser.getAttributeValue(null, "url")
                    val type = parser.getAttributeValue(null, "type")
                    val medium = parser.getAttributeValue(null, "medium")
                    val isImage = parser.name == "thumbnail" || medium == "image" ||
                        type?.startsWith("image") == true || (medium == null && type == null)
                    if (mediaImage == null && isImage && !url.isNullOrEmpty()) mediaImage = url
                    skip(parser)
                }
                else -> skip(parser)
            }
        }
        if (article.author.isNullOrEmpty()) article.author = creator
        article.content = encoded?.takeIf { it.isNotEmpty() } ?: description
        article.image = enclosureImage ?: mediaImage ?: firstImage(encoded) ?: firstImage(description)
        return article
    }

    /** Calls [block] at each child start tag of the current element; [block] must consume it. */
    private fun forEachChild(parser: XmlPullParser, block: () -> Unit) {
        val depth = parser.depth
        while (true) {
            val event = parser.next()
            if (event == XmlPullParser.END_DOCUMENT) throw IOException("Feed ends inside <${parser.name}>")
            if (event == XmlPullParser.END_TAG && parser.depth == depth) return
            if (event == XmlPullParser.START_TAG) block()
        }
    }

    /** The text inside the current element (tags inside it are dropped), trimmed. */
    private fun readText(parser: XmlPullParser): String {
        val sb = StringBuilder()
        val depth = parser.depth
        while (true) {
            when (parser.next()) {
                XmlPullParser.TEXT -> sb.append(parser.text)
                XmlPullParser.END_TAG -> if (parser.depth == depth) return sb.toString().trim()
                XmlPullParser.END_DOCUMENT -> throw IOException("Feed ends inside a text element")
            }
        }
    }

    private fun skip(parser: XmlPullParser) {
        val depth = parser.depth
        while (true) {
            when (parser.next()) {
                XmlPullParser.END_TAG -> if (parser.depth == depth) return
                XmlPullParser.END_DOCUMENT -> throw IOException("Feed ends inside an element")
            }
        }
    }

    private fun firstImage(html: String?): String? =
        html?.let { IMG_SRC.find(it)?.groupValues?.get(1) }

    private companion object {
        const val NS_CONTENT = "http://purl.org/rss/1.0/modules/content/"
        const val NS_DC = "http://purl.org/dc/elements/1.1/"
        const val NS_MEDIA = "http://search.yahoo.com/mrss/"
        val IMG_SRC = Regex("<img\\b[^>]*?\\bsrc\\s*=\\s*[\"']([^\"']+)[\"']", RegexOption.IGNORE_CASE)
    }
}
