/*
 * Keeps the news state in a StateFlow that starts at None. getNoticias sets Loading at once, then
 * Success or Error when the parser returns; the fragment only reads the public flow.
 */
package com.fenranex.apartadostereo.noticias

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenranex.apartadostereo.Remote.ResultData
import com.prof.rssparser.Channel
import com.prof.rssparser.Parser
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Loads the station's RSS news feed.
 */
class NoticiaViewModel : ViewModel() {
    private val _noticias = MutableStateFlow<ResultData<Channel>>(ResultData.None)
    val noticias: StateFlow<ResultData<Channel>> = _noticias.asStateFlow()

    /** Loading, then Success with the feed at [url] or Error. */
    fun getNoticias(url: String, parser: Parser) {
        _noticias.value = ResultData.Loading
        viewModelScope.launch {
            // Each call launches its own coroutine, so when calls overlap the one that finishes
            // last sets the value.
            _noticias.value = try {
                ResultData.Success(parser.getChannel(url))
            } catch (e: CancellationException) {
                // Rethrown so that a cancelled scope, as when the view model is cleared, ends the
                // coroutine instead of being reported as an Error.
                throw e
            } catch (e: Exception) {
                ResultData.Error(e)
            }
        }
    }
}
