/*
 * Builds an ordered list of address line strings for display, picking one of two orderings per
 * country. Both helpers return the seven-entry list that puts line1 to line3 in place of street
 * when isAddressLinesEnabled is true and line1 is non-empty, and otherwise a five-entry list using
 * street. Entries are never filtered, so empty fields stay as empty strings at fixed positions,
 * and each getter rebuilds its list on every read.
 */
package app.address.format

import app.brand.CountryCode
import app.brand.CountryConfiguration

/**
 * Ordered address line strings for display.
 *
 * @param streetNumberOrBuilding Street-number / building segment.
 * @param isAddressLinesEnabled When true and [line1] is non-empty, use lines 1–3 in place of [street].
 * @param line1 Address line 1.
 */
class AddressLinesFormat(
    countryCode: CountryCode,
    private val streetNumberOrBuilding: String,
    private val street: String,
    private val city: String,
    private val postcode: String,
    private val adminArea: String,
    private val isAddressLinesEnabled: Boolean,
    private val line1: String,
    private val line2: String,
    private val line3: String,
) : CountryConfiguration<List<String>>(countryCode) {

    /**
     * The fallback order is number, street, city, postcode, adminArea, and uk, ie, au and lu use
     * it. An empty line1 forces the fallback even when line2 or line3 hold text.
     */
    private fun standardLines(): List<String> =
        if (isAddressLinesEnabled && line1.isNotEmpty()) {
            listOf(streetNumberOrBuilding, line1, line2, line3, postcode, city, adminArea)
        } else {
            listOf(streetNumberOrBuilding, street, city, postcode, adminArea)
        }

    /** Same enrichment as [standardLines]; different order for the fallback lines. */
    private fun swappedLines(): List<String> =
        if (isAddressLinesEnabled && line1.isNotEmpty()) {
            listOf(streetNumberOrBuilding, line1, line2, line3, postcode, city, adminArea)
        } else {
            // The swapped fallback puts street before the number and postcode before city: street
            // "Hauptstraße" and number "5" give ["Hauptstraße", "5", postcode, city, adminArea].
            listOf(street, streetNumberOrBuilding, postcode, city, adminArea)
        }

    @Suppress("ksmail:AvoidThis")
    override val uk get() = standardLines()

    @Suppress("ksmail:AvoidThis")
    override val ie get() = standardLines()

    @Suppress("ksmail:AvoidThis")
    override val es get() = swappedLines()

    @Suppress("ksmail:AvoidThis")
    override val pl get() = swappedLines()

    @Suppress("ksmail:AvoidThis")
    override val it get() = swappedLines()

    @Suppress("ksmail:AvoidThis")
    override val au get() = standardLines()

    @Suppress("ksmail:AvoidThis")
    override val ca get() = todoCa(de)

    @Suppress("ksmail:AvoidThis")
    override val bg get() = swappedLines()

    @Suppress("ksmail:AvoidThis")
    override val at get() = swappedLines()

    @Suppress("ksmail:AvoidThis")
    override val lu get() = standardLines()

    @Suppress("ksmail:AvoidThis")
    override val dk get() = swappedLines()

    @Suppress("ksmail:AvoidThis")
    override val de get() = swappedLines()

    @Suppress("ksmail:AvoidThis")
    override val nl get() = swappedLines()

    @Suppress("ksmail:AvoidThis")
    override val be get() = swappedLines()

    @Suppress("ksmail:AvoidThis")
    override val ch get() = swappedLines()

    @Suppress("ksmail:AvoidThis")
    override val sk get() = swappedLines()
}
