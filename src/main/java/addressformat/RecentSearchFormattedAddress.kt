package addressformat

import app.address.format.RecentSearchAddress
import app.brand.CountryCode
import com.renvalio.location.api.model.domain.RecentSearch

/**
 * The address a recent search shows: its display line when display lines are on and it has one,
 * else the country's label of its title and subtitle.
 */
fun RecentSearch.toFormattedAddress(countryCode: CountryCode, isDisplayLinesEnabled: Boolean): String =
    if (isDisplayLinesEnabled && displayLine.isNotBlank()) displayLine else RecentSearchAddress(countryCode, this).get()
