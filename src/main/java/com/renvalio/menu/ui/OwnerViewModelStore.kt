/*
 * Returns the ViewModelStore of the owner resolved through Lazy, so every call uses the one owner
 * created on first access.
 */
package com.renvalio.menu.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

public class OwnerViewModelStore(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
