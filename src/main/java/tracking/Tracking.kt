package tracking

import app.restaurant.CampaignId
import app.restaurant.FromCarousel
import app.restaurant.FromTextSearch
import app.restaurant.RestaurantId

/**
 * Callbacks through which tracking events are reported.
 */
data class Tracking(
    val logMetric: (MetricEvent) -> Unit,
    val logError: (ErrorDetails) -> Unit,
    val logUserInteraction: (UserInteractionDetails) -> Unit,
    val logPromotedPlacement: (PromotedPlacementDetails) -> Unit,
    val logSponsoredPartner: suspend (
        RestaurantId, CampaignId,
        FromCarousel, FromTextSearch, Map<CampaignId, RestaurantId>
    ) -> Unit,
    val logScreenView: (ScreenViewEvent2) -> Unit,
    val startPerformanceTimer: (PerformanceTimerEvent) -> Unit,
    val stopPerformanceTimer: (PerformanceTimerEvent) -> Unit
)
