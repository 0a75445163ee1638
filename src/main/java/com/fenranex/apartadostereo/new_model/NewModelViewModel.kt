/*
 * Holds the player's shared state as StateFlows, each written through a private mutable flow and
 * exposed read-only to the collecting fragments. StateFlow drops a value equal to the current one,
 * which is why changePlayData copies and why repeated play or changeProg calls with equal values
 * emit nothing. The podcast request runs in viewModelScope with the Application context.
 */
package com.fenranex.apartadostereo.new_model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.fenranex.apartadostereo.Remote.PanelApi
import com.fenranex.apartadostereo.Remote.ResultData
import com.fenranex.apartadostereo.podcast.PodcastModel
import com.fenranex.apartadostereo.programa.ProgramaModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * State shared by MainActivity and the new-model fragments: player status, podcasts, what is
 * playing and today's programmes.
 */
class NewModelViewModel(application: Application) : AndroidViewModel(application) {

    enum class PlayerStatus { NONE, PLAY, PAUSE }

    private val _playerStatus = MutableStateFlow(PlayerStatus.NONE)
    val playerStatus: StateFlow<PlayerStatus> = _playerStatus.asStateFlow()

    private val _podcast = MutableStateFlow<ResultData<ArrayList<PodcastModel>>>(ResultData.None)
    val podcast: StateFlow<ResultData<ArrayList<PodcastModel>>> = _podcast.asStateFlow()

    private val _playData = MutableStateFlow(PlayData())
    val playData: StateFlow<PlayData> = _playData.asStateFlow()

    /**
     * Starts empty with index -1; Pair equality compares both parts, so changeProg with an equal
     * list and index does not emit.
     */
    private val _progs = MutableStateFlow(Pair(ArrayList<ProgramaModel>(), -1))
    /** Today's programmes in start order and the index of the one on air (-1: none). */
    val progs: StateFlow<Pair<ArrayList<ProgramaModel>, Int>> = _progs.asStateFlow()

    fun play() {
        _playerStatus.value = PlayerStatus.PLAY
    }

    fun pause() {
        _playerStatus.value = PlayerStatus.PAUSE
    }

    /** Loading, then Success with the panel's podcasts or Error. */
    fun getPodcast(id: Int) {
        _podcast.value = ResultData.Loading
        viewModelScope.launch {
            // Each call starts its own coroutine; if two overlap, whichever finishes last sets the
            // value.
            _podcast.value = try {
                ResultData.Success(PanelApi.getPodcast(getApplication(), id))
            } catch (e: CancellationException) {
                // Rethrown so that cancellation of viewModelScope ends the coroutine instead of
                // being published as an Error.
                throw e
            } catch (e: Exception) {
                ResultData.Error(e)
            }
        }
    }

    /**
     * Publishes [data]. The current value changed in place is passed as a copy, because a
     * StateFlow does not emit the same instance again.
     */
    fun changePlayData(data: PlayData) {
        // Example: reading playData.value, setting its title and passing it back gives the current
        // instance, which PlayData's identity equality would drop; the copy is a new instance and
        // is emitted.
        _playData.value = if (data === _playData.value) data.copy() else data
    }

    fun changeProg(list: ArrayList<ProgramaModel>, p: Int) {
        _progs.value = Pair(list, p)
    }

    /**
     * Shallow: the bitmap and drawable references are shared with the source.
     */
    private fun PlayData.copy(): PlayData {
        val source = this
        return PlayData().apply {
            title = source.title
            art = source.art
            bitmap = source.bitmap
            drawable = source.drawable
            urlImage = source.urlImage
            drawRes = source.drawRes
        }
    }
}
