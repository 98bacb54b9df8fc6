package com.renvalio.location.api.model.domain

import location.RecentSearchType

/**
 * A location the user searched with: its address lines, where it is, how it was found
 * ([searchType]) and, for a saved address, that address's id.
 */
data class RecentSearch(
    val city: String = "",
    val postcode: String = "",
    val street: String = "",
    val line1: String = "",
    val line2: String = "",
    val line3: String = "",
    val line4: String = "",
    val latitude: Double? = null,
    val longitude: Double? = null,
    val searchType: RecentSearchType = RecentSearchType.UNKNOWN,
    val savedAddressId: Long = 0L,
    val displayLine: String = "",
    val timestamp: Long = System.currentTimeMillis(),
) {
    val type: RecentSearchType get() = searchType

    /** The first line the user reads: the first address line, else the postcode. */
    val title: String get() = line1.ifBlank { displayLine.substringBefore(',').ifBlank { postcode } }

    /** The rest of the address after [title]. */
    val subtitle: String
        get() = listOf(line2, line3, city, postcode).filter { it.isNotBlank() && it != title }.joinToString(", ")

    /** The text a search runs with: the postcode, else the whole address. */
    val searchText: String
        get() = postcode.ifBlank { displayLine.ifBlank { listOf(title, subtitle).filter { it.isNotBlank() }.joinToString(", ") } }

    /** The text a search runs with, as the location analytics name it. */
    val searchExpression: String get() = searchText

    /** A saved address's id (0 for other searches). */
    val id: Long get() = savedAddressId

    /** The address as one line, "" when the search kept none. */
    val address: String get() = displayLine

    fun latitudeOrZero(): Double = latitude ?: 0.0

    fun longitudeOrZero(): Double = longitude ?: 0.0

    fun hasLocation(): Boolean = latitude != null && longitude != null
}
