/*
 * Maps countries to shop domains and, in reverse, a URL's host to a country. resolveCountry
 * matches the host suffix against domainToCountry and falls back to
 * SearchKibanaLogger.countryFromUrl when no suffix matches. The per-country getters return fixed
 * domains, several of which share one global domain that the reverse map does not contain.
 */
package accessibility

import android.net.Uri
import app.brand.CountryCode
import app.brand.CountryConfiguration
import app.featureflags.Team

/**
 * Country configuration holding the domain of each country; also resolves the
 * country of a URL by the domain its host ends with.
 */
class DomainCountryResolver(countryCode: CountryCode) : CountryConfiguration<String>(countryCode) {
    override val team: Team = Team.CORE

    fun resolveCountry(url: Uri): CountryCode? {
        val host = url.host
        // A URI with no host, or a blank one, resolves to null without reaching the fallback.
        if (host.isNullOrBlank()) {
            return null
        }

        val matchingDomain =
            domainToCountry.keys.firstOrNull { domain ->
                host.endsWith(domain, ignoreCase = true)
            }

        // Hosts on shop-global.example, shared by be, bg and lu, find no key here and go to the
        // fallback.
        return matchingDomain?.let { domainToCountry[it] } ?: SearchKibanaLogger.countryFromUrl(url)
    }

    /**
     * Reverse lookup for the suffix match; it lists twelve domains and leaves out the shared
     * global one.
     */
    private val domainToCountry =
        mapOf(
            "shop-austria.example" to CountryCode.AT,
            "shop-australia.example" to CountryCode.AU,
            "shop-switzerland.example" to CountryCode.CH,
            "shop-germany.example" to CountryCode.DE,
            "shop-denmark.example" to CountryCode.DK,
            "shop-spain.example" to CountryCode.ES,
            "shop-ireland.example" to CountryCode.IE,
            "shop-italy.example" to CountryCode.IT,
            "shop-netherlands.example" to CountryCode.NL,
            "shop-britain.example" to CountryCode.UK,
            "shop-poland.example" to CountryCode.PL,
            "shop-slovakia.example" to CountryCode.SK,
        )

    private val atDomain = "shop-austria.example"
    private val auDomain = "shop-australia.example"
    /**
     * be, bg and lu use the same domain, so that domain cannot name a single country.
     */
    private val beDomain = "shop-global.example"
    private val bgDomain = "shop-global.example"
    private val chDomain = "shop-switzerland.example"
    private val deDomain = "shop-germany.example"
    private val dkDomain = "shop-denmark.example"
    private val esDomain = "shop-spain.example"
    private val ieDomain = "shop-ireland.example"
    private val itDomain = "shop-italy.example"
    private val luDomain = "shop-global.example"
    private val nlDomain = "shop-netherlands.example"
    private val plDomain = "shop-poland.example"
    private val skDomain = "shop-slovakia.example"
    private val ukDomain = "shop-britain.example"

    override val at: String
        get() = atDomain
    override val au: String
        get() = auDomain
    override val be: String
        get() = beDomain
    override val bg: String
        get() = bgDomain
    override val ca: String
        get() = todoCa(de)
    override val ch: String
        get() = chDomain
    override val de: String
        get() = deDomain
    override val dk: String
        get() = dkDomain
    override val es: String
        get() = esDomain
    override val ie: String
        get() = ieDomain
    override val it: String
        get() = itDomain
    override val lu: String
        get() = luDomain
    override val nl: String
        get() = nlDomain
    override val pl: String
        get() = plDomain
    override val sk: String
        get() = skDomain
    override val uk: String
        get() = ukDomain
}
