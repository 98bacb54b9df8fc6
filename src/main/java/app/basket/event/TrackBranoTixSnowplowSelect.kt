/*
 * Analytics app event recording a selected variation id and its position.
 */
package app.basket.event

data class TrackBranoTixSnowplowSelect(
    val variationId: String,
    val position: Int
) : AppEvent()
