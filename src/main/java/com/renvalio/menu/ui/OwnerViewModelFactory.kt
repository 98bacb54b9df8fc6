/*
 * Chooses the ViewModel factory for a view model scoped to a lazily created owner.
 */
package com.renvalio.menu.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

public class OwnerViewModelFactory(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : kotlin.jvm.functions.Function0<ViewModelProvider.Factory>{
    /**
     * Reading ownerDelegate.value forces the owner into existence; if it lacks
     * HasDefaultViewModelProviderFactory, the fragment's own default factory is used instead.
     */
    override operator fun invoke(): ViewModelProvider.Factory = (ownerDelegate.value as?  HasDefaultViewModelProviderFactory)?.let {
        it.defaultViewModelProviderFactory
    } ?: fragment.defaultViewModelProviderFactory
}
