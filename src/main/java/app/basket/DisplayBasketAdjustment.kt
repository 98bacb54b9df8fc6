/*
 * Describes one named fee or adjustment with its value for display.
 */
package app.basket

data class DisplayBasketAdjustment(
    val name: String,
    val type: FeeType,
    val adjustmentValue: Double,
    val description: String,
    val extraInfo: String,
)
