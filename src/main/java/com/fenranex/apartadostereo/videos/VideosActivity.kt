/*
 * Full-screen WebView screen for one station. onCreate reads the RadioModel under radioExtra and
 * loads urlOf it; overriding those two members changes which extra is read and which page is
 * shown. Back always reopens MainActivity with the same station and finishes this screen.
 */
package com.fenranex.apartadostereo.videos

import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.fenranex.apartadostereo.Remote.RadioModel
import com.fenranex.apartadostereo.activities.MainActivity

/**
 * Shows one page of the station (its video by default) full screen; Back returns to the radio.
 */
open class VideosActivity : AppCompatActivity() {

    companion object {
        const val RADIO_REMOTE = "RADIO_REMOTE"
    }

    /** The intent extra that holds the RadioModel. */
    protected open val radioExtra: String = RADIO_REMOTE

    /** The URL of [radio] to show. */
    protected open fun urlOf(radio: RadioModel?): String? = radio?.radio_video

    private var radio: RadioModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the extra is missing; urlOf then gives null and the WebView stays blank.
        radio = intent.getParcelableExtra(radioExtra)

        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        // Setting a WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser.
        webView.webViewClient = WebViewClient()
        setContentView(webView)

        val url = urlOf(radio)
        if (!url.isNullOrEmpty()) {
            webView.loadUrl(url)
        }
    }

    override fun onBackPressed() {
        startActivity(Intent(this, MainActivity::class.java).putExtra(MainActivity.RADIO_REMOTE, radio))
        finish()
    }
}
