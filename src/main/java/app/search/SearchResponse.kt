package app.search

import com.renvalio.serp.shared.api.model.restaurantsearch.ApiRestaurantSearchResponse
import com.renvalio.serp.shared.api.model.textsearch.ApiTextSearchResponse
import options.ConversationId

/**
 * The potential combinations of Top Search responses we might receive.
 */
internal sealed interface SearchResponse {

    /**
     * The type of response for when we perform a [RestaurantSearch].
     */
    data class RestaurantSearchResponse(
        val restaurantSearchResponse: Pair<ApiRestaurantSearchResponse, ConversationId>,
    ) : SearchResponse

    /**
     * The type of response for when we perform a [RestaurantSearch] and [TextSearch].
     */
    data class RestaurantAndTextSearchResponse(
        val restaurantSearchResponse: Pair<ApiRestaurantSearchResponse, ConversationId>,
        val textSearchResponse: Pair<ApiTextSearchResponse, ConversationId>,
    ) : SearchResponse
}
