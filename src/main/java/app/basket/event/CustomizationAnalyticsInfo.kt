package app.basket.event

import app.basket.CustomizationStatus

/**
 * What the item selector reports with a basket change about the dish being customised: the dish,
 * its first chosen section, its line price, whether a previous order's choices were offered, how
 * the customisations were entered and how many options were chosen (built by `BasketItemMapper`).
 */
data class CustomizationAnalyticsInfo(
    val itemName: String,
    val itemSectionName: String,
    val itemPrice: Double,
    val itemPreviousOrderType: String,
    val entryPoint: CustomizationStatus,
    val numOfOptionsSelected: Int,
)
