/*
 * Gives each country configured here one shared mapping from the most recent address search to a
 * checkout Address, or null when there is nothing to prefill.
 */
package app.tallevik

import address.Address
import app.brand.CountryCode
import app.brand.CountryConfiguration
import com.renvalio.location.api.model.domain.RecentSearch

/** How the address searched last prefills the checkout's address, per country: its lines, city and postcode. */
class PrefillAddressTalleVik(countryCode: CountryCode) : CountryConfiguration<(RecentSearch) -> Address?>(countryCode) {
    /**
     * Fills the Address by position. A savedAddressId of 0 becomes null, and the whole result is
     * null when line1 is null or blank.
     */
    private val lines: (RecentSearch) -> Address? = { search ->
        Address(
            search.savedAddressId.takeIf { it != 0L }, null, search.line1, search.line2, search.line3, search.line4, search.city, search.postcode,
            null, null, search.street, null, null, null, null, null, null, null, false, search.displayLine, latitude = search.latitude, longitude = search.longitude,
        ).takeIf { !it.line1.isNullOrBlank() }
    }

    /**
     * All 16 overrides share this one lambda, so a change to it changes every country's prefill.
     */
    override val at = lines
    override val au = lines
    override val be = lines
    override val bg = lines
    override val ca = lines
    override val ch = lines
    override val de = lines
    override val dk = lines
    override val es = lines
    override val ie = lines
    override val it = lines
    override val lu = lines
    override val nl = lines
    override val pl = lines
    override val sk = lines
    override val uk = lines
}
