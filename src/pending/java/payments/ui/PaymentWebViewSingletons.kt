/*
 * Holds one shared composable lambda that shows the loading layout preview inside an animated
 * visibility scope.
 */
package payments.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

internal object PaymentWebViewSingletons {
    val lambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        LoadingLayoutPreview()
    }
}
