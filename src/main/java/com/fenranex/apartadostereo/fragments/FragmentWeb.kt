/*
 * Builds a WebView in code, turns on JavaScript, sets pinch-zoom from the arguments and loads the
 * URL passed to newInstance. The arguments are the only state: each onCreateView makes a new
 * WebView and loads the URL again.
 */
package com.fenranex.apartadostereo.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/**
 * Shows one web page inside the app.
 */
class FragmentWeb : Fragment() {

    companion object {
        /**
         * Bundle keys shared by newInstance and onCreateView.
         */
        private const val URL = "URL"
        private const val ZOOM = "ZOOM"

        /**
         * [flag]: when true the page can be pinch-zoomed.
         */
        fun newInstance(url: String?, flag: Boolean) = FragmentWeb().apply {
            arguments = Bundle().apply {
                putString(URL, url)
                putBoolean(ZOOM, flag)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val webView = WebView(requireContext())
        webView.settings.javaScriptEnabled = true
        // False when there are no arguments or the key is absent.
        webView.settings.builtInZoomControls = arguments?.getBoolean(ZOOM) ?: false
        // Links open in this same WebView instead of the browser.
        webView.webViewClient = WebViewClient()

        val url = arguments?.getString(URL)
        // A null or empty URL leaves the WebView blank.
        if (!url.isNullOrEmpty()) {
            webView.loadUrl(url)
        }
        return webView
    }
}
