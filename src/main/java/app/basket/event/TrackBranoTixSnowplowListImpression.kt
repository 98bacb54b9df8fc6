/*
 * Analytics app event recording a variation id and its list position.
 */
package app.basket.event

data class TrackBranoTixSnowplowListImpression(
    val variationId: String,
    val position: Int
) : AppEvent()
