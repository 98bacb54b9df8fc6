/*
 * On dispose, detaches the stored observer from the stored owner's lifecycle, serving as the
 * cleanup result of a DisposableEffect.
 */
package com.renvalio.menu.ui.basketpage.basket.composable

class SecondLifecycleObserverDisposable(
    private val lifecycleOwner: androidx.lifecycle.LifecycleOwner,
    private val observer: androidx.lifecycle.LifecycleObserver,
) : androidx.compose.runtime.DisposableEffectResult {

    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
