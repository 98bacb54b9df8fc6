/*
 * Turns a saved consumer address and the pin the user placed into a recent-search record of type
 * SAVED_ADDRESS and saves it through SaveRecentSearchUseCase. The text fields come from the
 * address, while latitude and longitude come from the pin.
 */
package com.renvalio.location.oneaddressautocomplete

import address.Address
import com.renvalio.location.api.model.domain.RecentSearch
import location.RecentSearchType
import pinnedaddress.PinnedAddress
import recentsearch.SaveRecentSearchUseCase

/**
 * Saves a saved address as the most recent search at the place the user pinned it.
 */
class SavePinnedSavedAddressAsRecentSearchUseCase(private val saveRecentSearchUseCase: SaveRecentSearchUseCase) {
    /**
     * Delegates to invoke, so both call forms save the same record.
     */
    suspend fun execute(pinnedAddress: PinnedAddress, consumerAddress: Address) = invoke(pinnedAddress, consumerAddress)

    /**
     * Null address fields become empty strings and a null id becomes 0L.
     */
    suspend operator fun invoke(pinnedAddress: PinnedAddress, consumerAddress: Address) = saveRecentSearchUseCase(
        RecentSearch(
            city = consumerAddress.city.orEmpty(),
            postcode = consumerAddress.postcode.orEmpty(),
            street = consumerAddress.street.orEmpty(),
            line1 = consumerAddress.line1.orEmpty(),
            line2 = consumerAddress.line2.orEmpty(),
            line3 = consumerAddress.line3.orEmpty(),
            latitude = pinnedAddress.latitude,
            longitude = pinnedAddress.longitude,
            searchType = RecentSearchType.SAVED_ADDRESS,
            savedAddressId = consumerAddress.id ?: 0L,
        ),
    )
}
