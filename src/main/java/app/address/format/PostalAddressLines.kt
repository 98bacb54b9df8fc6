/*
 * Maps postal address fields to an ordered list of display lines per country, with one fixed
 * listOf per getter that is rebuilt on each read. Empty fields are kept, so list length and
 * positions depend only on the country: five entries for uk, ie and au, four for it, and three for
 * the other getters that call listOf directly.
 */
package app.address.format

import app.brand.CountryCode
import app.brand.CountryConfiguration

/**
 * Formatted postal lines per country.
 */
class PostalAddressLines(
    countryCode: CountryCode,
    private val line1: String,
    private val line2: String,
    private val line3: String,
    private val line4: String,
    private val city: String,
    private val sanitisedPostalCode: String,
) : CountryConfiguration<List<String>>(countryCode) {

    /**
     * uk and ie use line1 to line3 and put city before the postcode, and line4 is not included.
     */
    @Suppress("ksmail:AvoidThis")
    override val uk get() = listOf(line1, line2, line3, city, sanitisedPostalCode)

    @Suppress("ksmail:AvoidThis")
    override val ie get() = listOf(line1, line2, line3, city, sanitisedPostalCode)

    /**
     * The short form keeps only line1, then postcode before city, e.g. [line1, "28013", "Madrid"].
     */
    @Suppress("ksmail:AvoidThis")
    override val es get() = listOf(line1, sanitisedPostalCode, city)

    @Suppress("ksmail:AvoidThis")
    override val pl get() = listOf(line1, sanitisedPostalCode, city)

    @Suppress("ksmail:AvoidThis")
    override val it get() = listOf(line1, line2, sanitisedPostalCode, city)

    /**
     * au skips line2 and places line4 between city and postcode.
     */
    @Suppress("ksmail:AvoidThis")
    override val au get() = listOf(line1, line3, city, line4, sanitisedPostalCode)

    @Suppress("ksmail:AvoidThis")
    override val ca get() = todoCa(de)

    @Suppress("ksmail:AvoidThis")
    override val bg get() = listOf(line1, sanitisedPostalCode, city)

    @Suppress("ksmail:AvoidThis")
    override val at get() = listOf(line1, sanitisedPostalCode, city)

    @Suppress("ksmail:AvoidThis")
    override val lu get() = listOf(line1, sanitisedPostalCode, city)

    @Suppress("ksmail:AvoidThis")
    override val dk get() = listOf(line1, sanitisedPostalCode, city)

    @Suppress("ksmail:AvoidThis")
    override val de get() = listOf(line1, sanitisedPostalCode, city)

    @Suppress("ksmail:AvoidThis")
    override val nl get() = listOf(line1, sanitisedPostalCode, city)

    @Suppress("ksmail:AvoidThis")
    override val be get() = listOf(line1, sanitisedPostalCode, city)

    @Suppress("ksmail:AvoidThis")
    override val ch get() = listOf(line1, sanitisedPostalCode, city)

    @Suppress("ksmail:AvoidThis")
    override val sk get() = listOf(line1, sanitisedPostalCode, city)
}
