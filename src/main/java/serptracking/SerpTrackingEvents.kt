package serptracking

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/** The customer switched the search results between delivery and collection. */
class DeliveryCollectionToggledEvent(isDeliverySelected: Boolean, conversationId: String) :
    SimpleEvent(
        schema = "iglu:jet/delivery_collection_toggle/jsonschema/1-0-0",
        team = Team.Search,
        contexts = listOf(mapOf("mode" to if (isDeliverySelected) "delivery" else "collection", "conversationId" to conversationId)),
    )

/** The customer closed the dish search, leaving [query] typed in it. */
class DishSearchDismissedEvent(query: String, conversationId: String) :
    SimpleEvent(
        schema = "iglu:jet/dish_search_dismissed/jsonschema/1-0-0",
        team = Team.Search,
        contexts = listOf(mapOf("query" to query, "conversationId" to conversationId)),
    )

/** The refine (filters) screen of the search results was opened. */
class RefineFilterScreenOpenedEvent(conversationId: String) :
    SimpleEvent(
        schema = "iglu:jet/refine_screen_opened/jsonschema/1-0-0",
        team = Team.Search,
        contexts = listOf(mapOf("conversationId" to conversationId)),
    )

/** A carousel of the results was shown, or its "show all" tapped ([action]). */
class CarouselComponentEvent(
    action: String,
    mealsuggestionEventId: String,
    carouselComponentExternalId: String,
    carouselTrackingId: String,
    restaurantCount: Int? = null,
) : SimpleEvent(
    schema = "iglu:jet/component_$action/jsonschema/1-0-0",
    team = Team.Search,
    contexts = listOf(
        mapOf(
            "conversationId" to mealsuggestionEventId,
            "componentId" to carouselComponentExternalId,
            "trackingId" to carouselTrackingId,
            "restaurantCount" to restaurantCount,
        ),
    ),
)

/** The promotion banners shown above the results, in their order. */
class BannerImpressionsEvent(bannerIds: List<String>, conversationId: String) :
    SimpleEvent(
        schema = "iglu:jet/banner_impressions/jsonschema/1-0-0",
        team = Team.BrazeCampaigns,
        contexts = bannerIds.mapIndexed { index, id -> mapOf("bannerId" to id, "position" to index + 1, "conversationId" to conversationId) },
    )

/** The filter [filterId] (a [filterType] filter) was seen at [position] (from 1) under the vertical [verticalId], placed at [verticalIndex]. */
class FilterImpressionEvent(verticalId: String, verticalIndex: Int, filterType: String, filterId: String, position: Int, conversationId: String) :
    SimpleEvent(
        schema = "iglu:jet/filter_impression/jsonschema/1-0-0",
        team = Team.Search,
        contexts = listOf(
            mapOf(
                "verticalId" to verticalId,
                "verticalIndex" to verticalIndex,
                "filterType" to filterType,
                "filterId" to filterId,
                "position" to position,
                "conversationId" to conversationId,
            ),
        ),
    )

/** The marketing card [cardId] (a [bannerType] banner) at [position] (from 1) was tapped. */
class BrazeBannerClickedEvent(cardId: String, bannerType: String, position: Int) :
    SimpleEvent(
        schema = "iglu:jet/banner_clicked/jsonschema/1-0-0",
        team = Team.BrazeCampaigns,
        contexts = listOf(mapOf("bannerId" to cardId, "bannerType" to bannerType, "position" to position)),
    )
