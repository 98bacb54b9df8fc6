/*
 * Supplies, per country, a function that turns a RecentSearch into its row label rather than the
 * label itself, so callers pick the function and then apply it to each search. Every getter except
 * ie and ca returns searchText unchanged, and a new lambda is created on each read.
 */
package app.address.format

import app.brand.CountryCode
import app.brand.CountryConfiguration
import com.renvalio.location.api.model.domain.RecentSearch

/**
 * Recent-search row label per brand.
 */
class RecentSearchLabels(
    private val countryCode: CountryCode,
) : CountryConfiguration<(RecentSearch) -> String>(countryCode) {

    @Suppress("ksmail:AvoidThis")
    override val uk: (RecentSearch) -> String get() = { search -> search.searchText }

    /**
     * Every run of whitespace followed by digits is removed, so "Dublin 8" becomes "Dublin" and
     * "Main St 12 Apt 3" becomes "Main St Apt". Digits with no whitespace before them stay, so
     * "D08" is unchanged, and text after the digits is kept, so "Dublin 8X" becomes "DublinX".
     */
    @Suppress("ksmail:AvoidThis")
    override val ie: (RecentSearch) -> String get() = { search ->
        search.searchText.replace(Regex("""\s+\d+"""), "")
    }

    @Suppress("ksmail:AvoidThis")
    override val pl: (RecentSearch) -> String get() = { search -> search.searchText }

    @Suppress("ksmail:AvoidThis")
    override val it: (RecentSearch) -> String get() = { search -> search.searchText }

    @Suppress("ksmail:AvoidThis")
    override val es: (RecentSearch) -> String get() = { search -> search.searchText }

    @Suppress("ksmail:AvoidThis")
    override val nl: (RecentSearch) -> String get() = { search -> search.searchText }

    @Suppress("ksmail:AvoidThis")
    override val de: (RecentSearch) -> String get() = { search -> search.searchText }

    @Suppress("ksmail:AvoidThis")
    override val ca: (RecentSearch) -> String get() = todoCa(de)

    @Suppress("ksmail:AvoidThis")
    override val au: (RecentSearch) -> String get() = { search -> search.searchText }

    @Suppress("ksmail:AvoidThis")
    override val bg: (RecentSearch) -> String get() = { search -> search.searchText }

    @Suppress("ksmail:AvoidThis")
    override val at: (RecentSearch) -> String get() = { search -> search.searchText }

    @Suppress("ksmail:AvoidThis")
    override val lu: (RecentSearch) -> String get() = { search -> search.searchText }

    @Suppress("ksmail:AvoidThis")
    override val dk: (RecentSearch) -> String get() = { search -> search.searchText }

    @Suppress("ksmail:AvoidThis")
    override val be: (RecentSearch) -> String get() = { search -> search.searchText }

    @Suppress("ksmail:AvoidThis")
    override val ch: (RecentSearch) -> String get() = { search -> search.searchText }

    @Suppress("ksmail:AvoidThis")
    override val sk: (RecentSearch) -> String get() = { search -> search.searchText }
}
