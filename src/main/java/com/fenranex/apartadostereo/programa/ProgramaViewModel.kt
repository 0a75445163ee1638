/*
 * Exposes the programme list, the last error message and a loading flag as LiveData. getProgramas
 * sets them from a viewModelScope coroutine, whose main dispatcher lets it assign value directly.
 */
package com.fenranex.apartadostereo.programa

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenranex.apartadostereo.Remote.PanelApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Loads the station's programmes from the panel into LiveData.
 */
class ProgramaViewModel(application: Application) : AndroidViewModel(application) {
    val progs = MutableLiveData<ArrayList<ProgramaModel>>()
    val errorP = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()

    /** loading goes true, then progs gets the list or errorP the error message; loading false. */
    fun getProgramas(id: Int) {
        loading.value = true
        viewModelScope.launch {
            try {
                // On failure progs keeps its earlier value, so screens that are already filled
                // keep their list.
                progs.value = PanelApi.getProgramas(getApplication(), id)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Falls back to toString when the exception has no message.
                errorP.value = e.message ?: e.toString()
            } finally {
                // Also runs on cancellation, so loading is reset after success, failure and
                // cancellation alike.
                loading.value = false
            }
        }
    }
}
