/*
 * Turns one RecentSearch into a single display string per country by combining its title and
 * subtitle in one of four ways. uk and ie join with ", ", au joins subtitle then title with "/",
 * it joins with a space, and most other getters show only the title.
 */
package app.address.format

import app.brand.CountryCode
import app.brand.CountryConfiguration
import com.renvalio.location.api.model.domain.RecentSearch

/**
 * Recent-search display label per brand.
 */
class RecentSearchAddress(
    countryCode: CountryCode,
    private val recentSearch: RecentSearch,
) : CountryConfiguration<String>(countryCode) {

    private fun primaryLabel() = recentSearch.title

    /**
     * trim removes the space left when either part is empty, so "Via Roma" and "" give "Via Roma".
     */
    private fun spacedLabel() = "${recentSearch.title} ${recentSearch.subtitle}".trim()

    /**
     * Empty parts are dropped before joining, so no stray separator appears: ("Park Rd", "") gives
     * "Park Rd", and two empty parts give "".
     */
    private fun commaJoined(): String = listOf(recentSearch.title, recentSearch.subtitle)
        .filter { it.isNotEmpty() }
        .joinToString(", ")

    /**
     * The subtitle comes first: title "George St" with subtitle "Sydney" gives "Sydney/George St".
     */
    private fun slashJoined(): String = listOf(recentSearch.subtitle, recentSearch.title)
        .filter { it.isNotEmpty() }
        .joinToString("/")

    @Suppress("ksmail:AvoidThis")
    override val uk get() = commaJoined()

    @Suppress("ksmail:AvoidThis")
    override val ie get() = commaJoined()

    @Suppress("ksmail:AvoidThis")
    override val es get() = primaryLabel()

    @Suppress("ksmail:AvoidThis")
    override val pl get() = primaryLabel()

    @Suppress("ksmail:AvoidThis")
    override val it get() = spacedLabel()

    @Suppress("ksmail:AvoidThis")
    override val au get() = slashJoined()

    @Suppress("ksmail:AvoidThis")
    override val ca get() = todoCa(de)

    @Suppress("ksmail:AvoidThis")
    override val bg get() = primaryLabel()

    @Suppress("ksmail:AvoidThis")
    override val at get() = primaryLabel()

    @Suppress("ksmail:AvoidThis")
    override val lu get() = primaryLabel()

    @Suppress("ksmail:AvoidThis")
    override val dk get() = primaryLabel()

    @Suppress("ksmail:AvoidThis")
    override val de get() = primaryLabel()

    @Suppress("ksmail:AvoidThis")
    override val nl get() = primaryLabel()

    @Suppress("ksmail:AvoidThis")
    override val be get() = primaryLabel()

    @Suppress("ksmail:AvoidThis")
    override val ch get() = primaryLabel()

    @Suppress("ksmail:AvoidThis")
    override val sk get() = primaryLabel()
}
