/*
 * Keeps two composable lambdas as fixed instances. One shows the location rationale screen. The
 * other shows the location route with safe-drawing padding and a pin callback that does nothing.
 */
package com.renvalio.location.autogeolocate.compose.locationcomposable

import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ComposableSingletons {
    val lambda1: @Composable () -> Unit = {
        LocationRationaleScreen()
    }

    val lambda2: @Composable () -> Unit = {
        LocationRoute(
            onPinSelected = { _, _, _, _ -> },
            modifier = Modifier.safeDrawingPadding(),
        )
    }
}
