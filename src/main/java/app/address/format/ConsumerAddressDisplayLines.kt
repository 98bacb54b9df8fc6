package app.address.format

import app.brand.CountryCode
import app.brand.CountryConfiguration
import address.Address2

/**
 * Format the display lines of a consumer address for display
 *
 * Return different display lines for different feature flag state
 * When feature flags enabled, join all address lines of consumerAddress
 * When feature flags disabled, format the lines per country from consumerAddress
 */
class ConsumerAddressDisplayLines(
    countryCode: CountryCode,
    private val consumerAddress: Address2,
    private val isDisplayLinesEnabled: Boolean = false
): CountryConfiguration<String>(countryCode) {
    /**
     * With the flag on, the per-country line passed in is ignored. line1, line2 and line3 are joined
     * with ", ", skipping null or empty ones: "A", "", "C" gives "A, C".
     */
    private val withDisplayLines: (String) -> String = {
        if (isDisplayLinesEnabled) {
            listOf(consumerAddress.line1, consumerAddress.line2, consumerAddress.line3).filterNot {
                it.isNullOrEmpty()
            }.joinToString(", ")
        } else it
    }

    /**
     * A null line1 gives an empty line, never null.
     */
    private val formatFirstLine: () -> String = {
        consumerAddress.line1?:""
    }

    /**
     * Joins line1 then line2 with ", ", dropping null or empty parts.
     */
    private val formatTwoLines: () -> String = {
        listOf(consumerAddress.line1, consumerAddress.line2).filterNot {
            it.isNullOrEmpty()
        }.joinToString(", ")
    }

    /**
     * line2 comes before line1 here, the reverse of formatTwoLines: line2 "B", line1 "A" gives "B/A". With
     * only one part present there is no slash.
     */
    private val formatSlashLine: () -> String = {
        listOf(consumerAddress.line2, consumerAddress.line1).filterNot {
            it.isNullOrEmpty()
        }.joinToString("/")
    }

    private val formatSpacedLine: () -> String = {
        listOf(consumerAddress.line1, consumerAddress.line2).filterNot {
            it.isNullOrEmpty()
        }.joinToString(" ")
    }

    override val at: String
        get() = withDisplayLines(formatFirstLine())

    override val au: String
        get() = withDisplayLines(formatSlashLine())

    override val be: String
        get() = withDisplayLines(formatFirstLine())

    override val bg: String
        get() = withDisplayLines(formatFirstLine())

    override val ca: String
        get() = todoCa(de)

    override val ch: String
        get() = withDisplayLines(formatFirstLine())

    override val de: String
        get() = withDisplayLines(formatFirstLine())

    override val dk: String
        get() = withDisplayLines(formatFirstLine())

    override val es: String
        get() = withDisplayLines(formatFirstLine())

    override val ie: String
        get() = withDisplayLines(formatTwoLines())

    override val it: String
        get() = withDisplayLines(formatSpacedLine())

    override val lu: String
        get() = withDisplayLines(formatFirstLine())

    override val nl: String
        get() = withDisplayLines(formatFirstLine())

    override val pl: String
        get() = withDisplayLines(formatFirstLine())

    override val sk: String
        get() = withDisplayLines(formatFirstLine())

    override val uk: String
        get() = withDisplayLines(formatTwoLines())
}
