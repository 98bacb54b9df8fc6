/*
 * Groups three on/off switches that basket UI building reads together.
 */
package app.basket.ui

data class BasketFlags(
    val isSellaFenFeatureEnabled: Boolean,
    val isExclusiveOffersEnabled: Boolean,
    val isBasketBottomSheetComposeNavEnabled: Boolean,
)
