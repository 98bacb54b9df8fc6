/*
 * Builds a Compose disposal result that calls setScreenBrightnessFlag(false) on the Context it was
 * built with when the effect is disposed.
 */
package com.renvalio.orders.ui.orderdetails.composable

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

private class ContextFlagDisposable(
    private val context: Context
) : DisposableEffectResult {
    override fun dispose() {
        context.setScreenBrightnessFlag(false)
    }
}
