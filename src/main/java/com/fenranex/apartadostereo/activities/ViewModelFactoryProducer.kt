/*
 * Supplies the activity's default ViewModel factory as a function, for APIs that take a factory
 * producer lambda, such as viewModels.
 */
package com.fenranex.apartadostereo.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * The activity's default factory is read when invoked, not at construction.
 */
class ViewModelFactoryProducer(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
