/*
 * A DisposableEffectResult that, on dispose, removes the given observer from the given owner's
 * lifecycle.
 */
package com.renvalio.menu.ui.basketpage.basket.composable

class LifecycleObserverDisposable(
    private val lifecycleOwner: androidx.lifecycle.LifecycleOwner,
    private val observer: androidx.lifecycle.LifecycleObserver,
) : androidx.compose.runtime.DisposableEffectResult {

    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
