/*
 * Tells a flow's collector whether a load has not started, is running, finished with data, or
 * failed with its exception.
 */
package com.fenranex.apartadostereo.Remote

/**
 * State of one remote load, as the view models expose it in their flows.
 */
sealed class ResultData<out T> {
    data class Success<out T>(val data: T) : ResultData<T>()
    data class Error(val error: Exception) : ResultData<Nothing>()
    object Loading : ResultData<Nothing>()
    object None : ResultData<Nothing>()
}
