package com.fenranex.apartadostereo.utilities

/**
 * The app's log calls, passed on to android.util.Log.
 */
object Log {
    fun e(tag: String, msg: String) {
        android.util.Log.e(tag, msg)
    }

    fun d(tag: String, msg: String) {
        android.util.Log.d(tag, msg)
    }
}
