/*
 * Pairs an action type, optional text and tracking info with the required target the action leads
 * to.
 */
package app.restaurant

import com.renvalio.serp.shared.api.model.restaurantsearch.BannerModalActionType

data class BannerModalAction(
    val type: BannerModalActionType,
    val text: Field.Optional<ActionText>,
    val target: ActionTarget,
    val trackingInfo: Field.Optional<TrackingInfo>,
)
