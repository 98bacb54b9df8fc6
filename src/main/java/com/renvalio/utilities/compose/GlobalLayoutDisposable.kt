package com.renvalio.utilities.compose

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

/**
 * Removes the [listener] when disposed
 *
 * @param view
 * @param listener [ViewTreeObserver.OnGlobalLayoutListener] that will be removed if [dispose] is called
 */
internal class GlobalLayoutDisposable(
    private val view: View,
    private val listener: ViewTreeObserver.OnGlobalLayoutListener
) : DisposableEffectResult {
    @Suppress("DEPRECATION")
    override fun dispose() {
        // Must be removed from the same view's observer, or it keeps writing the state after the
        // composable leaves.
        view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
