package addressformat

import address.Address
import app.brand.CountryCode
import app.brand.CountryConfiguration

/**
 * Which line of a saved address is its city, per country: the city field, else (where addresses
 * keep the town in a line) the last address line.
 */
class Configuration(countryCode: CountryCode) : CountryConfiguration<(Address) -> String?>(countryCode) {
    private val city: (Address) -> String? = { it.city }
    private val cityOrLastLine: (Address) -> String? = { address ->
        address.city?.takeIf { it.isNotBlank() } ?: listOf(address.line4, address.line3, address.line2).firstOrNull { !it.isNullOrBlank() }
    }

    override val at = city
    override val au = cityOrLastLine
    override val be = city
    override val bg = city
    override val ca = city
    override val ch = city
    override val de = city
    override val dk = city
    override val es = city
    override val ie = cityOrLastLine
    override val it = city
    override val lu = city
    override val nl = city
    override val pl = city
    override val sk = city
    override val uk = cityOrLastLine
}
