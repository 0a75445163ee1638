/*
 * Supplies the activity's ViewModelStore as a function object, for use as the store producer in a
 * lazy ViewModel lookup.
 */
package com.fenranex.apartadostereo.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Returns the activity's own store, so ViewModels are scoped to this activity.
 */
class ViewModelStoreProducer(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
