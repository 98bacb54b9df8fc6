/*
 * Holds ready-made composable lambdas for intro slots: an empty one and two price-block previews.
 * The previews differ only in isFreeDelivery and use fixed price text with a formatter that
 * ignores its input.
 */
package freedelivery.management.compose

import androidx.compose.runtime.Composable

internal val emptyIntroContent: @Composable () -> Unit = {}

private val freeDeliveryPriceContent: @Composable () -> Unit = {
    FreeDeliveryManagementPriceBlockPreview(
        priceText = "\u20b415",
        isFreeDelivery = true,
        formatPrice = { "\u00a30" },
    )
}

private val standardPriceContent: @Composable () -> Unit = {
    FreeDeliveryManagementPriceBlockPreview(
        priceText = "\u20b415",
        isFreeDelivery = false,
        formatPrice = { "\u00a30" },
    )
}
