package app.promo.banner

import cardtypes.CardType
import com.braze.models.cards.Card
import com.braze.models.cards.ShortNewsCard
import com.braze.models.cards.TextAnnouncementCard
import app.brand.CountryCode

internal fun Card.isSlimBannerCard() = (this.extras["card_type"] == CardType.Type.BANNER_SLIM_INFO.id ||
        this.extras["card_type"] == CardType.Type.BANNER_SLIM_BOLD.id ||
        this.extras["card_type"] == CardType.Type.BANNER_SLIM_CTA.id) &&
        (this is TextAnnouncementCard || this is ShortNewsCard)

/**
 * A card without login_only is shown to everyone. Otherwise its value must equal "true" or "false"
 * to match the current login state.
 */
internal fun Card.isVisibleForLogin(isUserLoggedIn: () -> Boolean) =
    this.extras["login_only"] == null || this.extras["login_only"] == isUserLoggedIn().toString()

/**
 * country_code is a comma-separated list compared exactly with CountryCode.name, with no trimming
 * or case change.
 */
internal fun Card.matchesCountry(countryCode: CountryCode): Boolean {
    if (this.extras["country_code"] != null) {
        val cardCountries = this.extras["country_code"]

        cardCountries?.let { targetCountries ->
            val targetCountryList = targetCountries.split(",")
            targetCountryList.forEach { country ->
                if (country == countryCode.name) {
                    return true
                }
            }
        }
        return false
    } else {
        return true
    }
}

/**
 * Entries are trimmed, lowercased and blanks dropped, so " Android ,iOS" passes. A missing
 * platform extra allows the card.
 */
internal fun Card.matchesPlatform(): Boolean {
    this.extras["platform"]?.let { targetPlatforms ->
        val targetPlatformsList = targetPlatforms
            .split(',')
            .map { it.trim().lowercase() }
            .filter { it.isNotEmpty() }
            .toSet()
        return targetPlatformsList.contains("android".lowercase())
    } ?: return true // assume no restrictions if extras platform not specified
}
