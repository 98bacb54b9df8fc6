/*
 * Keeps one height state per composition and replaces it with a fresh, empty one whenever the
 * customization count changes.
 */
package com.renvalio.menu.ui.adapter.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun rememberProductCustomizationCardHeightState(customizationCount: Int): ProductCustomizationCardHeightState {
    return remember(customizationCount) {
        ProductCustomizationCardHeightState(customizationCount)
    }
}
