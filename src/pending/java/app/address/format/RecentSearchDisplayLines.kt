package app.address.format

import location.RecentSearchType
import app.brand.CountryCode
import app.brand.CountryConfiguration
import com.renvalio.location.api.model.domain.RecentSearch

/**
 * Format the display lines of a recent search for display
 *
 * Return different display lines for different feature flag state
 * When feature flags enabled and the search comes from Google Places, use its display line if it is not empty
 * Otherwise format the line from the parts of recentSearch
 */
class RecentSearchDisplayLines(
    countryCode: CountryCode,
    private val isDisplayLinesEnabled: Boolean,
    private val recentSearch: RecentSearch?
): CountryConfiguration<String>(countryCode) {
    private val preferSearchLine: (String) -> String = {
        if (isDisplayLinesEnabled && recentSearch?.q() == RecentSearchType.GOOGLE_PLACES_V2) {
            // Inside this branch recentSearch is known to be non-null, because q() matched a
            // non-null type. An empty j() keeps the formatted line that was passed in.
            recentSearch.j().ifEmpty { it }
        } else {
            it
        }
    }

    private val formatLocality: () -> String = {
        listOf(recentSearch?.s(), recentSearch?.y()).filterNot {
            it.isNullOrEmpty()
        }.joinToString(", ")
    }

    /**
     * Works like formatLocality, with r placed between s and y.
     */
    private val formatFullAddress: () -> String = {
        listOf(recentSearch?.s(), recentSearch?.r(), recentSearch?.y()).filterNot {
            it.isNullOrEmpty()
        }.joinToString(", ")
    }

    /**
     * Puts y before s, the reverse of the other formatters, and joins them with a space without
     * filtering. trim clears the space left by a missing part, so y "A" with s null gives "A".
     */
    private val formatStreetAndNumber: () -> String = {
        val y = recentSearch?.y()?:""
        val s = recentSearch?.s()?:""
        "$y $s".trim()
    }

    override val at: String
        get() = preferSearchLine(formatStreetAndNumber())

    override val au: String
        get() = preferSearchLine(formatFullAddress())

    override val be: String
        get() = preferSearchLine(formatStreetAndNumber())

    override val bg: String
        get() = preferSearchLine(formatStreetAndNumber())

    override val ca: String
        get() = todoCa(de)

    override val ch: String
        get() = preferSearchLine(formatStreetAndNumber())

    override val de: String
        get() = preferSearchLine(formatStreetAndNumber())

    override val dk: String
        get() = preferSearchLine(formatStreetAndNumber())

    override val es: String
        get() = preferSearchLine(formatStreetAndNumber())

    override val ie: String
        get() = preferSearchLine(formatLocality())

    override val lu: String
        get() = preferSearchLine(formatStreetAndNumber())

    override val it: String
        get() = preferSearchLine(formatStreetAndNumber())

    override val nl: String
        get() = preferSearchLine(formatStreetAndNumber())

    override val pl: String
        get() = preferSearchLine(formatStreetAndNumber())

    override val sk: String
        get() = preferSearchLine(formatStreetAndNumber())

    override val uk: String
        get() = preferSearchLine(formatLocality())
}
