package app.serp.intent

import android.content.Intent
import intents.IntentHandler
import mainscreen.serpLinkSearch
import search.SearchQuery
import serpmodel.SearchLatLng

/** Reads the search an intent that opens the results asks for. */
object IntentQueryExtractor {

    /**
     * The search of the intent's `serp` link (its point, postcode and filters), else of its delivery
     * address (a default one prefers the customer's stored location); a query with no [SearchQuery.coordinates]
     * when the intent names no point.
     */
    fun extract(intent: Intent): SearchQuery {
        intent.data?.let { link -> serpLinkSearch(link, null, null) }?.let { return it.searchQuery.copy(coordinates = it.searchQuery.location) }
        val address = IntentHandler.deliveryAddress(intent) ?: return SearchQuery(location = SearchLatLng(0.0, 0.0))
        val point = SearchLatLng(address.lat, address.lng)
        return SearchQuery(postcode = address.postcode, location = point, coordinates = point, address = address.postcode.ifEmpty { null }, isDelivery = true, isDefaultLocation = address.isDefault)
    }
}
