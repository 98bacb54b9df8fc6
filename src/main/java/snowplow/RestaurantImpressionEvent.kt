package snowplow

import com.renvalio.serp.screen.viewmodel.SerpEvent

/** A restaurant card was seen at [position]; the search view model keeps the pair until it reports impressions. */
data class RestaurantImpressionEvent(val restaurantId: Long, val position: Long) : SerpEvent
