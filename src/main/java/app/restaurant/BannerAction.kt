/*
 * Pairs a required target with optional button text and tracking data.
 */
package app.restaurant

data class BannerAction(
    val text: Optional50<ActionText>,
    val target: ActionTarget,
    val trackingInfo: Optional50<TrackingInfo>
)
