package address

import app.address.format.RecentSearchAddress
import app.brand.CountryCode
import com.renvalio.location.api.model.domain.RecentSearch

/**
 * The text the search results show for a searched address: its display line when [useDisplayLine]
 * asks for it and the address has one, else the market's format of its parts.
 */
class AddressFormatter(
    private val countryCode: CountryCode,
    private val recentSearch: RecentSearch,
    private val useDisplayLine: Boolean,
) {
    fun get(): String =
        recentSearch.displayLine.takeIf { useDisplayLine && it.isNotBlank() }
            ?: RecentSearchAddress(countryCode, recentSearch).get()
}
