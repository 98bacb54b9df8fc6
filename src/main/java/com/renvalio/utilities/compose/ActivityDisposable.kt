package com.renvalio.utilities.compose

import android.app.Activity
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State

/**
 * @param [activity] context
 * @param [onDecomposed] holds the latest block of code to be called when decomposition starts
 */
internal class ActivityDisposable(
    private val activity: Activity,
    private val onDecomposed: State<(() -> Unit)?>,
) : DisposableEffectResult {

    /**
     * Will call onDecomposed when the activity is not changing configurations
     */
    override fun dispose() {
        // Skipped during configuration changes, since the composition is rebuilt and the saved
        // flag keeps onComposed from firing again.
        if (!activity.isChangingConfigurations) {
            onDecomposed.value?.invoke()
        }
    }
}
