package search

import com.renvalio.location.api.model.domain.RecentSearch
import options.Location
import searchquery.SearchQuery

/** The search a recent search names: at its coordinates when it has them, with its postcode and address line. */
fun RecentSearch.toSearchQuery(): SearchQuery = SearchQuery(
    postalCode = postcode,
    latLng = if (latitude != null && longitude != null) Location.LatLng(latitude, longitude) else null,
    formattedAddress = displayLine,
)
