/*
 * Supplies a per-country predicate over a nullable StructuredAddress. Only uk, nl and ie inspect
 * the address: uk and nl share one rule shape and differ in their postcode check, ie tests whether
 * the postcode is empty, and every other direct getter returns a lambda that always yields true.
 * The three public helpers can also be called without going through a country getter.
 */
package app.address.format

import app.address.model.StructuredAddress
import app.brand.CountryCode
import app.brand.CountryConfiguration
import app.postcode.PostcodeValidation

/**
 * Predicate over structured address content (e.g. field completeness / format rules).
 */
class StructuredAddressValidator(
    countryCode: CountryCode,
) : CountryConfiguration<(StructuredAddress?) -> Boolean>(countryCode) {

    /**
     * Blank input is rejected before the pattern check. The NL pattern runs on the trimmed
     * value, so leading or trailing spaces are ignored.
     */
    private fun isPostcodeFormatValid(postcode: String) =
        postcode.trim().isNotEmpty() && PostcodePattern.NL.regex.matches(postcode.trim())

    /**
     * True for a null address, a null postcode or "". A whitespace-only postcode counts as present
     * and gives false.
     */
    fun isPostcodeEmpty(structuredAddress: StructuredAddress?) = structuredAddress?.postcode.isNullOrEmpty()

    /**
     * Returns true whenever the postcode fails the NL format check, including for a null address.
     * With a valid postcode it is true only when city is non-empty and street or house number is
     * empty: postcode "1234 AB", city "Utrecht", street "Main" and number "5" give false, and the
     * same with number "" gives true.
     */
    fun isNlAddressValid(structuredAddress: StructuredAddress?): Boolean {
        // A null address or postcode becomes "", which the blank check rejects.
        val postcodeValid = isPostcodeFormatValid(structuredAddress?.postcode ?: "")
        val cityEmpty = structuredAddress?.city.isNullOrEmpty()
        val streetEmpty = structuredAddress?.street.isNullOrEmpty()
        val houseNumberEmpty = structuredAddress?.houseNumber.isNullOrEmpty()

        return if (postcodeValid) !cityEmpty && (streetEmpty || houseNumberEmpty) else true
    }

    fun isUkAddressValid(structuredAddress: StructuredAddress?): Boolean {
        // The possibly null postcode is passed straight to PostcodeValidation.isValid, and the
        // rest of the decision matches isNlAddressValid.
        val postcodeValid = PostcodeValidation.isValid(structuredAddress?.postcode)
        val cityEmpty = structuredAddress?.city.isNullOrEmpty()
        val streetEmpty = structuredAddress?.street.isNullOrEmpty()
        val houseNumberEmpty = structuredAddress?.houseNumber.isNullOrEmpty()

        return if (postcodeValid) !cityEmpty && (streetEmpty || houseNumberEmpty) else true
    }

    @Suppress("ksmail:AvoidThis")
    override val uk: (StructuredAddress?) -> Boolean get() = { structuredAddress ->
        isUkAddressValid(structuredAddress)
    }

    @Suppress("ksmail:AvoidThis")
    override val ie: (StructuredAddress?) -> Boolean get() = { structuredAddress ->
        isPostcodeEmpty(structuredAddress)
    }

    @Suppress("ksmail:AvoidThis")
    override val es: (StructuredAddress?) -> Boolean get() = { _ -> true }

    @Suppress("ksmail:AvoidThis")
    override val pl: (StructuredAddress?) -> Boolean get() = { _ -> true }

    @Suppress("ksmail:AvoidThis")
    override val it: (StructuredAddress?) -> Boolean get() = { _ -> true }

    @Suppress("ksmail:AvoidThis")
    override val nl: (StructuredAddress?) -> Boolean get() = { structuredAddress ->
        isNlAddressValid(structuredAddress)
    }

    @Suppress("ksmail:AvoidThis")
    override val au: (StructuredAddress?) -> Boolean get() = { _ -> true }

    @Suppress("ksmail:AvoidThis")
    override val ca: (StructuredAddress?) -> Boolean get() = todoCa(de)

    @Suppress("ksmail:AvoidThis")
    override val bg: (StructuredAddress?) -> Boolean get() = { _ -> true }

    @Suppress("ksmail:AvoidThis")
    override val at: (StructuredAddress?) -> Boolean get() = { _ -> true }

    @Suppress("ksmail:AvoidThis")
    override val lu: (StructuredAddress?) -> Boolean get() = { _ -> true }

    @Suppress("ksmail:AvoidThis")
    override val dk: (StructuredAddress?) -> Boolean get() = { _ -> true }

    @Suppress("ksmail:AvoidThis")
    override val de: (StructuredAddress?) -> Boolean get() = { _ -> true }

    @Suppress("ksmail:AvoidThis")
    override val be: (StructuredAddress?) -> Boolean get() = { _ -> true }

    @Suppress("ksmail:AvoidThis")
    override val ch: (StructuredAddress?) -> Boolean get() = { _ -> true }

    @Suppress("ksmail:AvoidThis")
    override val sk: (StructuredAddress?) -> Boolean get() = { _ -> true }
}
