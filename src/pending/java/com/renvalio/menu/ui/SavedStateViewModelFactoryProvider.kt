/*
 * Builds a saved-state-aware ViewModel factory tied to the fragment's hosting activity, and
 * delegates the actual creation to the supplied ViewModelFactory producer.
 */
package com.renvalio.menu.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import viewmodelfactory.SavedStateHandleViewModelFactory
import viewmodelfactory.ViewModelFactory

class SavedStateViewModelFactoryProvider(
    private val fragment: Fragment,
    private val provider: () -> ViewModelFactory,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Throws if the fragment has no activity or the activity is not a SavedStateRegistryOwner.
        val savedStateRegistryOwner = fragment.activity as SavedStateRegistryOwner
        return SavedStateHandleViewModelFactory(savedStateRegistryOwner, factoryProducer = provider)
    }
}
