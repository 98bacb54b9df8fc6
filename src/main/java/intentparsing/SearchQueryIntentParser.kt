package intentparsing

import android.content.Intent
import intents.IntentHandler
import options.Location
import searchquery.SearchQuery

/**
 * The search an intent asks for: a `serp` link's `lat`/`long`, `postcode` and `cuisine`/`filter`
 * (as the Home tab reads the link), else the delivery address [IntentHandler] puts in the extras.
 */
object SearchQueryIntentParser {
    fun toQuery(intent: Intent): SearchQuery {
        val link = intent.data
        val address = IntentHandler.deliveryAddress(intent)
        val lat = link?.getQueryParameter("lat")?.toDoubleOrNull() ?: address?.lat
        val long = link?.getQueryParameter("long")?.toDoubleOrNull() ?: address?.lng
        val postcode = link?.getQueryParameter("postcode") ?: address?.postcode.orEmpty()
        return SearchQuery(
            postalCode = postcode,
            latLng = if (lat != null && long != null) Location.LatLng(lat, long) else null,
            formattedAddress = postcode,
            filterIds = listOfNotNull(link?.getQueryParameter("cuisine"), link?.getQueryParameter("filter")).filter { it.isNotBlank() },
        )
    }
}
