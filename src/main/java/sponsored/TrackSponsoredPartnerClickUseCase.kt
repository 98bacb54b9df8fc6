package sponsored

import app.restaurant.CarouselId
import app.restaurant.RestaurantId
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import com.renvalio.analytics.tracker.JetEventTracker
import optional.Optional

/** Reports a click on a sponsored partner: the vertical, the restaurant and the carousel it was in. */
class TrackSponsoredPartnerClickUseCase(private val jetEventTracker: JetEventTracker) {
    suspend operator fun invoke(verticalId: String, restaurantId: RestaurantId, carouselId: Optional<CarouselId>) =
        jetEventTracker.trackEvent(
            SimpleEvent(
                "iglu:jet/sponsored_partner_click/jsonschema/1-0-0", Team.Search,
                listOf(mapOf("verticalId" to verticalId, "restaurantId" to restaurantId.value, "carouselId" to carouselId.orNull()?.value)),
            ),
        )
}
