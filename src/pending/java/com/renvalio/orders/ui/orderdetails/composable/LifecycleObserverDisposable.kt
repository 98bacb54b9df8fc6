package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.C_2
import androidx.lifecycle.y_2

/**
 * dispose runs when the owning effect leaves composition or restarts.
 */
class LifecycleObserverDisposable(
    private val lifecycleOwner: C_2,
    private val observer: y_2
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.d(observer)
    }
}
