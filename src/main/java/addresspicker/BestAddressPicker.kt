package addresspicker

import address.Address
import com.renvalio.location.api.model.domain.RecentSearch
import location.RecentSearchType
import recentsearch.SaveRecentSearchUseCase

/**
 * Keeps the address the customer picked as the most recent search, so the app searches near the
 * address the order goes to (an earlier search of the same place is replaced).
 */
class BestAddressPicker(private val saveRecentSearchUseCase: SaveRecentSearchUseCase) {
    suspend fun pick(address: Address) = saveRecentSearchUseCase(
        RecentSearch(
            city = address.city.orEmpty(), postcode = address.postcode.orEmpty(), street = address.street.orEmpty(),
            line1 = address.line1.orEmpty(), line2 = address.line2.orEmpty(), line3 = address.line3.orEmpty(), line4 = address.line4.orEmpty(),
            latitude = address.latitude, longitude = address.longitude, searchType = RecentSearchType.SAVED_ADDRESS, savedAddressId = address.id ?: 0L,
        ),
    )
}
