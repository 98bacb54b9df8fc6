/*
 * Forwards each call to the wrapped owner producer, keeping no result between calls.
 */
package com.renvalio.menu.ui

import androidx.lifecycle.ViewModelStoreOwner

public class OwnerProvider(private val ownerProducer: Function0<ViewModelStoreOwner>) : Function0<ViewModelStoreOwner> {
    override operator fun invoke(): ViewModelStoreOwner = ownerProducer()
}
