/*
 * Wraps a delivery fee as a raw Double for display.
 */
package app.display

data class DisplayDeliveryFee(
    val value: Double
)
