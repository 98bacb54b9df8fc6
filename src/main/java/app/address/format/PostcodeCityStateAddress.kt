package app.address.format

import app.brand.CountryCode
import app.brand.CountryConfiguration

/**
 * state defaults to an empty string, which formatAllParts drops just as it drops a null.
 */
class PostcodeCityStateAddress(
    countryCode: CountryCode,
    private val postcode: String?,
    private val city: String?,
    private val state: String? = ""
) : CountryConfiguration<String>(countryCode) {
    private val formatCityPostcode: () -> String = {
        listOf(city, postcode).filterNot {
            it.isNullOrEmpty()
        }.joinToString(", ")
    }

    private val formatAllParts: () -> String = {
        listOf(city, state, postcode).filterNot {
            it.isNullOrEmpty()
        }.joinToString(", ")
    }

    /**
     * Unlike the list-based lambdas, this one does not filter empty parts; trim removes the
     * leftover space instead. A null postcode with city "X" gives "X", and both null give "".
     */
    private val formatPostcodeCity: () -> String = {
        "${postcode?:""} ${city?:""}".trim()
    }

    override val at: String
        get() = formatPostcodeCity()

    override val au: String
        get() = formatAllParts()

    override val be: String
        get() = formatPostcodeCity()

    override val bg: String
        get() = formatPostcodeCity()

    override val ca: String
        get() = todoCa(de)

    override val ch: String
        get() = formatPostcodeCity()

    override val de: String
        get() = formatPostcodeCity()

    override val dk: String
        get() = formatPostcodeCity()

    override val es: String
        get() = formatPostcodeCity()

    override val ie: String
        get() = formatCityPostcode()

    override val lu: String
        get() = formatPostcodeCity()

    override val it: String
        get() = formatPostcodeCity()

    override val nl: String
        get() = formatPostcodeCity()

    override val pl: String
        get() = formatPostcodeCity()

    override val sk: String
        get() = formatPostcodeCity()

    override val uk: String
        get() = formatCityPostcode()
}
