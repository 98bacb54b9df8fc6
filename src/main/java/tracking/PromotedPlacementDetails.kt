/*
 * Carries one promoted placement event, which PromotedPlacementLogger fills and hands to a sink
 * function supplied by the caller.
 */
package tracking

import app.optional.Optional
import app.restaurant.Position
import app.restaurant.RestaurantId
import options.ConversationId
import app.options.Instant

data class PromotedPlacementDetails(
    val partnerId: RestaurantId,
    val isSponsored: Boolean,
    val positionInPartnerList: Position,
    val positionInCandidateList: Position,
    val latitude: Optional<Double>,
    val longitude: Optional<Double>,
    val deliveryArea: String,
    val isSortApplied: Boolean,
    val resultMode: ResultMode,
    val selectTime: Instant,
    val displayTime: Instant,
    val conversationId: ConversationId,
    val platform: String,
)
