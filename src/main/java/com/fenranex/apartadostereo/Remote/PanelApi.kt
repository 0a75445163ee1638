/*
 * Fetches the station, its programmes and its podcasts from the panel as JSON, and turns each
 * answer into model objects with one shared Gson. Every request rebuilds the base URL from
 * preferences, so a changed setting applies to the next call. Callers invoke these suspend
 * functions from a coroutine; the blocking network work moves to the IO dispatcher, and every
 * failure surfaces as a thrown exception.
 */
package com.fenranex.apartadostereo.Remote

import android.content.Context
import com.fenranex.apartadostereo.R
import com.fenranex.apartadostereo.podcast.PodcastModel
import com.fenranex.apartadostereo.programa.ProgramaModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.URL

/**
 * Client of the station's web panel. The base URL is a setting: SharedPreferences "panel", key
 * "panel_url", defaulting to R.string.panel_url. Answers are JSON whose keys equal the model
 * field names.
 */
object PanelApi {
    private const val PREFS = "panel"
    private const val KEY_URL = "panel_url"
    private const val TIMEOUT_MS = 15_000

    /**
     * Gson instances are thread-safe, so one serves concurrent requests.
     */
    private val gson = Gson()

    /** The panel base URL, always ending in "/". */
    fun baseUrl(context: Context): String {
        val default = context.getString(R.string.panel_url)
        val url = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString(KEY_URL, default) ?: default
        // With the slash added, paths can be appended directly, so a stored value with or without
        // a trailing slash yields the same request URLs.
        return if (url.endsWith("/")) url else "$url/"
    }

    /** GET radio/{id}: one station. */
    suspend fun getRadio(context: Context, id: Int): RadioModel =
        get(context, "radio/$id", RadioModel::class.java)

    /** GET programas/{id}: the station's programmes. */
    suspend fun getProgramas(context: Context, id: Int): ArrayList<ProgramaModel> =
        get(context, "programas/$id", object : TypeToken<ArrayList<ProgramaModel>>() {}.type)

    /** GET podcast/{id}: the station's podcasts. */
    suspend fun getPodcast(context: Context, id: Int): ArrayList<PodcastModel> =
        get(context, "podcast/$id", object : TypeToken<ArrayList<PodcastModel>>() {}.type)

    /**
     * Downloads {base}[path] on the IO dispatcher and maps it to [type]. A non-2xx answer throws
     * IOException("HTTP <code>"); an empty body throws IOException too.
     */
    private suspend fun <T> get(context: Context, path: String, type: Type): T {
        // The URL is built on the calling thread, so a malformed setting throws
        // MalformedURLException before any network work starts.
        val url = URL(baseUrl(context) + path)
        return withContext(Dispatchers.IO) {
            val conn = url.openConnection() as HttpURLConnection
            try {
                conn.requestMethod = "GET"
                conn.connectTimeout = TIMEOUT_MS
                conn.readTimeout = TIMEOUT_MS
                conn.setRequestProperty("Accept", "application/json")
                // Reading responseCode sends the request. Connection failures and timeouts throw
                // IOException here.
                val code = conn.responseCode
                if (code !in 200..299) throw IOException("HTTP $code")
                val body = conn.inputStream.use { String(it.readBytes(), Charsets.UTF_8) }
                // Gson returns null for an empty body, which becomes this IOException. JSON that
                // does not fit the type throws Gson's own exception instead.
                gson.fromJson<T>(body, type) ?: throw IOException("Empty answer from $path")
            } finally {
                // Runs after success and after every failure, so the connection is always
                // released.
                conn.disconnect()
            }
        }
    }
}
