/*
 * Keeps a single expanded-height state across recompositions, with no key that resets it.
 */
package com.renvalio.menu.ui.adapter.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun rememberProductCustomizationExpandedCardHeightState(): ProductCustomizationExpandedCardHeightState {
    return remember { ProductCustomizationExpandedCardHeightState() }
}
