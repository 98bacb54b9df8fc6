/*
 * Wraps a delivery minimum order value as a raw Double for display.
 */
package app.display

data class DisplayDeliveryMinimumOrderValue(
    val value: Double
)
