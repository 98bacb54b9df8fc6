/*
 * Supplies, for a country code, an optional pharmacy card made of a registry link and one or more
 * logo images, each tagged with a Language. PharmacyCardProvider reads the entry through get() and
 * turns it into displayable images. Each overridden property holds one country's entry, and a null
 * entry means no card for that country. Logo resource ids sit in the companion object, so every
 * instance shares them. Image order is significant because the provider uses the first image as
 * the default logo.
 */
package app.pharmacy.card

import localization.Language
import app.brand.CountryCode
import app.brand.CountryConfiguration

class PharmacyCardCountries(
    countryCode: CountryCode,
) : CountryConfiguration<PharmacyCardCountries.PharmacyCardInfo?>(countryCode) {
    /**
     * Null entries (au, ca, ch) make PharmacyCardProvider.getLicenses return an empty list
     * whenever get() yields one of them, whatever licenses the pharmacy has.
     */
    override val au: PharmacyCardInfo? = null

    /**
     * With a single image, any remote license language that does not match German.Austria still
     * gets this logo, as a FallbackToDefault result.
     */
    override val at: PharmacyCardInfo? = PharmacyCardInfo(
        url = "https://versandapotheken.basg.gv.at",
        images = listOf(
            PharmacyCardInfo.Image(
                drawableResource = austriaLogo,
                language = Language.German.Austria,
            ),
        ),
    )

    /**
     * Order matters: the Dutch image comes first, so a remote license whose language matches
     * neither Belgian image falls back to belgiumNlLogo, and the default card shows both logos,
     * both linking to this url.
     */
    override val be: PharmacyCardInfo? = PharmacyCardInfo(
        url = "https://www.fagg-afmps.be/nl/MENSELIJK_gebruik/geneesmiddelen/geneesmiddelen/distributie_aflevering/officina/website_apotheek/LstPharmacies",
        images = listOf(
            PharmacyCardInfo.Image(
                drawableResource = belgiumNlLogo,
                language = Language.Dutch.Belgium,
            ),
            PharmacyCardInfo.Image(
                drawableResource = belgiumFrLogo,
                language = Language.French.Belgium,
            ),
        ),
    )

    override val bg: PharmacyCardInfo? = PharmacyCardInfo(
        url = "https://opendata.his.bg/pharmacies/",
        images = listOf(
            PharmacyCardInfo.Image(
                drawableResource = bulgariaLogo,
                language = Language.Bulgarian.Bulgaria,
            ),
        ),
    )

    override val ca: PharmacyCardInfo? = null

    override val ch: PharmacyCardInfo? = null

    /**
     * Single-image entries like this yield exactly one local ImageSource when the provider builds
     * the default card.
     */
    override val de: PharmacyCardInfo? = PharmacyCardInfo(
        url = "https://www.bfarm.de/DE/Arzneimittel/Arzneimittelinformationen/Versandhandels-Register/_node.html",
        images = listOf(
            PharmacyCardInfo.Image(
                drawableResource = germanyLogo,
                language = Language.German.Germany,
            ),
        ),
    )

    override val dk: PharmacyCardInfo? = PharmacyCardInfo(
        url = "https://laegemiddelstyrelsen.dk/da/apoteker/koeb-og-salg-af-medicin-paa-internettet/apoteker-der-lovligt-saelger-medicin-paa-nettet/",
        images = listOf(
            PharmacyCardInfo.Image(
                drawableResource = denmarkLogo,
                language = Language.Danish.Denmark,
            ),
        ),
    )

    override val es: PharmacyCardInfo? = PharmacyCardInfo(
        url = "http://www.distafarma.aemps.es/",
        images = listOf(
            PharmacyCardInfo.Image(
                drawableResource = spainLogo,
                language = Language.Spanish.Spain,
            ),
        ),
    )

    override val ie: PharmacyCardInfo? = PharmacyCardInfo(
        url = "https://registrations.thepsi.ie/search-isl/?search=",
        images = listOf(
            PharmacyCardInfo.Image(
                drawableResource = irelandLogo,
                language = Language.English.Ireland,
            ),
        ),
    )

    override val it: PharmacyCardInfo? = PharmacyCardInfo(
        url = "http://www.salute.gov.it",
        images = listOf(
            PharmacyCardInfo.Image(
                drawableResource = italyLogo,
                language = Language.Italian.Italy,
            ),
        ),
    )

    /**
     * German is listed before French, so for Luxembourg an unmatched license language falls back
     * to luxembourgDeLogo, and the fallback log lists two language codes in this order.
     */
    override val lu: PharmacyCardInfo? = PharmacyCardInfo(
        url = "https://sante.public.lu/fr/espace-citoyen/dossiers-thematiques/m/medicaments-humains/achat-medicament-internet.html",
        images = listOf(
            PharmacyCardInfo.Image(
                drawableResource = luxembourgDeLogo,
                language = Language.German.Luxembourg,
            ),
            PharmacyCardInfo.Image(
                drawableResource = luxembourgFrLogo,
                language = Language.French.Luxembourg,
            ),
        ),
    )

    override val nl: PharmacyCardInfo? = PharmacyCardInfo(
        url = "https://www.aanbiedersmedicijnen.nl/aanbieders/aanbiederslijst",
        images = listOf(
            PharmacyCardInfo.Image(
                drawableResource = netherlandsLogo,
                language = Language.Dutch.Netherlands,
            ),
        ),
    )

    override val pl: PharmacyCardInfo? = PharmacyCardInfo(
        url = "https://rejestry.ezdrowie.gov.pl/ra/search/public",
        images = listOf(
            PharmacyCardInfo.Image(
                drawableResource = polandLogo,
                language = Language.Polish.Poland,
            ),
        ),
    )

    /**
     * Typed non-null, which Kotlin permits when overriding a nullable property; callers going
     * through the base type still see PharmacyCardInfo?.
     */
    override val sk: PharmacyCardInfo = PharmacyCardInfo(
        url = "http://www.sukl.sk/buxus/generate_page.php?page_id=4380",
        images = listOf(
            PharmacyCardInfo.Image(
                drawableResource = slovakiaLogo,
                language = Language.Slovak.Slovakia,
            ),
        ),
    )

    override val uk: PharmacyCardInfo? = PharmacyCardInfo(
        url = "https://medicine-seller-register.mhra.gov.uk/search-registry/?q=&CurrentPage=1",
        images = listOf(
            PharmacyCardInfo.Image(
                drawableResource = ukLogo,
                language = Language.English.UnitedKingdom,
            ),
        ),
    )

    /**
     * Resolved once, when the companion object is initialised, and shared by every
     * PharmacyCardCountries instance; the per-country entries refer to these rather than to the
     * resources directly.
     */
    companion object {
        private val austriaLogo = resources2.MenuResources.menu_pharmacy_license_logo_austria
        private val belgiumNlLogo = resources2.MenuResources.menu_pharmacy_license_logo_belgium_nl
        private val belgiumFrLogo = resources2.MenuResources.menu_pharmacy_license_logo_belgium_fr
        private val bulgariaLogo = resources2.MenuResources.menu_pharmacy_license_logo_bulgaria
        private val germanyLogo = resources2.MenuResources.menu_pharmacy_license_logo_germany
        private val denmarkLogo = resources2.MenuResources.menu_pharmacy_license_logo_denmark
        private val spainLogo = resources2.MenuResources.menu_pharmacy_license_logo_spain
        private val irelandLogo = resources2.MenuResources.menu_pharmacy_license_logo_ireland
        private val italyLogo = resources2.MenuResources.menu_pharmacy_license_logo_italy
        private val luxembourgDeLogo = resources2.MenuResources.menu_pharmacy_license_logo_luxembourg_de
        private val luxembourgFrLogo = resources2.MenuResources.menu_pharmacy_license_logo_luxembourg_fr
        private val netherlandsLogo = resources2.MenuResources.menu_pharmacy_license_logo_netherlands
        private val polandLogo = resources2.MenuResources.menu_pharmacy_license_logo_poland
        private val slovakiaLogo = resources2.MenuResources.menu_pharmacy_license_logo_slovakia
        private val ukLogo = resources2.MenuResources.menu_pharmacy_license_logo_uk
    }

    /**
     * url is the link attached to every local image built from this entry. images drives both the
     * default card and the logo lookup, and an empty list makes findLogo return DoesNotExist and
     * buildDefaultLicenses return an empty list.
     */
    data class PharmacyCardInfo(
        val url: String,
        val images: List<Image>,
    ) {
        /**
         * drawableResource is an Int resource id. The language is matched by exact string equality
         * of language.locale.language against a remote license's language.
         */
        data class Image(
            val drawableResource: Int,
            val language: Language,
        )
    }
}
