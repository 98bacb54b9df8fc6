/*
 * Picks CreationExtras in a fixed order: the producer's value, then the owner's default extras,
 * then CreationExtras.Empty.
 */
package com.renvalio.menu.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

public class OwnerCreationExtras(
    private val extrasProducer:Function0<CreationExtras>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras>  {
    /**
     * The lazy owner is read, and so created, only when no producer is given; an owner lacking
     * HasDefaultViewModelProviderFactory yields Empty.
     */
    override operator fun invoke(): CreationExtras = (extrasProducer?.invoke()
        ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty )
}
