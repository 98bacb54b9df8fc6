/*
 * Holds the converted places and a readable failure reason for each rejected legacy location.
 */
package app.location.legacy

import place.Place
import search.SearchLocation

public data class MappingResult(
    val mapped: List<Place>,
    val failed: Map<SearchLocation, String>
)
