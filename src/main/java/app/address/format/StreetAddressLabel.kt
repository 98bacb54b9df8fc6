/*
 * Builds a one-line street label per country from a nullable street and a nullable number or
 * building, in one of three shapes. uk, ie, au and lu put the number first, es joins with a comma,
 * and the other direct getters put the street first.
 */
package app.address.format

import app.brand.CountryCode
import app.brand.CountryConfiguration

/**
 * Short street line for structured address display / editing labels.
 */
class StreetAddressLabel(
    countryCode: CountryCode,
    private val street: String?,
    private val streetNumberOrBuilding: String?,
) : CountryConfiguration<String>(countryCode) {

    /**
     * orEmpty turns null into "" and trim drops the leftover space: ("Hauptstraße", null) gives
     * "Hauptstraße", and ("Hauptstraße", "5") gives "Hauptstraße 5".
     */
    private fun streetThenNumber(): String = "${street.orEmpty()} ${streetNumberOrBuilding.orEmpty()}".trim()

    /**
     * Null and empty values are dropped before joining, so ("Calle Mayor", "3") gives "Calle
     * Mayor, 3" and two nulls give "". Whitespace-only values are kept.
     */
    private fun nonEmptyJoined(): String = listOf(street, streetNumberOrBuilding)
        .filterNot { it.isNullOrEmpty() }
        .joinToString(", ")

    /**
     * For example, ("Baker Street", "221B") gives "221B Baker Street".
     */
    private fun numberThenStreet(): String = "${streetNumberOrBuilding.orEmpty()} ${street.orEmpty()}".trim()

    @Suppress("ksmail:AvoidThis")
    override val uk get() = numberThenStreet()

    @Suppress("ksmail:AvoidThis")
    override val ie get() = numberThenStreet()

    @Suppress("ksmail:AvoidThis")
    override val es get() = nonEmptyJoined()

    @Suppress("ksmail:AvoidThis")
    override val pl get() = streetThenNumber()

    @Suppress("ksmail:AvoidThis")
    override val it get() = streetThenNumber()

    @Suppress("ksmail:AvoidThis")
    override val au get() = numberThenStreet()

    @Suppress("ksmail:AvoidThis")
    override val ca get() = todoCa(de)

    @Suppress("ksmail:AvoidThis")
    override val bg get() = streetThenNumber()

    @Suppress("ksmail:AvoidThis")
    override val at get() = streetThenNumber()

    @Suppress("ksmail:AvoidThis")
    override val lu get() = numberThenStreet()

    @Suppress("ksmail:AvoidThis")
    override val dk get() = streetThenNumber()

    @Suppress("ksmail:AvoidThis")
    override val de get() = streetThenNumber()

    @Suppress("ksmail:AvoidThis")
    override val nl get() = streetThenNumber()

    @Suppress("ksmail:AvoidThis")
    override val be get() = streetThenNumber()

    @Suppress("ksmail:AvoidThis")
    override val ch get() = streetThenNumber()

    @Suppress("ksmail:AvoidThis")
    override val sk get() = streetThenNumber()
}
