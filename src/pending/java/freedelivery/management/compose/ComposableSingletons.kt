/*
 * Holds composable lambdas that render the active and inactive free delivery screens from sample
 * preview state. Every callback is a no-op, and the formatters return fixed price and date text
 * whatever their input, so what is drawn depends only on the preview data.
 */
package freedelivery.management.compose

import androidx.compose.runtime.Composable

// Preview content for the free delivery screen
object ComposableSingletons {
    /**
     * Renders nothing.
     */
    val lambda535694312: @Composable () -> Unit = {}

    private val lambda344030416: @Composable () -> Unit = {
        FreeDeliveryActive(
            FreeDeliveryPreviews.activeStatePreview(),
            {},
            {},
            {},
            { },
            {},
            { _ -> "₴0" },
            { _ -> "18 Sep 2024" },
        )
    }

    private val lambda1533634517: @Composable () -> Unit = {
        FreeDeliveryInactive(
            FreeDeliveryPreviews.inactiveStatePreview(),
            {},
            {},
            {},
            { "₴0" },
            { _ -> "18 Sep 2024" },
        )
    }

    private val lambda1967589778: @Composable () -> Unit = {
        FreeDeliveryInactive(
            FreeDeliveryPreviews.inactiveStateAlternatePreview(),
            {},
            {},
            {},
            { "₴0" },
            { _ -> "18 Sep 2024" },
        )
    }
}
