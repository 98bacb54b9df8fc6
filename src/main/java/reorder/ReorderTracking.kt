package reorder

import com.renvalio.analytics.events.TrackingEvent
import ordermodel.Order

enum class ReorderTrackingAction(val label: String) { REORDER("click_reorder") }

/** A reorder tap: on which screen, which action, from which list (label) and position, of which order. */
data class ReorderTrackingRequest(
    val screen: String,
    val action: ReorderTrackingAction,
    val label: String,
    val position: Int,
    val order: Order,
)

/** Builds the reorder analytics event of a tap. */
class ReorderTrackingMapper {
    fun map(request: ReorderTrackingRequest): TrackingEvent =
        TrackingEvent.builder("Reorder")
            .addData("screen", request.screen)
            .addData("eventAction", request.action.label)
            .addData("eventLabel", request.label)
            .addData("position", request.position)
            .addData("orderId", request.order.id)
            .addData("restaurantId", request.order.restaurantId)
            .build()
}
