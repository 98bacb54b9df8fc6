/*
 * Dispose handler for a Compose DisposableEffect that calls setActivityBrightness(false) on the
 * held context.
 */
package com.renvalio.orders.ui.orderdetails.composable

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

class ContextResetDisposable(
    private val context: Context
) : DisposableEffectResult {
    override fun dispose() {
        context.setActivityBrightness(false)
    }
}
