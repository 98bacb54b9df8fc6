/*
 * Holds a shared empty composable lambda used as a default content slot.
 */
package ui.error

import androidx.compose.runtime.Composable

object ErrorScreenLambdas {
    val emptyContent: @Composable () -> Unit = {
    }

    @Suppress("unused")
    private val previewContent: @Composable () -> Unit = {
        SomethingWentWrongError(onRetry = {})
    }
}
