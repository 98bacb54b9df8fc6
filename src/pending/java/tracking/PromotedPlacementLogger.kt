/*
 * Turns the facts of a promoted placement into a PromotedPlacementDetails and passes it to a sink
 * given by the caller. The object keeps no state between calls.
 */
package tracking

import app.functional.map
import app.location.coordinatesOf
import app.location.deliveryAreaOf
import options.ConversationId
import app.options.Instant
import options.Location
import options.Tenant
import app.restaurant.PostalCode
import app.restaurant.Position
import app.restaurant.RestaurantId

object PromotedPlacementLogger {
    /**
     * Builds one placement record and passes it to logPromotedPlacement; currentTime becomes
     * selectTime and defaults to the current moment.
     */
    fun logPromotedPlacement(
        logPromotedPlacement: (PromotedPlacementDetails) -> Unit,
        partnerId: RestaurantId,
        postalCode: PostalCode,
        positionInPartnerList: Position,
        positionInCandidateList: Position,
        isSponsored: Boolean,
        location: Location,
        isSortApplied: Boolean,
        isAnyFiltersApplied: Boolean,
        conversationId: ConversationId,
        useLocationSlug: Boolean,
        tenant: Tenant,
        displayTime: Instant,
        currentTime: Instant = Instant.now(),
    ) {
        // coordinatesOf is called once for each coordinate on the same location, and the platform
        // field is always the fixed string android.
        logPromotedPlacement(
            PromotedPlacementDetails(
                partnerId = partnerId,
                isSponsored = isSponsored,
                positionInPartnerList = positionInPartnerList,
                positionInCandidateList = positionInCandidateList,
                latitude = coordinatesOf(location).map { it.latitude },
                longitude = coordinatesOf(location).map { it.longitude },
                deliveryArea = deliveryAreaOf(postalCode, useLocationSlug, tenant, location),
                isSortApplied = isSortApplied,
                resultMode = when {
                    // Either a sort or any filter makes the mode Filtered. For example, a sort
                    // with no filters still gives Filtered, and only both off gives Organic.
                    isSortApplied || isAnyFiltersApplied -> ResultMode.Filtered
                    else -> ResultMode.Organic
                },
                selectTime = currentTime,
                displayTime = displayTime,
                conversationId = conversationId,
                platform = "android"
            )
        )
    }
}
